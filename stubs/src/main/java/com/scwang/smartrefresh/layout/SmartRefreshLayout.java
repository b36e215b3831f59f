/*
 * Stand-in for SmartRefreshLayout 1.x (not served): a layout around its child. autoRefresh() and
 * autoLoadMore() stand for the user's pull, one at a time.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mBusy;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void autoRefresh() {
        if (!mBusy && mRefreshListener != null) {
            mBusy = true;
            mRefreshListener.onRefresh(this);
        }
    }

    public void autoLoadMore() {
        if (!mBusy && mLoadMoreListener != null) {
            mBusy = true;
            mLoadMoreListener.onLoadMore(this);
        }
    }

    /**
     * This only clears the busy flag after delayed ms, as finishLoadMore does; the library closes
     * its refresh header after that delay.
     */
    public void finishRefresh(int delayed) {
        postDelayed(this::finishLoadMore, delayed);
    }

    @Override
    public void finishLoadMore() {
        mBusy = false;
    }
}
