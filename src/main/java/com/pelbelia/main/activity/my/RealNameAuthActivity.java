/*
 * Shows either a real-name form or an already-verified result page, depending on the server's
 * is_auth flag. The status is fetched on creation and again in every onResume, so coming back from
 * the verification flow started by commit() refreshes which page is visible. commit() only checks
 * the agreement box and the inputs locally, then hands the name and ID number to
 * AuthStartTxActivity; it sends no request itself.
 */
package com.pelbelia.main.activity.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.Response;
import com.pelbelia.common.HtmlConfig;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.activity.WebViewActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.JsonBean;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.my.auth.AuthStartTxActivity;
import com.pelbelia.main.http.MainHttpUtil;

public class RealNameAuthActivity extends AbsActivity {


    private TextView titleView;
    private TextView et_name;
    private TextView et_card;
    private TextView tv_commit;

    private LinearLayout page_auth;
    private LinearLayout page_auth_result;
    private CheckBox login_tip_check;

    @Override
    protected int getLayoutId() {
        return R.layout.anchor_auth_real_name;
    }

    @Override
    protected void main() {
        super.main();
        page_auth = findViewById(R.id.page_auth);
        page_auth_result = findViewById(R.id.page_auth_result);

        titleView = findViewById(R.id.titleView);
        titleView.setText("实名认证");
        et_name = findViewById(R.id.et_name);
        et_card = findViewById(R.id.et_card);
        tv_commit = findViewById(R.id.tv_commit);
        login_tip_check = findViewById(R.id.login_tip_check);

        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commit();
            }
        });



        findViewById(R.id.login_tip).setOnClickListener(v -> WebViewActivity.forward(mContext, HtmlConfig.AGREEMENT_ANCHOR, true));



        // onResume also runs right after creation, so the first visit issues this status request
        // twice.
        getAuthStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();

        getAuthStatus();
    }

    /**
     * Checks run in order and stop at the first failure: agreement box, name, ID number, then an
     * exact length of 18 characters. Values are not trimmed, so whitespace-only input counts as
     * filled. Only the length is checked: a 17-digit entry is rejected, while any 18 characters
     * pass.
     */
    private void commit(){
        if (!login_tip_check.isChecked()) {
            ToastUtil.show("请阅读并同意《主播协议》");
            return;
        }

        String name = et_name.getText().toString();
        String card = et_card.getText().toString();
        if(TextUtils.isEmpty(name)){
            ToastUtil.show("请输入姓名");
            return;
        }

        if(TextUtils.isEmpty(card)){
            ToastUtil.show("请输入身份证号");
            return;
        }

        if(card.length()!=18){
            ToastUtil.show("请输入正确的身份证号");
            return;
        }

        AuthStartTxActivity.forward(mContext,name,card);

    }



    private void getAuthStatus() {
        MainHttpUtil.getAuthInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // A success with an empty info array leaves both pages as they are.
                    if (info.length > 0) {
                        JSONObject obj = JSONObject.parseObject(info[0]);
                        String isAuth = obj.getString("is_auth");
                        // Only the string "1" counts as verified; any other value, a missing field
                        // or a non-zero code shows the form.
                        if ("1".equals(isAuth)) {
                            page_auth.setVisibility(View.GONE);
                            page_auth_result.setVisibility(View.VISIBLE);
                        } else {
                            page_auth_result.setVisibility(View.GONE);
                            page_auth.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    page_auth_result.setVisibility(View.GONE);
                    page_auth.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
