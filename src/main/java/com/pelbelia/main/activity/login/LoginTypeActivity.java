/*
 * Login-choice screen that offers one-key phone login through the SDK auth page, SMS login via
 * LoginActivity and third-party logins via MobLoginUtil. It first loads the enabled login types
 * and the agreement text from the server. Every successful path ends in onLoginSuccess, which
 * saves uid and token, fetches base user info and opens MainActivity. The isChecked flag gates
 * every entry: while it is true a tip replaces the login. Confirming the startup tip dialog or
 * tapping the check image clears it. msgArrays keeps the agreement entries parsed in main() and
 * feeds their first two URLs to the one-key page theme.
 */
package com.pelbelia.main.activity.login;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.lzy.okgo.model.Response;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.CommonAppContext;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.activity.WebViewActivity;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.http.CommonHttpUtil;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.JsonBean;
import com.pelbelia.common.interfaces.CommonCallback;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.mob.LoginData;
import com.pelbelia.common.mob.MobBean;
import com.pelbelia.common.mob.MobCallback;
import com.pelbelia.common.mob.MobLoginUtil;
import com.pelbelia.common.utils.ConfigUtils;
import com.pelbelia.common.utils.DialogUitl;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.SpUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.MainActivity;
import com.pelbelia.main.adapter.LoginTypeAdapter;
import com.pelbelia.main.dialog.LoginForbiddenDialogFragment;
import com.pelbelia.main.dialog.LoginTipDialogFragment;
import com.pelbelia.main.event.RegSuccessEvent;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginTypeActivity extends AbsActivity implements OnItemClickListener<MobBean>, View.OnClickListener {
    private static final int TOTAL = 60;
    private View mRoot;
    private ImageView mBg;
    private ObjectAnimator mAnimator;
    private RecyclerView mRecyType;
    private Dialog loading;
    private String mLoginType = "phone";
    private ImageView mImgChecked;
    private boolean isLogin = true;
    private boolean mFirstLogin;
    private boolean mShowInvite;
    private MobLoginUtil mLoginUtil;
    private int mCount = TOTAL;
    private TextView mPhoneLogin;
    private String mDevicePhone;
    /**
     * Login gate: true means each entry shows login_tip_4 instead of proceeding. It starts true,
     * so nothing works until the tip dialog is confirmed or the check image is tapped once.
     */
    private boolean isChecked = true;
    private boolean isOneKeyLogin = false;
    private String TAG = "LoginTypeActivity";

    /**
     * Agreement entries (title, url) from login_alert.message in server order. They are filled
     * only by a successful login-info reply, and indexes 0 and 1 supply the auth page URLs.
     */
    private List<JSONObject> msgArrays = new ArrayList<>();
    private TextView mPhonNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_type;
    }

    @Override
    protected void main() {
        // Registration is needed for onRegSuccessEvent and is undone in onDestroy.
        EventBus.getDefault().register(this);
        mRoot = findViewById(R.id.root);
        mPhoneLogin = findViewById(R.id.phone_type_desc);
        mPhonNum = findViewById(R.id.phone_umber);

        mPhoneLogin.setOnClickListener(v -> {
            openLoginAuth();
        });
        mBg = findViewById(R.id.bgs);
        mRecyType = findViewById(R.id.login_type_recy);
        mImgChecked = findViewById(R.id.btn_login_check);
        mImgChecked.setOnClickListener(this);
        // The request is asynchronous. Until its reply builds the list, mLoginUtil stays null and
        // onItemClick ignores taps.
        MainHttpUtil.getLoginInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {

                    JSONObject obj = JSON.parseObject(info[0]);
                    // login_type arrives as a JSON array string of type names. A null or empty
                    // array leaves the list unset and mLoginUtil null, which disables every item.
                    String[] loginType = JSON.parseObject(obj.getString("login_type"), String[].class);
                    if (loginType != null && loginType.length > 0) {
                        List<MobBean> loginTypeList = MobBean.getLoginTypeList(loginType);
                        mRecyType.setHasFixedSize(true);
                        mRecyType.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                        LoginTypeAdapter loginTypeAdapter = new LoginTypeAdapter(mContext, loginTypeList);
                        loginTypeAdapter.setOnItemClickListener(LoginTypeActivity.this);
                        mRecyType.setAdapter(loginTypeAdapter);
                        mLoginUtil = new MobLoginUtil();
                    }
                    // The tip is built only when the layout contains login_tip. Each message title
                    // is located in login_title with indexOf, so only its first occurrence becomes
                    // clickable. For example, "Read A and B" with titles "A" and "B" gets spans
                    // [5,6) and [11,12).
                    TextView tvTip = findViewById(R.id.login_tip);
                    if (tvTip != null) {
                        JSONObject loginAlert = obj.getJSONObject("login_alert");
                        String loginAlertMessage = loginAlert.getString("login_title");

                        SpannableString spannableString = new SpannableString(loginAlertMessage);

                        JSONArray array = JSON.parseArray(loginAlert.getString("message"));
                        int size = array.size();
                        for (int i = 0; i < size; i++) {
                            // This is a local per iteration, so each span's onClick opens its own
                            // entry's url rather than the last one.
                            JSONObject jsonObject = array.getJSONObject(i);
                            msgArrays.add(jsonObject);
                            String title = jsonObject.getString("title");
                            spannableString.setSpan(new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(getResources().getColor(R.color.text_hql));
                                    ds.setUnderlineText(false);
                                }


                                @Override
                                public void onClick(View widget) {
                                    WebViewActivity.forward(mContext, jsonObject.getString("url"), false);
                                }
                            }, loginAlertMessage.indexOf(title), loginAlertMessage.indexOf(title) + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        }

                        tvTip.setText(spannableString);
                        // 必须加上，不加没有效果
                        tvTip.setMovementMethod(LinkMovementMethod.getInstance());
                        // 去除点击后的高亮
                        tvTip.setHighlightColor(0);
                    }
                }
            }
        });
        // The dialog is shown on every launch. Confirming sets isChecked to true, and setChecked
        // then flips it to false with the login_check image, which unlocks all logins.
        LoginTipDialogFragment fragment = new LoginTipDialogFragment();
        fragment.setConfirmCallback(new LoginTipDialogFragment.DialogCallback() {
            @Override
            public void onConfirmClick() {
                isChecked = true;
                setChecked();
            }
        });
        fragment.show(getSupportFragmentManager(), "LoginTipDialogFragment");
    }

    /**
     * Refused while isChecked is true. Otherwise the flow themes the auth page, shows a loading
     * dialog that is created once and reused, and opens the SDK page. The open listener only logs
     * and hides the loading dialog; the login listener carries the result.
     */
    private void openLoginAuth() {
        if (isChecked) {
            ToastUtil.show(WordUtil.getString(R.string.login_tip_4));
            return;
        }
        // With no entries both URLs are "". With one entry the pair is (entry0 url, ""). With two
        // or more, only the first two are used.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getGConfig(getApplicationContext(), msgArrays.size() <= 0 ? "" : msgArrays.get(0).getString("url"), msgArrays.size() > 1 ? msgArrays.get(1).getString("url") : ""), null);
        if (loading == null) {
            loading = DialogUitl.loadingDialog(mContext);
        }
        loading.show();
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                Log.i(TAG, "getOpenLoginAuthStatus: " + code + result);
                loading.dismiss();
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                if (loading != null) {
                    loading.dismiss();
                }
                OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                // Only code 1000 is parsed: its JSON "token" goes to clMobileQuery. Any other code
                // just closes the auth page.
                if (code == 1000) {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    String accessToken = jsonObject.getString("token");
                    clMobileQuery(accessToken);
                } else {
                    OneKeyLoginManager.getInstance().finishAuthActivity();
                }
            }
        });
    }

    /**
     * Exchanges the SDK token for the device number. Code 0 stores "mobile" and calls login(); any
     * other code toasts and closes the auth page.
     */
    private void clMobileQuery(String token) {
        MainHttpUtil.oneKeyLogin(token, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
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

    /**
     * A null or empty number stops with a tip; otherwise the server reply is routed to
     * onLoginSuccess.
     */
    private void login() {

        if (TextUtils.isEmpty(mDevicePhone)) {
            ToastUtil.show(R.string.login_one_key_check_phone);
            return;
        }
        MainHttpUtil.oneKeyLoginSuccess(mDevicePhone, 1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                onLoginSuccess(code, msg, info);
            }
        });
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_login_check) {
            setChecked();
        }
    }

    /**
     * The image is chosen from the value before the flip. A true flag shows login_check and
     * becomes false (logins allowed), while a false flag shows login_uncheck and becomes true.
     * With no image view, the flag is left unchanged.
     */
    private void setChecked() {
        if (mImgChecked == null) {
            return;
        }
        if (!isChecked) {
            mImgChecked.setImageResource(R.mipmap.login_uncheck);

        } else {
            mImgChecked.setImageResource(R.mipmap.login_check);

        }
        isChecked = !isChecked;
    }

    public void loginClick(View view) {
    }

    private void forwardTip() {

    }

    private void register() {
        startActivity(new Intent(mContext, RegisterActivity.class));
    }

    /**
     * Shared by the one-key and third-party paths. Code 0 saves credentials and loads base info,
     * code 1002 opens LoginForbiddenDialogFragment, and any other code toasts msg. An empty info
     * array on code 0 or 1002 does nothing.
     */
    private void onLoginSuccess(int code, String msg, String[] info) {
        if (code == 0) {
            if (info.length > 0) {
                JSONObject obj = JSON.parseObject(info[0]);
                String uid = obj.getString("id");
                String token = obj.getString("token");
                // getIntValue returns 0 for missing keys, so only a value of 1 sets either flag.
                mFirstLogin = obj.getIntValue("isreg") == 1;
                mShowInvite = obj.getIntValue("isagent") == 1;
                CommonAppConfig.getInstance().setLoginInfo(uid, token, true);
                String usersig = obj.getString("usersig");
                // A null or empty usersig keeps the previously stored value.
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
     * Runs after setLoginInfo. When base info arrives, the flow closes the SDK auth page, opens
     * MainActivity with mShowInvite and finishes this screen.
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


    /**
     * Sends the provider's openid, nickname, avatar and type to the server and routes the reply
     * through onLoginSuccess like the other paths. Errors are logged after the default handling.
     */
    private void loginByThird(LoginData data) {
        mLoginType = data.getType();
        MainHttpUtil.loginByThird(data.getOpenID(), data.getNickName(), data.getAvatar(), data.getType(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                onLoginSuccess(code, msg, info);
            }

            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);

                L.e(response.body().toString());
            }
        });

    }


    /**
     * Ignored until the login-info reply has created mLoginUtil, and refused while isChecked is
     * true. "phone" opens LoginActivity. Any other type shows a loading dialog and runs the
     * provider login through mLoginUtil; onFinish dismisses it, and only a non-null success result
     * reaches loginByThird. Error and cancel only log.
     */
    @Override
    public void onItemClick(MobBean bean, int position) {
        if (mLoginUtil == null) {
            return;
        }
        if (isChecked) {
            ToastUtil.show(WordUtil.getString(R.string.login_tip_4));
            return;
        }
        if (bean.getType().equals("phone")) {
            LoginActivity.forward();
        } else {

            Dialog dialog = DialogUitl.loginAuthDialog(mContext);
            dialog.show();
            mLoginUtil.execute(bean.getType(), new MobCallback() {
                @Override
                public void onSuccess(Object o) {
                    L.e("微信登录成功");
                    if (o != null) {
                        loginByThird((LoginData) o);
                    }
                }

                @Override
                public void onError() {
                    L.e("微信登录报错");
                }

                @Override
                public void onCancel() {
                    L.e("微信登录取消");
                }

                @Override
                public void onFinish() {
                    if (dialog != null) dialog.dismiss();
                }
            });
        }
    }

    /**
     * Delivered on the main thread, so finish() is called from the UI thread when a registration
     * completes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegSuccessEvent(RegSuccessEvent e) {
        finish();
    }

    /**
     * Stops the animator, unregisters from the event bus, cancels the tagged requests this screen
     * may still have running and releases mLoginUtil before the base teardown.
     */
    @Override
    protected void onDestroy() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = null;
        EventBus.getDefault().unregister(this);
        MainHttpUtil.cancel("setLoginInfo");
        CommonHttpUtil.cancel("getQQLoginUnionID");
        MainHttpUtil.cancel("loginByThird");
        MainHttpUtil.cancel("getBaseInfo");
        MainHttpUtil.cancel("getLoginInfo");
        if (mLoginUtil != null) {
            mLoginUtil.release();
        }
        super.onDestroy();
    }

    @Override
    protected boolean isStatusBarWhite() {
        return true;
    }


    /**
     * The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required to start
     * from it. CLEAR_TASK removes the task's other activities, leaving this screen as the only
     * one.
     */
    public static void forward() {
        Intent intent = new Intent(CommonAppContext.sInstance, LoginTypeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        CommonAppContext.sInstance.startActivity(intent);
    }
}
