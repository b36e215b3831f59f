/*
 * User card dialog in a room. It reads liveUid and toUid from its arguments and asks the backend
 * for that user's card. On a code 0 reply it fills the avatar, the nickname title and an
 * ID/follows/fans line into the generic window layout. A LifeCycleListener set before the dialog
 * is shown hears onDialogFragmentShow when the view is created and onDialogFragmentHide on
 * dismissal.
 */
package com.pelbelia.live.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.dialog.AbsDialogFragment;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.live.R;
import com.pelbelia.live.http.LiveHttpUtil;

/**
 * A user's card in the room (arguments liveUid, toUid); the listener hears when it shows and hides.
 */
public class LiveUserDialogFragment extends AbsDialogFragment {
    /**
     * Null unless setLifeCycleListener was called. It has to be set before onActivityCreated, or
     * the show notice is missed.
     */
    private LifeCycleListener mLifeCycleListener;

    public void setLifeCycleListener(LifeCycleListener lifeCycleListener) {
        mLifeCycleListener = lifeCycleListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_window;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // The request starts before the show notice fires, so the listener is told the card is
        // showing before its data arrives.
        LiveHttpUtil.getUserCard(args.getString("liveUid"), args.getString("toUid"), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // On a non-zero code the card keeps the layout's empty state and shows no message.
                if (code != 0) {
                    return;
                }
                JSONObject u = JSON.parseObject(info[0]);
                ImageView avatar = findViewById(R.id.avatar);
                avatar.setVisibility(View.VISIBLE);
                ImgLoader.displayAvatar(mContext, u.getString("avatar"), avatar);
                ((TextView) findViewById(R.id.title)).setText(u.getString("user_nicename"));
                TextView content = findViewById(R.id.content);
                content.setVisibility(View.VISIBLE);
                // Example: id 100, follows 5, fans 9 give "ID:100  关注 5  粉丝 9".
                content.setText("ID:" + u.getString("id") + "  关注 " + u.getString("follows") + "  粉丝 " + u.getString("fans"));
            }
        });
        // Fires on every onActivityCreated, each time the fragment's view is created.
        if (mLifeCycleListener != null) {
            mLifeCycleListener.onDialogFragmentShow(this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mLifeCycleListener != null) {
            mLifeCycleListener.onDialogFragmentHide(this);
        }
    }

    public interface LifeCycleListener {
        void onDialogFragmentShow(AbsDialogFragment fragment);

        void onDialogFragmentHide(AbsDialogFragment fragment);
    }
}
