/*
 * Pager adapter over a fixed list of prebuilt views: each page's key object is the view itself,
 * which is why isViewFromObject compares by identity.
 */
package com.pelbelia.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages that are ready-made views, one a position.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private final List<? extends View> mViewList;

    public ViewPagerAdapter(List<? extends View> viewList) {
        mViewList = viewList;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        // A view that already has another parent makes addView throw IllegalStateException.
        container.addView(view);
        return view;
    }
}
