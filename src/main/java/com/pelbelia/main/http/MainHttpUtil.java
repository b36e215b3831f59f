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
     * The user's verification state: is_auth (real name) and is_anchor_auth, "1" when done.
     */
    public static void getAuthInfo(HttpCallback callback) {
        HttpClient.get("Main.getAuthInfo", "getAuthInfo")
                .execute(callback);
    }

    /**
     * Records the real name and ID number once the face check has passed.
     */
    public static void setRealNameAuth(String name, String cardNo, HttpCallback callback) {
        HttpClient.get("Main.setRealNameAuth", "setRealNameAuth")
                .params("real_name", name)
                .params("cardno", cardNo)
                .execute(callback);
    }

    /**
     * Anchor verification with the remote names of the uploaded ID card photos.
     */
    public static void anchorAuth(String front, String back, HttpCallback callback) {
        HttpClient.get("Main.anchorAuth", "anchorAuth")
                .params("front_view", front)
                .params("back_view", back)
                .execute(callback);
    }

    /**
     * Reports a user with the reason and the typed text.
     */
    public static void activeReport(String touid, String content, HttpCallback callback) {
        HttpClient.get("Main.activeReport", "activeReport")
                .params("touid", touid)
                .params("content", content)
                .execute(callback);
    }

    /**
     * The user's tasks: info[0] holds list, start and end.
     */
    public static void getTaskFansList(HttpCallback callback) {
        HttpClient.get("Main.getTaskFansList", "getFansList")
                .execute(callback);
    }

    /**
     * The rewards of done tasks waiting to be claimed.
     */
    public static void getTaskRewardList(HttpCallback callback) {
        HttpClient.get("Main.getTaskRewardList", "getTaskRewardList")
                .execute(callback);
    }

    /**
     * Claims all waiting rewards.
     */
    public static void receiveAll(HttpCallback callback) {
        HttpClient.get("Main.receiveAll", "receiveAll")
                .execute(callback);
    }

    /**
     * The level table: 1 anchor levels, else wealth levels.
     */
    public static void getLevelList(int type, HttpCallback callback) {
        HttpClient.get("Main.getLevelList", "getLevelList")
                .params("type", type)
                .execute(callback);
    }

    /**
     * Sends an SMS code to the phone, as getCommonCode.
     */
    public static void getRegisterCode(String mobile, HttpCallback callback) {
        HttpClient.get("Main.getRegisterCode", "getRegisterCode")
                .params("mobile", mobile)
                .execute(callback);
    }

    /**
     * The user's beans, the exchange rate and the withdrawal terms.
     */
    public static void getProfit(HttpCallback callback) {
        HttpClient.get("Main.getProfit", "getProfit")
                .execute(callback);
    }

    /**
     * Exchanges beans for coins at the rate.
     */
    public static void votesToCoin(String votes, HttpCallback callback) {
        HttpClient.get("Main.votesToCoin", "votesToCoin")
                .params("votes", votes)
                .execute(callback);
    }

    /**
     * The user's withdrawal accounts.
     */
    public static void getCashAccountList(HttpCallback callback) {
        HttpClient.get("Main.getCashAccountList", "getCashAccountList")
                .execute(callback);
    }

    /**
     * Adds a withdrawal account, or changes the one with the id; an Alipay account is checked
     * against the SMS code sent to it.
     */
    public static void addCashAccount(String id, String account, String name, String bankName, int type, String code, HttpCallback callback) {
        HttpClient.get("Main.addCashAccount", "addCashAccount")
                .params("id", id)
                .params("account", account)
                .params("name", name)
                .params("bank_name", bankName)
                .params("type", type)
                .params("code", code)
                .execute(callback);
    }

    /**
     * Withdraws beans to the account; the phone and code are checked on the first withdrawal.
     */
    public static void doCash(String votes, String accountId, String mobile, String code, HttpCallback callback) {
        HttpClient.get("Main.doCash", "doCash")
                .params("votes", votes)
                .params("accountid", accountId)
                .params("mobile", mobile)
                .params("code", code)
                .execute(callback);
    }

    /**
     * The user's invite code, invite earnings and commission rates.
     */
    public static void getInviteInfo(HttpCallback callback) {
        HttpClient.get("Main.getInviteInfo", "getInviteInfo")
                .execute(callback);
    }

    /**
     * Binds the user to the inviter whose invite code this is.
     */
    public static void bindParent(String code, HttpCallback callback) {
        HttpClient.get("Main.bindParent", "bindParent")
                .params("code", code)
                .execute(callback);
    }

    /**
     * One page of the user's invite profit records of a type: 1 recharges, 2 anchors.
     */
    public static void getInviteProfitInfo(int type, int p, HttpCallback callback) {
        HttpClient.get("Main.getInviteProfitInfo", "getInviteProfitInfo")
                .params("type", type)
                .params("p", p)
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

    /**
     * Hot rooms, page p: info[0].list.
     */
    public static void getHot(int p, HttpCallback callback) {
        HttpClient.get("Main.getHot", "getHot")
                .params("p", p)
                .execute(callback);
    }

    /**
     * Followed rooms of a class (FollowChild1ViewHolder.LIVE, UNLIVE, SHOUHU), page p: info[0].list.
     */
    public static void getFollow(int type, int p, HttpCallback callback) {
        HttpClient.get("Main.getFollow", "getFollow")
                .params("type", type)
                .params("p", p)
                .execute(callback);
    }

    /**
     * Rooms now in PK, with the opponent in the pk_ fields, page p: info[0].list.
     */
    public static void getPkList(int p, HttpCallback callback) {
        HttpClient.get("Main.getPkList", "getPkList")
                .params("p", p)
                .execute(callback);
    }

    /**
     * The anchors that touid follows, page p: info[0].list.
     */
    public static void getFollowList(String touid, int p, HttpCallback callback) {
        HttpClient.get("User.getFollowsList", "getFollowList")
                .params("touid", touid)
                .params("p", p)
                .execute(callback);
    }
}
