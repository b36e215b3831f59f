/*
 * Shows a one-line entry notice in enter_room_tip and hides it after 2 s. Only one notice is
 * shown: a new entry replaces the text and restarts the 2 s timer, because the pending hide is
 * removed before a new one is posted.
 */
package com.pelbelia.live.presenter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelbelia.live.R;
import com.pelbelia.live.bean.LiveEnterRoomBean;

/**
 * Shows "name 进入了直播间" for 2 s in enter_room_tip; a later entry replaces it.
 */
public class LiveEnterRoomAnimPresenter {
    private final TextView mTip;
    private final Runnable mHide;

    public LiveEnterRoomAnimPresenter(Context context, View contentView) {
        mTip = contentView.findViewById(R.id.enter_room_tip);
        mHide = () -> mTip.setVisibility(View.INVISIBLE);
    }

    public void enterRoom(LiveEnterRoomBean bean) {
        // Drops the earlier hide, so this entry gets its full 2 s instead of vanishing when the
        // old timer fires.
        mTip.removeCallbacks(mHide);
        mTip.setText(bean.getUserNiceName() + " 进入了直播间");
        mTip.setVisibility(View.VISIBLE);
        mTip.postDelayed(mHide, 2000);
    }

    public void cancelAnim() {
        mTip.removeCallbacks(mHide);
        mHide.run();
    }

    /**
     * Clears the text only; the tip keeps its current visibility.
     */
    public void resetAnimView() {
        mTip.setText("");
    }

    public void release() {
        cancelAnim();
    }
}
