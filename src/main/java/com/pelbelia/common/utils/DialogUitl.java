/*
 * Builds the app's dialogs from layouts with the R.style.dialog theme. One kind is a loading
 * dialog the user cannot close; the other is a two-button message dialog that reports the choice
 * through SimpleCallback2. The loading variants only return the dialog, so the caller shows and
 * dismisses it, while showSimpleDialog shows its own.
 */
package com.pelbelia.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.pelbelia.common.R;

public class DialogUitl {

    public static Dialog loadingDialog(Context context, String text) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_loading);
        // Neither back nor an outside tap closes it, so only the caller's dismiss removes it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // With null text the layout's own text stays.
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

    /**
     * A message with cancel and confirm; confirm also closes it.
     */
    public static void showSimpleDialog(Context context, String content, boolean cancelable, SimpleCallback2 callback) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_simple);
        // When cancelable, back closes the dialog without calling either callback method.
        dialog.setCancelable(cancelable);
        ((TextView) dialog.findViewById(R.id.content)).setText(content);
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            // Both buttons dismiss first, so the dialog is closed when the callback runs; confirm
            // also passes the dialog and the shown text.
            dialog.dismiss();
            callback.onCancelClick();
        });
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            callback.onConfirmClick(dialog, content);
        });
        dialog.show();
    }

    public interface SimpleCallback2 {
        void onConfirmClick(Dialog dialog, String content);

        void onCancelClick();
    }
}
