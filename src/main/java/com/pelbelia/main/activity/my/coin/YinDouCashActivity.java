/*
 * Withdraws yun-dou to a bound account. loadData fetches a ProfitBean that drives the fee text,
 * the agreement row and whether phone plus SMS code are needed, and it also fetches the account
 * list. The list fills bankBean and aliBean, and for the selected type it sets mBankAccountID or
 * mAliAccountID. checkBank and checkAli switch mCashType (3 bank, 1 ali) and the check marks. cash
 * validates the form in order and submits through doCash. getCode starts a 60-second countdown on
 * the main-thread Handler. A CashAccountEvent from EventBus, registered in main and unregistered
 * in onDestroy, reloads the accounts after a bind elsewhere.
 */
package com.pelbelia.main.activity.my.coin;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.activity.WebViewActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.CashAccountBean;
import com.pelbelia.main.bean.ProfitBean;
import com.pelbelia.main.event.CashAccountEvent;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @use 云豆提现
 */
public class YinDouCashActivity extends AbsActivity implements View.OnClickListener {
    private EditText et_coin;
    private TextView tv_all;
    private EditText et_phone;
    private EditText et_code;
    private TextView btn_get_code;
    private TextView tv_ali;
    private TextView tv_bank;
    private TextView btn_withdraw;
    private ProfitBean mProfitBean;
    private String mVotesName;
    private TextView tv_yindou_total;
    private TextView tv_tips;
    private TextView tv_cash_warn_tip;
    private TextView tv_cash_month_total;
    private CheckBox ckb_agreement;
    private TextView btn_agreement_tip;

    private View view_phone_code;
    private View view_agreement;


    /**
     * Main-looper handler that runs the resend countdown; it is created in initHandler before any
     * getCode call can post to it.
     */
    private Handler mHandler;
    private String mGetCode;//获取验证码
    private String mGetCodeAgain;//再次获取验证码
    /**
     * Seconds left on the countdown; each message decrements it first, so the first tick shows 59.
     */
    private int mCount = TOTAL;//计时
    private static final int TOTAL = 60;

    /**
     * Account ids actually sent to doCash; a blank id for the selected type makes cash open the
     * bind screen instead of submitting.
     */
    private String mAliAccountID;
    private String mBankAccountID;
    /**
     * Uses the same codes as CashAccountBean.getType: 3 for bank card, 1 for ali; any other value
     * makes cash show the choose-account toast.
     */
    private int mCashType = 3;//默认银行卡提现

    private CashAccountBean aliBean = null;
    private CashAccountBean bankBean = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yindou_cash;
    }

    @Override
    protected void main() {
        super.main();
        // Registration must happen before any bind screen can post a CashAccountEvent; onDestroy
        // removes it again.
        EventBus.getDefault().register(this);
        setTitle("云豆提现");
        mGetCode = WordUtil.getString(R.string.reg_get_code);
        mGetCodeAgain = WordUtil.getString(R.string.reg_get_code_again);
        mVotesName = CommonAppConfig.getInstance().getVotesName();
        view_phone_code = findViewById(R.id.view_phone_code);
        tv_yindou_total = findViewById(R.id.tv_yindou_total);
        tv_tips = findViewById(R.id.tv_tips);
        et_coin = findViewById(R.id.et_coin);
        tv_all = findViewById(R.id.tv_all);
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        btn_get_code = findViewById(R.id.btn_get_code);
        tv_bank = findViewById(R.id.tv_bank);
        tv_ali = findViewById(R.id.tv_ali);
        btn_withdraw = findViewById(R.id.btn_withdraw);
        tv_cash_warn_tip = findViewById(R.id.tv_cash_warn_tip);
        tv_cash_month_total = findViewById(R.id.tv_cash_month_total);

        ckb_agreement = findViewById(R.id.ckb_agreement);
        btn_agreement_tip = findViewById(R.id.btn_agreement_tip);
        view_agreement = findViewById(R.id.view_agreement);

        btn_agreement_tip.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        btn_get_code.setOnClickListener(this);
        btn_withdraw.setOnClickListener(this);
        tv_bank.setOnClickListener(this);
        tv_ali.setOnClickListener(this);

        initHandler();
        loadData();
        // Runs before the account list has arrived, so bankBean is still null here and only the
        // selection and icons change; getCashAccountList fills the id later because mCashType is
        // already 3.
        checkBank();
    }

    /**
     * Selects the bank card: the end drawable of tv_bank shows the checked icon and tv_ali the
     * unchecked one, and the cached bank id is copied if the list is already loaded.
     */
    private void checkBank() {
        mCashType = 3;
        if (bankBean != null) {
            mBankAccountID = bankBean.getId();
        }


        tv_bank.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.cash_yinlian_icon, 0, R.mipmap.icon_agreement_check2, 0);
        tv_ali.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.cash_ali_icon, 0, R.mipmap.icon_agreement_uncheck, 0);
    }

    /**
     * Mirror of checkBank for type 1; a click before the list arrives leaves mAliAccountID unset
     * until getCashAccountList copies it.
     */
    private void checkAli() {
        mCashType = 1;
        if (aliBean != null) {
            mAliAccountID = aliBean.getId();
        }
        tv_bank.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.cash_yinlian_icon, 0, R.mipmap.icon_agreement_uncheck, 0);
        tv_ali.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.cash_ali_icon, 0, R.mipmap.icon_agreement_check2, 0);
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_all) {
            if (mProfitBean != null) {
                // Fills in the largest multiple of one million that fits the balance, after
                // truncating decimals: votes "2500000.5" becomes 2500000, then 2500000 / 1000000 ×
                // 1000000 = 2000000; any balance under a million gives 0.
                long votes = (long) Double.parseDouble(mProfitBean.getVotes());
                //按照100万一个梯度
                votes = votes / 1000000 * 1000000;
                et_coin.setText(String.valueOf(votes));
            }
        } else if (id == R.id.btn_get_code) {
            getCode();
        } else if (id == R.id.tv_bank) {
            checkBank();
        } else if (id == R.id.tv_ali) {
            checkAli();
        } else if (id == R.id.btn_withdraw) {
            cash();
        } else if (id == R.id.btn_agreement_tip) {
            if (mProfitBean != null) {
                // The link is only reachable once profit data is loaded, since the row itself is
                // shown only for a non-empty yzh_title.
                WebViewActivity.forward(mContext, mProfitBean.getYzh_url(), false);
            }
        }
    }


    private void initHandler() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Each message counts down one second and posts the next one 1000 ms later; at
                // zero it restores the label, resets mCount to TOTAL and re-enables the button so
                // a new code can be requested.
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
     * The profit and account requests run in parallel, and nothing here depends on which reply
     * arrives first.
     */
    private void loadData() {
        MainHttpUtil.getProfit(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    try {
                        mProfitBean = JSON.parseObject(info[0], ProfitBean.class);
                        if (mProfitBean != null) {
                            tv_yindou_total.setText(mProfitBean.getVotestotal());


                            // Both tiers are shown from server values: cash_money_limit is the
                            // boundary, cash_bili the fee at or below it and cash_bili_limit the
                            // fee above it.
                            tv_tips.setText(String.format("（主播月云豆兑换提现≦%s元需要%s%%手续费用，月云豆兑换提现＞%s元%s%%手续费用）", mProfitBean.getCash_money_limit(), mProfitBean.getCash_bili(), mProfitBean.getCash_money_limit(), mProfitBean.getCash_bili_limit()));
                            tv_cash_warn_tip.setText(String.format("注：%s", mProfitBean.getTips()));
                            tv_cash_month_total.setText(mProfitBean.getCash_count());

                            // The agreement row and checkbox appear only when the server sends a
                            // title; cash applies the same condition before requiring the box to
                            // be ticked.
                            if (!TextUtils.isEmpty(mProfitBean.getYzh_title())) {
                                view_agreement.setVisibility(View.VISIBLE);
                                btn_agreement_tip.setText(mProfitBean.getYzh_title());
                            } else {
                                view_agreement.setVisibility(View.GONE);
                            }

                            // first_cash equal to 1 shows the phone and code fields; cash then
                            // requires both, and otherwise they are sent as whatever the hidden
                            // fields hold.
                            if (mProfitBean.getFirst_cash() == 1) {
                                view_phone_code.setVisibility(View.VISIBLE);
                            } else {
                                view_phone_code.setVisibility(View.GONE);
                            }


                        }
                    } catch (Exception e) {
                        L.e("提现接口错误------>" + e.getClass() + "------>" + e.getMessage());
                    }
                }
            }
        });
        getCashAccountList();
    }


    private void getCashAccountList() {
        MainHttpUtil.getCashAccountList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {

                    // Same array building as elsewhere: the elements are joined into "[...]" and
                    // parsed as JSON objects, and an empty reply gives an empty list.
                    List<CashAccountBean> list = JSON.parseArray(Arrays.toString(info), CashAccountBean.class);

                    for (int i = 0; i < list.size(); i++) {

                        if (list.get(i).getType() == 3) {
                            bankBean = list.get(i);
                            // Only the id of the currently selected type is copied; the other bean
                            // is cached and its id is copied when the user switches via checkBank
                            // or checkAli.
                            if (mCashType == 3) {
                                mBankAccountID = bankBean.getId();
                            }
                        } else if (list.get(i).getType() == 1) {
                            aliBean = list.get(i);
                            if (mCashType == 1) {
                                mAliAccountID = aliBean.getId();
                            }
                        }
                    }


                }
            }
        });
    }


    /**
     * 提现
     */
    private void cash() {

        // Blocks submission until the agreement is ticked, but only when profit data is loaded and
        // carries a title; without profit data this check is skipped.
        if (mProfitBean != null && !TextUtils.isEmpty(mProfitBean.getYzh_title()) && !ckb_agreement.isChecked()) {
            ToastUtil.show(String.format("请阅读并同意%s协议", mProfitBean.getYzh_title()));
            return;
        }

        String coinVal = et_coin.getText().toString().trim();
        if (TextUtils.isEmpty(coinVal)) {
            ToastUtil.show(String.format(WordUtil.getString(R.string.profit_coin_empty), mVotesName));
            return;
        }

        String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();

        // Checks run in this order: agreement, amount, phone and code when first_cash is 1, then
        // account, and the first failure returns with a toast or a bind screen.
        if (mProfitBean != null && mProfitBean.getFirst_cash() == 1) {
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.show("请输入手机号");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtil.show("请输入验证码");
                return;
            }
        }

        String account;//银行卡或者支付宝账号ID
        // Without a bound account of the selected type the bind screen opens instead of
        // submitting; after binding, the CashAccountEvent reloads the ids, and the user taps
        // withdraw again.
        if (mCashType == 3) {//使用银行卡提现
            if (TextUtils.isEmpty(mBankAccountID)) {
                Intent intent = new Intent(mContext, CashBindActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                return;
            } else {
                account = mBankAccountID;
            }
        } else if (mCashType == 1) {//使用支付宝提现
            if (TextUtils.isEmpty(mAliAccountID)) {
                Intent intent = new Intent(mContext, CashBindActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                return;
            } else {
                account = mAliAccountID;
            }
        } else {
            ToastUtil.show(R.string.profit_choose_account);
            return;
        }
        //提交提现申请
        MainHttpUtil.doCash(coinVal, account, phone, code, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
            }
        });
    }


    /**
     * 获取验证码
     */
    private void getCode() {
        // An empty phone number sets an inline error and moves focus there without any request.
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
                    // On success the message is shown only when it contains that literal digit
                    // string; a non-zero code always shows it.
                    if (!TextUtils.isEmpty(msg) && msg.contains("123456")) {
                        ToastUtil.show(msg);
                    }
                } else {
                    ToastUtil.show(msg);
                    return;
                }
                // Once a code is sent the countdown (re)starts, disabling the button until the
                // handler re-enables it at zero.
                btn_get_code.setEnabled(false);
                if (mHandler != null) {
                    mHandler.removeMessages(0);
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCashAccountEvent(CashAccountEvent e) {
        getCashAccountList();
    }


    @Override
    protected void onDestroy() {
        // Unregistering before the superclass teardown stops account events from reaching this
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
