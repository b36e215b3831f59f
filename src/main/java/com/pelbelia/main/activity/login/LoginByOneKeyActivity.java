/*
 * Completes a phone login from a one-key token through a chain of asynchronous server calls.
 * clMobileQuery exchanges the token for the device's mobile number. login() signs in with that
 * number, and onLoginSuccess stores the returned credentials and calls getBaseUserInfo, which
 * opens MainActivity. Each step starts the next only when the server code is 0. mDevicePhone and
 * mShowInvite carry data between the callbacks. The btn_login button forwards to LoginActivity
 * instead.
 */
package com.pelbelia.main.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.CommonCallback;
import com.pelbelia.common.utils.SpUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.MainActivity;
import com.pelbelia.main.dialog.LoginForbiddenDialogFragment;
import com.pelbelia.main.http.MainHttpUtil;

public class LoginByOneKeyActivity extends AbsActivity {

    private String mLoginType = "phone";
    private TextView tv_phone;
    private boolean mFirstLogin;
    private boolean mShowInvite;
    /**
     * Mobile number returned for the one-key token; login() sends no request while this is null or
     * empty.
     */
    private String mDevicePhone;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_by_onekey;
    }

    @Override
    protected void main() {
        super.main();
        tv_phone = findViewById(R.id.tv_phone);
        findViewById(R.id.btn_phone_login).setOnClickListener(v -> {

        });
        findViewById(R.id.btn_login).setOnClickListener(v -> {
            LoginActivity.forward();
        });
    }

    /**
     * On code 0 the first info entry's "mobile" is stored and login() runs. On any other code the
     * message is toasted and the SDK's authorization page is closed, so the user is not left on
     * it.
     */
    private void clMobileQuery(String token) {
        MainHttpUtil.oneKeyLogin(token, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // info[0] is read without a length check, so a code-0 reply is expected to
                    // carry at least one entry.
                    JSONObject jsonObject = JSONObject.parseObject(info[0]);
                    mDevicePhone = jsonObject.getString("mobile");
                    login();
                } else {
                    ToastUtil.show(msg);
                    OneKeyLoginManager.getInstance().finishAuthActivity();
                }
            }
        });

    }

    private void login() {

        if (TextUtils.isEmpty(mDevicePhone)) {
            ToastUtil.show(R.string.login_one_key_check_phone);
            return;
        }
        // The reply is passed straight to onLoginSuccess, which handles the success, banned and
        // error codes.
        MainHttpUtil.oneKeyLoginSuccess(mDevicePhone, 1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                onLoginSuccess(code, msg, info);
            }
        });
    }


    /**
     * Code 0 saves uid and token, then fetches base info. Code 1002 shows
     * LoginForbiddenDialogFragment built from ban_reason and ban_tip. Any other code toasts msg.
     * On code 0 or 1002 with an empty info array, nothing happens at all.
     */
    private void onLoginSuccess(int code, String msg, String[] info) {
        if (code == 0) {
            if (info.length > 0) {
                JSONObject obj = JSON.parseObject(info[0]);
                String uid = obj.getString("id");
                String token = obj.getString("token");
                // getIntValue yields 0 for a missing key, so only an explicit 1 turns either flag
                // on.
                mFirstLogin = obj.getIntValue("isreg") == 1;
                mShowInvite = obj.getIntValue("isagent") == 1;
                // Login info is saved before getBaseUserInfo is called, so that request is made
                // after this uid and token are set.
                CommonAppConfig.getInstance().setLoginInfo(uid, token, true);
                String usersig = obj.getString("usersig");
                // A null or empty usersig leaves any previously stored value untouched.
                if (usersig != null && !usersig.equals("")) {
                    SpUtil.getInstance().setStringValue("usersig", usersig);
                }
                getBaseUserInfo();
            }
        } else if (code == 1002) {
            if (info.length > 0) {
                LoginForbiddenDialogFragment dialogFragment = new LoginForbiddenDialogFragment();
                JSONObject jsonObject = JSON.parseObject(info[0]);
                Bundle bundle = new Bundle();
                bundle.putString("tip", jsonObject.getString("ban_reason"));
                bundle.putString("uid", jsonObject.getString("ban_tip"));
                dialogFragment.setArguments(bundle);
                dialogFragment.show(getSupportFragmentManager(), "LoginForbiddenDialogFragment");
            }
        } else {
            ToastUtil.show(msg);
        }
    }

    /**
     * Only when the base-info callback fires does the flow close the auth page, open MainActivity
     * with mShowInvite and finish this screen. Until then the user stays here.
     */
    private void getBaseUserInfo() {
        MainHttpUtil.getBaseInfo(new CommonCallback<UserBean>() {
            @Override
            public void callback(UserBean bean) {
                OneKeyLoginManager.getInstance().finishAuthActivity();
                MainActivity.forward(mContext, mShowInvite);
                finish();
            }
        });
    }
}
