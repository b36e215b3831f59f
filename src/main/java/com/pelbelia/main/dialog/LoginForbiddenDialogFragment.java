/*
 * Shows the "tip" argument as the reason and the "uid" argument's text beneath it, and closes when
 * confirm is tapped.
 */
package com.pelbelia.main.dialog;

import android.os.Bundle;
import android.widget.TextView;

import com.pelbelia.common.dialog.AbsDialogFragment;
import com.pelbelia.main.R;

/**
 * Tells a banned user why: "tip" the reason, "uid" the tip under it.
 */
public class LoginForbiddenDialogFragment extends AbsDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_login_forbidden;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments are required. Both values are read as strings, and a missing key leaves
        // its text view empty.
        Bundle bundle = getArguments();
        ((TextView) findViewById(R.id.reason)).setText(bundle.getString("tip"));
        ((TextView) findViewById(R.id.tip)).setText(bundle.getString("uid"));
        findViewById(R.id.btn_confirm).setOnClickListener(v -> dismiss());
    }
}
