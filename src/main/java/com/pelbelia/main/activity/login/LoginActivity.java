/*
 * Phone login screen built on the phone-change layout, retitled and with the commit button
 * relabeled. The get-code button asks for an SMS code. On success it disables itself and runs a
 * 60-tick countdown driven by mHandler, one message per second. The commit button sends phone and
 * code through request, which subclasses may replace. A successful reply stores the login, loads
 * the base user info, then opens MainActivity and finishes.
 */
package com.pelbelia.main.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.CommonAppContext;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.CommonCallback;
import com.pelbelia.common.utils.SpUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.MainActivity;
import com.pelbelia.main.event.RegSuccessEvent;
import com.pelbelia.main.http.MainHttpUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Logs in with the phone and its SMS code.
 */
public class LoginActivity extends AbsActivity implements View.OnClickListener {
    /**
     * Countdown length in seconds. mCount is reset to this value when the countdown ends.
     */
    private static final int TOTAL = 60;
    private EditText et_phone;
    private EditText et_code;
    private TextView btn_get_code;
    private Handler mHandler;
    /**
     * Button labels read once in main; the handler switches between them.
     */
    private String mGetCode;
    private String mGetCodeAgain;
    /**
     * Seconds left. Each message decrements it before showing, so the first tick reads 59.
     */
    private int mCount = TOTAL;

    public static void forward() {
        Intent intent = new Intent(CommonAppContext.sInstance, LoginActivity.class);
        // NEW_TASK is set because the start comes from the application context, not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CommonAppContext.sInstance.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("手机号登录");
        mGetCode = WordUtil.getString(R.string.reg_get_code);
        mGetCodeAgain = WordUtil.getString(R.string.reg_get_code_again);
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        btn_get_code = findViewById(R.id.btn_get_code);
        TextView btn_commit = findViewById(R.id.btn_commit);
        btn_commit.setText("登录");
        btn_get_code.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        // Each message lowers mCount and reschedules itself 1 s later while mCount stays above 0.
        // Example: 59 shows the retry label with "(59s)". After the tick that reaches 0, the
        // button gets its first label back, mCount returns to 60 and the button is re-enabled.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                mCount--;
                if (mCount > 0) {
                    btn_get_code.setText(String.format("%s(%ss)", mGetCodeAgain, mCount));
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    btn_get_code.setText(mGetCode);
                    mCount = TOTAL;
                    btn_get_code.setEnabled(true);
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        // The phone is checked first for both buttons, so an empty phone blocks both sending a
        // code and logging in.
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            et_phone.setError(WordUtil.getString(R.string.reg_input_phone));
            et_phone.requestFocus();
        } else if (v.getId() == R.id.btn_get_code) {
            // Moves focus to the code field right away, before the reply comes back.
            et_code.requestFocus();
            MainHttpUtil.getCommonCode(phone, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // The backend's message is shown on success and on failure alike.
                    ToastUtil.show(msg);
                    if (code == 0) {
                        btn_get_code.setEnabled(false);
                        // Clears any pending tick before starting, so two countdown chains never
                        // run at once.
                        mHandler.removeMessages(0);
                        mHandler.sendEmptyMessage(0);
                    }
                }
            });
        } else if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
            et_code.setError(WordUtil.getString(R.string.reg_input_code));
        } else {
            request(phone, et_code.getText().toString().trim(), new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // Login needs code 0 and a non-empty info array; anything else only shows the
                    // message.
                    if (code == 0 && info.length > 0) {
                        onLoginSuccess(JSON.parseObject(info[0]));
                    } else {
                        ToastUtil.show(msg);
                    }
                }
            });
        }
    }

    /**
     * Sends the phone and code; the reply is the user's login info.
     */
    protected void request(String phone, String code, HttpCallback callback) {
        MainHttpUtil.login(phone, code, callback);
    }

    private void onLoginSuccess(JSONObject obj) {
        // isagent 1 makes MainActivity open the invite screen.
        boolean showInvite = obj.getIntValue("isagent") == 1;
        CommonAppConfig.getInstance().setLoginInfo(obj.getString("id"), obj.getString("token"), true);
        String usersig = obj.getString("usersig");
        // An empty or missing usersig leaves any stored value untouched instead of overwriting it.
        if (!TextUtils.isEmpty(usersig)) {
            SpUtil.getInstance().setStringValue("usersig", usersig);
        }
        // The event, the main screen and finish all wait for getBaseInfo's callback, so the main
        // screen opens only after it returns.
        MainHttpUtil.getBaseInfo(new CommonCallback<UserBean>() {
            @Override
            public void callback(UserBean bean) {
                // closes the login type screen
                EventBus.getDefault().post(new RegSuccessEvent());
                MainActivity.forward(mContext, showInvite);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks so none runs against a destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
