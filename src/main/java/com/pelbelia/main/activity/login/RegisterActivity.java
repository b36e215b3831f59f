package com.pelbelia.main.activity.login;

import android.widget.TextView;

import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.main.R;
import com.pelbelia.main.http.MainHttpUtil;

/**
 * Registers a new phone with its SMS code, then goes on as a login.
 */
public class RegisterActivity extends LoginActivity {

    @Override
    protected void main() {
        super.main();
        setTitle("注册");
        ((TextView) findViewById(R.id.btn_commit)).setText("注册");
    }

    @Override
    protected void request(String phone, String code, HttpCallback callback) {
        MainHttpUtil.register(phone, code, callback);
    }
}
