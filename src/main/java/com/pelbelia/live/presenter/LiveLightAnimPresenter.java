/*
 * Light hearts over the room. play adds a 30 dp LiveLightView at the parent's bottom right and
 * drives it with a self-posting step chain, rise. Each step lifts the heart 10 dp and lowers its
 * alpha, until the heart is removed. release removes every LiveLightView child at once, and any
 * chain still running stops at its next step.
 */
package com.pelbelia.live.presenter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelbelia.common.utils.DpUtil;
import com.pelbelia.live.custom.LiveLightView;

/**
 * A light (a heart) rises from the bottom right of the parent and fades, in 20 steps of 100 ms,
 * and is removed.
 */
public class LiveLightAnimPresenter {
    private static final int STEPS = 20;
    private final Context mContext;
    private final ViewGroup mParent;

    public LiveLightAnimPresenter(Context context, ViewGroup parentView) {
        mContext = context;
        mParent = parentView;
    }

    public void play() {
        LiveLightView light = new LiveLightView(mContext);
        int size = DpUtil.dp2px(30);
        // Gravity is taken from FrameLayout.LayoutParams, which a FrameLayout parent honors.
        mParent.addView(light, new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.RIGHT));
        rise(light, 0);
    }

    private void rise(View light, int step) {
        // Stops after 20 steps, or early when release has already detached the view.
        if (step == STEPS || light.getParent() == null) {
            mParent.removeView(light);
            return;
        }
        // Adds to the current translation, so the heart starts from LiveLightView's own -sOffsetY
        // and ends 200 dp higher after 20 steps.
        light.setTranslationY(light.getTranslationY() - DpUtil.dp2px(10));
        // Alpha runs 1, 0.95 … 0.05 over steps 0 to 19; the view is removed instead of reaching 0.
        light.setAlpha(1 - step / (float) STEPS);
        light.postDelayed(() -> rise(light, step + 1), 100);
    }

    public void release() {
        // Walks backward so removing a child does not shift the indices still to be visited.
        for (int i = mParent.getChildCount() - 1; i >= 0; i--) {
            if (mParent.getChildAt(i) instanceof LiveLightView) {
                mParent.removeViewAt(i);
            }
        }
    }
}
