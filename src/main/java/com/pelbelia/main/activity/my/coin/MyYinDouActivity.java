/*
 * Shows the user's yun-dou balance, turns an entered amount into coins, and links to the withdraw,
 * exchange, record and account-binding screens. loadData fetches a ProfitBean and stores it in
 * mProfitBean, which the text watcher, the "all" button and the fee tip all read; until that reply
 * arrives they do nothing. Each exchange ends by calling loadData again so the balance refreshes.
 * The bind button fetches the cash-account list and opens a DialogX dialog, which caches the type
 * 1 and type 3 accounts in aliBean and bankBean and hands them to the matching bind screen.
 */
package com.pelbelia.main.activity.my.coin;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.pelbelia.common.HtmlConfig;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.activity.WebViewActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.CashAccountBean;
import com.pelbelia.main.bean.ProfitBean;
import com.pelbelia.main.http.MainHttpUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;

/**
 * @use 我的云豆
 */
public class MyYinDouActivity extends AbsActivity implements View.OnClickListener {


    private TextView tv_coin;

    private TextView tv_jinbi;

    private EditText et_exchange_total;

    private TextView tv_tips;

    /**
     * Profit data from the latest successful getProfit reply; it is null until the first reply
     * parses, and every reader skips its work while it is null.
     */
    private ProfitBean mProfitBean;

    /**
     * Filled inside the bind dialog from the list of that opening.
     */
    private CashAccountBean aliBean = null;
    private CashAccountBean bankBean = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_yindou;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("我的云豆");
        tv_coin = findViewById(R.id.tv_coin);
        tv_tips = findViewById(R.id.tv_tips);
        tv_jinbi = findViewById(R.id.tv_jinbi);
        et_exchange_total = findViewById(R.id.et_exchange_total);

        findViewById(R.id.btn_withdraw).setOnClickListener(this);
        findViewById(R.id.btn_bind).setOnClickListener(this);
        findViewById(R.id.btn_detail).setOnClickListener(this);
        findViewById(R.id.btn_all_exchange).setOnClickListener(this);
        findViewById(R.id.btn_exchange).setOnClickListener(this);
        findViewById(R.id.btn_yindou_cash).setOnClickListener(this);
        findViewById(R.id.btn_coin_exchange).setOnClickListener(this);


        // Recomputes the coin preview on every edit, including the programmatic setText calls from
        // the "all" button and after an exchange.
        et_exchange_total.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String yindouStr = et_exchange_total.getText().toString();
                // An empty field counts as zero, so clearing the input shows 0.00 rather than
                // throwing from the BigDecimal constructor.
                if (TextUtils.isEmpty(yindouStr)) {
                    yindouStr = "0";
                }

                if (mProfitBean != null) {
                    // Example: input "150" with exchange_rate "0.8" gives 150 × 0.8 = 120.0, which
                    // HALF_UP at scale 2 shows as 120.00.
                    BigDecimal yindouBig = new BigDecimal(yindouStr);
                    BigDecimal rateBig = new BigDecimal(mProfitBean.getExchange_rate());
                    BigDecimal jinbiAfter = yindouBig.multiply(rateBig).setScale(2, RoundingMode.HALF_UP);
                    tv_jinbi.setText(String.valueOf(jinbiAfter));
                }
            }
        });
        // Runs after the watcher is attached; edits made before the reply arrives leave tv_jinbi
        // unchanged.
        loadData();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_withdraw || id == R.id.btn_yindou_cash) {
            startActivity(new Intent(mContext, YinDouCashActivity.class));
        } else if (id == R.id.btn_detail) {
            WebViewActivity.forward(mContext, HtmlConfig.CASH_RECORD);
        } else if (id == R.id.btn_bind) {
            getCashAccountList();
        } else if (id == R.id.btn_all_exchange) {
            if (mProfitBean != null) {
                // Puts the whole votestotal into the field, and the watcher then shows its coin
                // value.
                et_exchange_total.setText(mProfitBean.getVotestotal());
            }
        } else if (id == R.id.btn_exchange) {
            exchange();
        } else if (id == R.id.btn_coin_exchange) {
            startActivity(new Intent(mContext, CoinExchangeActivity.class));
        }
    }

    /**
     * The balance and fee tip are written only when code is 0 and info has at least one element;
     * parse failures are logged, not shown.
     */
    private void loadData() {
        MainHttpUtil.getProfit(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    try {
                        mProfitBean = JSON.parseObject(info[0], ProfitBean.class);

                        if (mProfitBean != null) {
                            tv_coin.setText(mProfitBean.getVotestotal());
                            // The fee percent is derived from the rate: exchange_rate "0.8" gives
                            // 100 − 80 = 20.0, and "%s" prints the double as "20.0".
                            double tip = 100 - Double.parseDouble(mProfitBean.getExchange_rate()) * 100;
                            tv_tips.setText(String.format("（主播云豆兑换需要 %s%% 手续费用）", tip));
                        }
                    } catch (Exception e) {
                        L.e("提现接口错误------>" + e.getClass() + "------>" + e.getMessage());
                    }
                }
            }
        });
    }


    private void exchange() {
        // Only emptiness is checked here; the text is sent exactly as typed, and the server
        // decides whether the amount is valid.
        String totalStr = et_exchange_total.getText().toString();
        if (TextUtils.isEmpty(totalStr)) {
            ToastUtil.show("请输入兑换的数量");
            return;
        }
        MainHttpUtil.votesToCoin(totalStr, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // This setText fires the watcher, which writes a scaled 0.00 when profit data
                    // is loaded; the next line then replaces it with a plain 0.
                    et_exchange_total.setText("0");
                    tv_jinbi.setText("0");
                    loadData();
                } else {
                    // A non-zero code shows the server's message and leaves the input as it was so
                    // the user can correct it.
                    ToastUtil.show(msg);
                }
            }

            @Override
            public void onError() {
                super.onError();
            }
        });
    }


    private void getCashAccountList() {
        MainHttpUtil.getCashAccountList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {

                    // Arrays.toString joins the elements as "[a, b]", which parses as a JSON array
                    // when each element is a JSON object; an empty info gives "[]" and an empty
                    // list.
                    List<CashAccountBean> list = JSON.parseArray(Arrays.toString(info), CashAccountBean.class);
                    showBind(list);
                }
            }
        });
    }

    private void showBind(List<CashAccountBean> list) {

        // Dialog contents are bound when the dialog is built, so the list passed in is the one
        // from this fetch.
        CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_select_bind_type) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView tv_bank = v.findViewById(R.id.tv_bank);
                TextView tv_ali = v.findViewById(R.id.tv_ali);
                aliBean = null;
                bankBean = null;
                // Type 1 fills the ali row and type 3 the bank row; if several accounts share a
                // type, the last one in the list wins.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getType() == 1) {
                        aliBean = list.get(i);
                        tv_ali.setText(aliBean.getAccount());
                    } else if (list.get(i).getType() == 3) {
                        bankBean = list.get(i);
                        tv_bank.setText(bankBean.getAccount());
                    }
                }

                v.findViewById(R.id.btn_close).setOnClickListener(v1 -> dialog.dismiss());
                // With a cached bank account its id and bean are passed so the bind screen edits
                // it; without one the screen opens empty.
                v.findViewById(R.id.btn_bank).setOnClickListener(v1 -> {
                    Intent intent = new Intent(mContext, CashBindActivity.class);
                    intent.putExtra("type", 3);
                    if (bankBean != null) {
                        intent.putExtra("id", bankBean.getId());
                        intent.putExtra("data", bankBean);
                    }
                    startActivity(intent);
                    dialog.dismiss();
                });
                // Same as the bank button, but it always passes type 1 so CashBindActivity knows
                // which kind of account is being bound.
                v.findViewById(R.id.btn_ali).setOnClickListener(v1 -> {
                    Intent intent = new Intent(mContext, CashBindActivity.class);
                    intent.putExtra("type", 1);
                    if (aliBean != null) {
                        intent.putExtra("id", aliBean.getId());
                        intent.putExtra("data", aliBean);
                    }

                    startActivity(intent);
                    dialog.dismiss();
                });

            }
        }).setMaskColor(Color.parseColor("#4D000000")).show();

    }


}
