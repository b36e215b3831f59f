/*
 * Danmu overlay. showDanmu adds a white TextView to the parent and drives it with a self-posting
 * step chain, cross, until it leaves the screen. mShowing holds the views still crossing. Removing
 * a view from it stops the chain at its next step, which is how release cuts every danmu short.
 * After release, nothing is shown until reset.
 */
package com.pelbelia.live.presenter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbelia.common.utils.DpUtil;
import com.pelbelia.live.bean.LiveDanMuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Each danmu crosses the parent from right to left in 60 steps of 100 ms, in one of three lanes
 * near the top, and is then removed.
 */
public class LiveDanmuPresenter {
    /**
     * Steps per crossing; at 100 ms a step, a danmu crosses in 6 s.
     */
    private static final int STEPS = 60;
    private final Context mContext;
    private final ViewGroup mParent;
    private final List<TextView> mShowing = new ArrayList<>();
    private boolean mReleased;
    /**
     * Next lane, 0 to 2, used round robin: lanes sit at 120, 150 and 180 dp down, so every fourth
     * danmu reuses the first lane.
     */
    private int mLane;

    public LiveDanmuPresenter(Context context, ViewGroup parentView) {
        mContext = context;
        mParent = parentView;
    }

    public void showDanmu(LiveDanMuBean bean) {
        if (mReleased) {
            return;
        }
        TextView text = new TextView(mContext);
        text.setTextColor(Color.WHITE);
        text.setText(bean.getUserNiceName() + "：" + bean.getContent());
        text.setTranslationY(DpUtil.dp2px(120 + 30 * mLane));
        mLane = (mLane + 1) % 3;
        mParent.addView(text, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mShowing.add(text);
        // The screen width, not the parent's width, sets the distance, so the view starts just off
        // the right edge.
        cross(text, 0, mContext.getResources().getDisplayMetrics().widthPixels);
    }

    private void cross(TextView text, int step, int width) {
        // Ends the chain at the last step, or when release has already dropped the view from
        // mShowing. The remove calls are harmless if the view is already gone.
        if (step == STEPS || !mShowing.contains(text)) {
            mParent.removeView(text);
            mShowing.remove(text);
            return;
        }
        // Moves from +width to -width. With width 1080: step 0 gives 1080, step 30 gives 0, step
        // 59 gives -1044. Step 60 then removes the view.
        text.setTranslationX(width - 2f * width * step / STEPS);
        text.postDelayed(() -> cross(text, step + 1, width), 100);
    }

    /**
     * Removes every danmu; none shows until reset.
     */
    public void release() {
        // Set first, so a showDanmu arriving during or after release adds nothing.
        mReleased = true;
        for (TextView text : mShowing) {
            mParent.removeView(text);
        }
        mShowing.clear();
    }

    public void reset() {
        mReleased = false;
    }
}
