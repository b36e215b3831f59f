package com.pelbelia.live.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbelia.common.utils.DpUtil;
import com.pelbelia.live.bean.LiveDanMuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Each danmu crosses the parent from right to left in 6 s, in one of three lanes near the top, and
 * is then removed.
 */
public class LiveDanmuPresenter {
    private final Context mContext;
    private final ViewGroup mParent;
    private final List<ObjectAnimator> mAnimators = new ArrayList<>();
    private boolean mReleased;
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
        int width = mParent.getWidth() > 0 ? mParent.getWidth() : mContext.getResources().getDisplayMetrics().widthPixels;
        ObjectAnimator animator = ObjectAnimator.ofFloat(text, "translationX", width, -width);
        animator.setDuration(6000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mParent.removeView(text);
                mAnimators.remove(animator);
            }
        });
        mAnimators.add(animator);
        animator.start();
    }

    /**
     * Stops and removes every danmu; none shows until reset.
     */
    public void release() {
        mReleased = true;
        for (ObjectAnimator animator : new ArrayList<>(mAnimators)) {
            animator.cancel();
        }
    }

    public void reset() {
        mReleased = false;
    }
}
