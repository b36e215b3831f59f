/*
 * Stand-in for the banner library's Banner: shows one page of its adapter at a time, turns to the
 * next page every 3 s, shows the indicator over the page and reports a tap on a page.
 */
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.Indicator;
import com.youth.banner.listener.OnBannerListener;

/**
 * Pages here turn only on the timer, and each page gets a newly created holder; the library's
 * ViewPager2-based Banner also lets the user swipe and reuses holders.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class Banner extends FrameLayout {
    private BannerAdapter mAdapter;
    private Indicator mIndicator;
    private OnBannerListener mListener;
    private View mPage;
    private int mCurrent;
    private final Runnable mLoop = () -> show(mCurrent + 1);

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setAdapter(BannerAdapter adapter) {
        mAdapter = adapter;
        show(0);
        return this;
    }

    public Banner setIndicator(Indicator indicator) {
        mIndicator = indicator;
        addView(indicator.getIndicatorView(), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        show(mCurrent);
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    private void show(int position) {
        removeCallbacks(mLoop);
        int count = mAdapter.getItemCount();
        if (mPage != null) {
            removeView(mPage);
        }
        mCurrent = position % count;
        Object data = mAdapter.getData(mCurrent);
        RecyclerView.ViewHolder holder = mAdapter.onCreateHolder(this, 0);
        mAdapter.onBindView(holder, data, mCurrent, count);
        mPage = holder.itemView;
        int current = mCurrent;
        mPage.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.OnBannerClick(data, current);
            }
        });
        addView(mPage, 0);
        if (mIndicator != null) {
            mIndicator.onPageChanged(count, mCurrent);
        }
        if (count > 1) {
            postDelayed(mLoop, 3000);
        }
    }
}
