/*
 * Converts an entered amount of beans into coins. The activity loads the balance and exchange rate
 * from getProfit, previews the coin value live as the user types, and submits the amount with
 * votesToCoin. mProfitBean holds the last loaded data, and until it arrives both the preview and
 * "exchange all" do nothing. After a successful exchange the fields reset and the data is reloaded
 * so the new balance shows.
 */
package com.pelbelia.main.activity.my.coin;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.ProfitBean;
import com.pelbelia.main.http.MainHttpUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CoinExchangeActivity extends AbsActivity implements View.OnClickListener {

    private TextView tv_yindou_total;
    private TextView tv_tips;
    private TextView tv_jinbi;
    private EditText et_exchange_total;
    /**
     * Null until the first getProfit success, then replaced on each reload.
     */
    private ProfitBean mProfitBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coin_exchange;
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        super.main(savedInstanceState);
        setTitle("兑换金币");
        tv_yindou_total = findViewById(R.id.tv_yindou_total);
        tv_tips = findViewById(R.id.tv_tips);
        tv_jinbi = findViewById(R.id.tv_jinbi);
        et_exchange_total = findViewById(R.id.et_exchange_total);
        findViewById(R.id.btn_all_exchange).setOnClickListener(this);
        findViewById(R.id.btn_exchange).setOnClickListener(this);
        et_exchange_total.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String etString = et_exchange_total.getText().toString();
                // An empty field is treated as "0", so clearing it previews 0.00. Any non-empty
                // text must still parse as a decimal for the BigDecimal constructor.
                if (TextUtils.isEmpty(etString)) {
                    etString = "0";
                }
                if (mProfitBean != null) {
                    // Multiplies the amount by the rate. For example, 150 at rate "0.9" gives
                    // 135.0, which setScale rounds half up to "135.00".
                    BigDecimal coins = new BigDecimal(etString).multiply(new BigDecimal(mProfitBean.getExchange_rate()))
                            .setScale(2, RoundingMode.HALF_UP);
                    tv_jinbi.setText(String.valueOf(coins));
                }
            }
        });
        loadData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_all_exchange) {//全部兑换
            if (mProfitBean != null) {
                // Fills in the whole balance. setText fires afterTextChanged, so the preview
                // updates as well.
                et_exchange_total.setText(mProfitBean.getVotestotal());
            }
        } else if (id == R.id.btn_exchange) {//开始兑换
            exchange();
        }
    }

    private void loadData() {
        MainHttpUtil.getProfit(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    if (info.length > 0) {
                        try {
                            mProfitBean = JSON.parseObject(info[0], ProfitBean.class);
                            if (mProfitBean != null) {
                                tv_yindou_total.setText(mProfitBean.getVotestotal());
                                // Fee percent is 100 minus the rate times 100. A rate of "0.9"
                                // gives 10.0, displayed as "10.0%" because %% prints a literal
                                // percent sign.
                                double serviceFee = 100.0 - Double.parseDouble(mProfitBean.getExchange_rate()) * 100.0;
                                tv_tips.setText(String.format("（主播云豆兑换需要 %s%% 手续费用）", serviceFee));
                            }
                        } catch (Exception e) {
                            L.e("提现接口错误------>" + e.getClass() + "------>" + e.getMessage());
                        }
                    }
                }
            }

        });
    }


    private void exchange() {
        String votes = et_exchange_total.getText().toString();
        // Only emptiness is checked here, and the amount is sent exactly as typed.
        if (TextUtils.isEmpty(votes)) {
            ToastUtil.show("请输入兑换的数量");
            return;
        }
        MainHttpUtil.votesToCoin(votes, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // setText("0") re-runs the watcher, which previews "0.00" when data is loaded.
                    // The next line then overwrites the preview with "0".
                    et_exchange_total.setText("0");
                    tv_jinbi.setText("0");
                    loadData();
                } else {
                    ToastUtil.show(msg);
                }
            }

            @Override
            public void onError() {
                super.onError();
            }
        });
    }
}
