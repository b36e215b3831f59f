package com.pelbelia.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.pelbelia.common.R;

public class DialogUitl {

    public static Dialog loadingDialog(Context context, String text) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (text != null) {
            ((TextView) dialog.findViewById(R.id.text)).setText(text);
        }
        return dialog;
    }

    public static Dialog loadingDialog(Context context) {
        return loadingDialog(context, null);
    }

    public static Dialog loginAuthDialog(Context context) {
        return loadingDialog(context, "授权中…");
    }
}
