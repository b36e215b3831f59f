package com.pelbelia.main.http;

import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.HttpClient;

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
}
