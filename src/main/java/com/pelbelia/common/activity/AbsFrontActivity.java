package com.pelbelia.common.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.WindowManager;

import com.pelbelia.common.utils.DialogUitl;

/**
 * A screen in front of the user that may wait on the network (a loading dialog) and take typing.
 */
public abstract class AbsFrontActivity extends AbsActivity {
    private Dialog mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(isSoftInputShowed()
                ? WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                : WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
    }

    /**
     * Whether the soft keyboard opens with the screen.
     */
    public boolean isSoftInputShowed() {
        return false;
    }

    protected void showLoading() {
        if (mLoading == null) {
            mLoading = DialogUitl.loadingDialog(mContext);
        }
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    protected void hideLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }
}
