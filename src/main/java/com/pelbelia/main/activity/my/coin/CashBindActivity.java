/*
 * Adds or edits a withdrawal account, either a bank card (type 3) or an Alipay account (type 1),
 * chosen by the intent's "type" extra. The optional "id" and "data" extras identify and prefill an
 * existing account. bind() checks the fields for the chosen type and posts addCashAccount. On
 * success it broadcasts CashAccountEvent and closes. The code button sends an SMS code to the
 * phone field and starts a 60-second Handler countdown that keeps the button disabled until it
 * ends.
 */
package com.pelbelia.main.activity.my.coin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.ValidatePhoneUtil;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.CashAccountBean;
import com.pelbelia.main.event.CashAccountEvent;
import com.pelbelia.main.http.MainHttpUtil;

import org.greenrobot.eventbus.EventBus;

public class CashBindActivity extends AbsActivity implements View.OnClickListener {

    private EditText et_name;
    private EditText et_bank_number;
    private EditText et_bank_name;
    private EditText et_bank_name2;
    private EditText et_phone;
    private EditText et_code;
    private View btnBind;
    private TextView btn_get_code;
    /**
     * Type 3 is a bank card and type 1 is Alipay. It defaults to 1 when the intent has no "type"
     * extra.
     */
    private int mType;
    /**
     * Account kind sent to the server. It equals mType for the two known types and stays 0 for any
     * other type.
     */
    private int mKey;
    /**
     * Passed unchanged to addCashAccount. It is null when the intent has no "id".
     */
    private String mID;
    private CashAccountBean mData;
    private View viewBank;
    private View viewAli;
    private Handler mHandler;
    private String mGetCode;
    private String mGetCodeAgain;
    private static final int TOTAL = 60;
    /**
     * Seconds left in the countdown. It is reset to TOTAL when the countdown ends, so the next
     * send starts again from 60.
     */
    private int mCount = TOTAL;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_bind;
    }

    @Override
    protected void main() {
        super.main();
        mGetCode = WordUtil.getString(R.string.reg_get_code);
        mGetCodeAgain = WordUtil.getString(R.string.reg_get_code_again);
        viewBank = findViewById(R.id.view_bank);
        viewAli = findViewById(R.id.view_ali);
        btnBind = findViewById(R.id.btn_bind);
        et_name = findViewById(R.id.et_name);
        et_bank_number = findViewById(R.id.et_bank_number);
        et_bank_name = findViewById(R.id.et_bank_name);
        et_bank_name2 = findViewById(R.id.et_bank_name2);
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        btn_get_code = findViewById(R.id.btn_get_code);
        btnBind.setOnClickListener(this);
        btn_get_code.setOnClickListener(this);
        mType = getIntent().getIntExtra("type", 1);
        mID = getIntent().getStringExtra("id");
        mData = (CashAccountBean) getIntent().getSerializableExtra("data");
        if (mType == 3) {//银行卡
            setTitle("绑定银行卡");
            viewBank.setVisibility(View.VISIBLE);
            viewAli.setVisibility(View.GONE);
            mKey = 3;
            // The existing account goes into the bank-number field or the phone field depending on
            // type, which is the same field bind() later reads back as the account.
            if (mData != null) {
                et_bank_number.setText(mData.getAccount());
            }
        } else if (mType == 1) {//支付宝
            setTitle("绑定支付宝");
            viewBank.setVisibility(View.GONE);
            viewAli.setVisibility(View.VISIBLE);
            mKey = 1;
            if (mData != null) {
                et_phone.setText(mData.getAccount());
            }
        }
        // Name and bank name are prefilled for both types.
        if (mData != null) {
            et_name.setText(mData.getUserName());
            et_bank_name.setText(mData.getBankName());
        }
        initHandler();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_bind) {
            bind();
        } else if (id == R.id.btn_get_code) {
            getCode();
        }
    }

    private void bind() {
        String name = et_name.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请输入您的真实姓名");
            return;
        }
        String bankNumber = et_bank_number.getText().toString();
        String bankName = et_bank_name.getText().toString();
        String bankName2 = et_bank_name2.getText().toString();
        // Bank number and bank name are required only for type 3. Type 1 requires only the Alipay
        // account typed into et_phone.
        if (mType == 3) {
            if (TextUtils.isEmpty(bankNumber)) {
                ToastUtil.show("请输入您的银行卡号");
                return;
            }
            if (TextUtils.isEmpty(bankName)) {
                ToastUtil.show("请输入您的银行卡归属银行");
                return;
            }
        }
        String phone = et_phone.getText().toString();
        String code = et_code.getText().toString();
        if (mType == 1) {
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.show("请输入支付宝账号");
                return;
            }
        }
        // Type 3 sends the bank number. Type 1, and any other type, sends the text of et_phone.
        // bankName and the SMS code are sent in every case.
        String account = mType == 3 ? bankNumber : phone;
        MainHttpUtil.addCashAccount(mID, account, name, bankName, mKey, code, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
                if (code == 0) {
                    if (info.length > 0) {
                        CashAccountBean bean = JSON.parseObject(info[0], CashAccountBean.class);
                        // The event is posted before finish so that any subscribed screen can
                        // reload its account list.
                        EventBus.getDefault().post(new CashAccountEvent());
                        finish();
                    }
                }
            }
        });

    }

    private void initHandler() {
        // Bound to the main looper, so handleMessage updates the button on the UI thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Each message decrements first. The first message turns 60 into 59 and shows
                // "(59s)", and another message is scheduled every 1000 ms while the count stays
                // above zero.
                mCount--;
                if (mCount > 0) {
                    btn_get_code.setText(String.format("%s(%ss)", mGetCodeAgain, mCount));
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                } else {
                    // When the count reaches zero the original label comes back, the count resets
                    // to 60 and the button is enabled again.
                    btn_get_code.setText(mGetCode);
                    mCount = TOTAL;
                    if (btn_get_code != null) {
                        btn_get_code.setEnabled(true);
                    }
                }
            }
        };
    }

    private void getCode() {
        String phone = et_phone.getText().toString().trim();
        // An empty or invalid phone number marks the field with an error and focuses it, and no
        // request is sent.
        if (TextUtils.isEmpty(phone)) {
            et_phone.setError(WordUtil.getString(R.string.reg_input_phone));
            et_phone.requestFocus();
            return;
        }
        if (!ValidatePhoneUtil.validateMobileNumber(phone)) {
            et_phone.setError(WordUtil.getString(R.string.login_phone_error));
            et_phone.requestFocus();
            return;
        }
        et_code.requestFocus();
        MainHttpUtil.getRegisterCode(phone, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // On success, the message is toasted only when it contains the literal
                    // "123456"; otherwise success is silent.
                    if (!TextUtils.isEmpty(msg) && msg.contains("123456")) {
                        ToastUtil.show(msg);
                    }
                } else {
                    ToastUtil.show(msg);
                    return;
                }
                // Once a code is sent the button is disabled and the countdown (re)started.
                btn_get_code.setEnabled(false);
                if (mHandler != null) {
                    mHandler.removeMessages(0);
                    mHandler.sendEmptyMessage(0);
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
