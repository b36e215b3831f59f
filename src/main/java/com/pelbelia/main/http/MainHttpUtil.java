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
}
