/*
 * Base for components built around one inflated view. The constructor runs processArguments, then
 * inflates, then calls init, all before any subclass constructor body or field initializer. Those
 * hooks therefore see subclass fields unset, and initializers later overwrite what the hooks
 * assigned. addToParent and removeFromParent attach and detach the content view, and release and
 * onDestroy are empty hooks.
 */
package com.pelbelia.common.views;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.pelbelia.common.activity.AbsActivity;

/**
 * Inflates getLayoutId() into mContentView (not attached) and calls init(), after the arguments
 * have gone to processArguments.
 */
public abstract class AbsViewHolder {
    protected Context mContext;
    protected ViewGroup mParentView;
    protected View mContentView;
    /**
     * Uptime of the last accepted tap, read by canClick.
     */
    private long mLastClickTime;

    public AbsViewHolder(Context context, ViewGroup parentView, Object... args) {
        mContext = context;
        mParentView = parentView;
        // Runs before inflation, so getLayoutId can depend on the arguments.
        processArguments(args);
        // attachToRoot false applies the parent's layout params without adding the view;
        // addToParent does the adding.
        mContentView = LayoutInflater.from(context).inflate(getLayoutId(), parentView, false);
        init();
    }

    protected void processArguments(Object... args) {
    }

    protected abstract int getLayoutId();

    public abstract void init();

    public <T extends View> T findViewById(int res) {
        return mContentView.findViewById(res);
    }

    public void addToParent() {
        // Skips a null parent and a view already attached anywhere, so repeated calls add it once.
        if (mParentView != null && mContentView.getParent() == null) {
            mParentView.addView(mContentView);
        }
    }

    public void removeFromParent() {
        ViewParent parent = mContentView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(mContentView);
        }
    }

    /**
     * onDestroy runs when the hosting activity is destroyed.
     */
    public void subscribeActivityLifeCycle() {
        ((AbsActivity) mContext).addLifeCycleListener(this);
    }

    /**
     * False for a second tap within half a second.
     */
    protected boolean canClick() {
        long now = SystemClock.uptimeMillis();
        // Uses uptime, which ignores wall-clock changes: taps at 1000 and 1300 ms refuse the
        // second one.
        if (now - mLastClickTime < 500) {
            return false;
        }
        // Only accepted taps move the mark, so tapping every 100 ms still lets one through each
        // 500 ms.
        mLastClickTime = now;
        return true;
    }

    public void release() {
    }

    public void onDestroy() {
    }
}
