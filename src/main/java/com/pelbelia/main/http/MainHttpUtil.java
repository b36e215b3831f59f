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
}
