/*
 * Base screen: onCreate may set dark status-bar icons, then inflates getLayoutId(), then runs
 * main(savedInstanceState), which by default calls main(), and finally runs initData(), so
 * subclasses fill these hooks in that order. View holders registered through addLifeCycleListener
 * receive onDestroy before the activity is torn down.
 */
package com.pelbelia.common.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelbelia.common.R;
import com.pelbelia.common.views.AbsViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsActivity extends FragmentActivity {
    protected Context mContext;
    private final List<AbsViewHolder> mLifeCycleListeners = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (isStatusBarWhite()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The layout is set before main so that subclasses can look up their views there.
        setContentView(getLayoutId());
        main(savedInstanceState);
        initData();
    }

    protected abstract int getLayoutId();

    protected void main(Bundle savedInstanceState) {
        main();
    }

    protected void main() {
    }

    protected void initData() {
    }

    protected boolean isStatusBarWhite() {
        return false;
    }

    /**
     * Shows the title in the title bar (view_title) of the layout.
     */
    public void setTitle(String title) {
        // A layout without a titleView is left alone.
        TextView titleView = findViewById(R.id.titleView);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * The title bar's back button.
     */
    public void backClick(View v) {
        onBackPressed();
    }

    public void addLifeCycleListener(AbsViewHolder holder) {
        mLifeCycleListeners.add(holder);
    }

    @Override
    protected void onDestroy() {
        // Holders are told in the order they were registered, before super.onDestroy runs.
        for (AbsViewHolder holder : mLifeCycleListeners) {
            holder.onDestroy();
        }
        super.onDestroy();
    }
}
