/*
 * Stand-in for DialogX's CustomDialog: a platform Dialog over the top activity, the custom view
 * centred on a full-window mask of the mask colour.
 */
package com.kongzue.dialogx.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.kongzue.dialogx.DialogX;
import com.kongzue.dialogx.interfaces.OnBindView;

public class CustomDialog {
    private OnBindView<CustomDialog> mOnBindView;
    private int mMaskColor = Color.TRANSPARENT;
    private Dialog mDialog;

    public static CustomDialog build() {
        return new CustomDialog();
    }

    public CustomDialog setCustomView(OnBindView<CustomDialog> onBindView) {
        mOnBindView = onBindView;
        return this;
    }

    public CustomDialog setMaskColor(int maskColor) {
        mMaskColor = maskColor;
        return this;
    }

    public CustomDialog show() {
        Activity activity = DialogX.getTopActivity();
        FrameLayout mask = new FrameLayout(activity);
        mask.setBackgroundColor(mMaskColor);
        LayoutInflater.from(activity).inflate(mOnBindView.getLayoutResId(), mask, true);
        View view = mask.getChildAt(0);
        ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity = Gravity.CENTER;
        // DialogX itself by default adds its dialogs as views into the activity's decor view; this
        // stub opens a separate platform Dialog window instead.
        mDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        mDialog.setContentView(mask);
        mOnBindView.onBind(this, view);
        mDialog.show();
        return this;
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
