/*
 * Base dialog: onCreateDialog inflates getLayoutId() into mRootView and wraps it in a Dialog of
 * getDialogStyle(). It applies canCancel() to both back presses and outside taps, then lets
 * setWindowAttributes size the window. findViewById searches mRootView, so it works only after the
 * dialog is created.
 */
package com.pelbelia.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.pelbelia.common.R;
import com.pelbelia.common.utils.DpUtil;

/**
 * A dialog of getDialogStyle() showing getLayoutId(); the subclass sets up its views in
 * onActivityCreated.
 */
public abstract class AbsDialogFragment extends DialogFragment {
    protected Context mContext;
    protected View mRootView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext = getActivity();
        // Inflated without a parent, so the root's own layout size is dropped and the window size
        // set below governs.
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        Dialog dialog = new Dialog(mContext, getDialogStyle());
        dialog.setContentView(mRootView);
        setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        setWindowAttributes(dialog.getWindow());
        return dialog;
    }

    protected abstract int getLayoutId();

    protected int getDialogStyle() {
        return R.style.dialog;
    }

    protected boolean canCancel() {
        return true;
    }

    /**
     * A 280dp wide window by default.
     */
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // Only the width changes; the height and other window attributes keep what the style
        // gives.
        params.width = DpUtil.dp2px(280);
        window.setAttributes(params);
    }

    public <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }
}
