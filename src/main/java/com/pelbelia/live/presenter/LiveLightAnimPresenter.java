package com.pelbelia.live.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelbelia.common.utils.DpUtil;
import com.pelbelia.live.custom.LiveLightView;

/**
 * A light (a heart) rises from the bottom right of the parent, fades in 2 s and is removed.
 */
public class LiveLightAnimPresenter {
    private final Context mContext;
    private final ViewGroup mParent;

    public LiveLightAnimPresenter(Context context, ViewGroup parentView) {
        mContext = context;
        mParent = parentView;
    }

    public void play() {
        LiveLightView light = new LiveLightView(mContext);
        int size = DpUtil.dp2px(30);
        mParent.addView(light, new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.RIGHT));
        light.animate().translationYBy(-DpUtil.dp2px(200)).alpha(0).setDuration(2000).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mParent.removeView(light);
            }
        });
    }

    public void release() {
        for (int i = mParent.getChildCount() - 1; i >= 0; i--) {
            View light = mParent.getChildAt(i);
            if (light instanceof LiveLightView) {
                light.animate().cancel();
                mParent.removeView(light);
            }
        }
    }
}
