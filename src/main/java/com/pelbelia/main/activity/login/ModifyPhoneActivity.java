/*
 * Changes the account's phone number: the user requests an SMS code for a number, then submits the
 * number and code together. After a code is sent, a main-looper Handler runs a countdown on the
 * get-code button by posting message 0 once per second. The button stays disabled until mCount
 * reaches zero. A submit closes the screen only on server code 0.
 */
package com.pelbelia.main.activity.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.http.MainHttpUtil;

public class ModifyPhoneActivity extends AbsActivity implements View.OnClickListener {

    private EditText et_phone;
    private EditText et_code;
    private TextView btn_get_code;
    private TextView btn_commit;
    private Handler mHandler;
    private String mGetCode;
    private String mGetCodeAgain;
    /**
     * Seconds left in the countdown. TOTAL is a compile-time constant, so using it above its
     * declaration still yields 60.
     */
    private int mCount = TOTAL;
    private static final int TOTAL = 60;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("修改手机号");
        mGetCode = WordUtil.getString(R.string.reg_get_code);
        mGetCodeAgain = WordUtil.getString(R.string.reg_get_code_again);
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        btn_get_code = findViewById(R.id.btn_get_code);
        btn_commit = findViewById(R.id.btn_commit);
        btn_get_code.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        initHandler();
    }

    private void initHandler() {
        // Each message decrements first, so the first label shows 59. For example, 60→59 shows
        // mGetCodeAgain + "(59s)" and reposts. At 1→0 the label is reset, mCount returns to 60 and
        // the button is enabled again.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                mCount--;
                if (mCount > 0) {
                    btn_get_code.setText(String.format("%s(%ss)", mGetCodeAgain, mCount));
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                } else {
                    btn_get_code.setText(mGetCode);
                    mCount = TOTAL;
                    if (btn_get_code != null) {
                        btn_get_code.setEnabled(true);
                    }
                }
            }
        };
    }

    /**
     * An empty number marks the field and keeps focus there; otherwise focus moves to the code
     * field before the request. On code 0 the message is toasted only when it contains the digits
     * 123456. Any other code toasts and returns before the countdown starts.
     */
    private void getCode() {
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            et_phone.setError(WordUtil.getString(R.string.reg_input_phone));
            et_phone.requestFocus();
            return;
        }
        et_code.requestFocus();
        MainHttpUtil.getCommonCode(phone, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    if (!TextUtils.isEmpty(msg) && msg.contains("123456")) {
                        ToastUtil.show(msg);
                    }
                } else {
                    ToastUtil.show(msg);
                    return;
                }
                btn_get_code.setEnabled(false);
                if (mHandler != null) {
                    // Pending ticks are cleared first so a second success cannot start a parallel
                    // chain that would decrement twice per second.
                    mHandler.removeMessages(0);
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_get_code) {
            getCode();

        } else if (id == R.id.btn_commit) {
            modify();

        }
    }

    /**
     * Both fields must be non-empty. The server message is always toasted, and on a non-zero code
     * the screen stays open for another try.
     */
    private void modify() {
        String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            et_phone.setError(WordUtil.getString(R.string.reg_input_phone));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            et_code.setError(WordUtil.getString(R.string.reg_input_code));
            return;
        }
        MainHttpUtil.updateMobile(phone, code, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
                if (code == 0) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
