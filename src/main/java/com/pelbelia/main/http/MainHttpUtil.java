package com.pelbelia.main.http;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.HttpClient;
import com.pelbelia.common.interfaces.CommonCallback;

public class MainHttpUtil {

    public static void cancel(String tag) {
        HttpClient.cancel(tag);
    }

    /**
     * Sends an SMS code to the phone.
     */
    public static void getCommonCode(String mobile, HttpCallback callback) {
        HttpClient.get("Main.getCommonCode", "getCommonCode")
                .params("mobile", mobile)
                .execute(callback);
    }

    /**
     * Changes the user's phone number, checked against the SMS code.
     */
    public static void updateMobile(String mobile, String code, HttpCallback callback) {
        HttpClient.get("Main.updateMobile", "updateMobile")
                .params("mobile", mobile)
                .params("code", code)
                .execute(callback);
    }

    /**
     * The login types and the agreement text of the login screen.
     */
    public static void getLoginInfo(HttpCallback callback) {
        HttpClient.get("Main.getLoginInfo", "getLoginInfo")
                .execute(callback);
    }

    /**
     * The phone number that a one-key login token stands for.
     */
    public static void oneKeyLogin(String token, HttpCallback callback) {
        HttpClient.get("Main.oneKeyLogin", "oneKeyLogin")
                .params("accessToken", token)
                .execute(callback);
    }

    /**
     * Logs in with the phone number of a one-key login.
     */
    public static void oneKeyLoginSuccess(String mobile, int type, HttpCallback callback) {
        HttpClient.get("Main.oneKeyLoginSuccess", "oneKeyLoginSuccess")
                .params("mobile", mobile)
                .params("type", type)
                .execute(callback);
    }

    /**
     * Logs in with the identity of a platform sign-in.
     */
    public static void loginByThird(String openid, String nicename, String avatar, String type, HttpCallback callback) {
        HttpClient.get("Main.loginByThird", "loginByThird")
                .params("openid", openid)
                .params("nicename", nicename)
                .params("avatar", avatar)
                .params("type", type)
                .execute(callback);
    }

    /**
     * Logs in with the phone and its SMS code.
     */
    public static void login(String mobile, String code, HttpCallback callback) {
        HttpClient.get("Main.userLogin", "userLogin")
                .params("mobile", mobile)
                .params("code", code)
                .execute(callback);
    }

    /**
     * Registers the phone, checked against its SMS code.
     */
    public static void register(String mobile, String code, HttpCallback callback) {
        HttpClient.get("Main.userReg", "userReg")
                .params("mobile", mobile)
                .params("code", code)
                .execute(callback);
    }

    /**
     * The logged-in user, kept in CommonAppConfig.
     */
    public static void getBaseInfo(CommonCallback<UserBean> callback) {
        HttpClient.get("Main.getBaseInfo", "getBaseInfo")
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0 && info.length > 0) {
                            UserBean bean = JSON.parseObject(info[0], UserBean.class);
                            CommonAppConfig.getInstance().setUserBean(bean);
                            callback.callback(bean);
                        }
                    }
                });
    }

    /**
     * The sign-in bonus list and today's sign-in state.
     */
    public static void getBonusList(HttpCallback callback) {
        HttpClient.get("Main.getBonusList", "getBonusList")
                .execute(callback);
    }

    /**
     * Claims today's sign-in bonus.
     */
    public static void getBonus(HttpCallback callback) {
        HttpClient.get("Main.getBonus", "getBonus")
                .execute(callback);
    }
}
