/*
 * A dialog that reports itself as not cancelable, with cancel and confirm buttons that share one
 * click handler. The handler always closes the dialog, and calls the callback from
 * setConfirmCallback only when confirm was tapped.
 */
package com.pelbelia.main.dialog;

import android.os.Bundle;
import android.view.View;

import com.pelbelia.common.dialog.AbsDialogFragment;
import com.pelbelia.main.R;

/**
 * Asks the user to agree to the agreements; confirm tells the callback.
 */
public class LoginTipDialogFragment extends AbsDialogFragment implements View.OnClickListener {
    private DialogCallback mCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_login_tip;
    }

    @Override
    protected boolean canCancel() {
        // Tells the base dialog that this one cannot be canceled.
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    /**
     * Set this before the user taps confirm; with no callback set, confirm only closes the dialog.
     */
    public void setConfirmCallback(DialogCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes on either button before the callback runs.
        dismiss();
        if (v.getId() == R.id.btn_confirm && mCallback != null) {
            mCallback.onConfirmClick();
        }
    }

    public interface DialogCallback {
        void onConfirmClick();
    }
}
