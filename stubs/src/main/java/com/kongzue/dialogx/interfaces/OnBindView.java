/*
 * Stand-in for DialogX's OnBindView: names the layout of a custom dialog and binds it once shown.
 */
package com.kongzue.dialogx.interfaces;

import android.view.View;

public abstract class OnBindView<D> {
    private final int mLayoutResId;

    public OnBindView(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    public int getLayoutResId() {
        return mLayoutResId;
    }

    public abstract void onBind(D dialog, View v);
}
