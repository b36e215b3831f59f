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
     * Adds a withdrawal account, or changes the one with the id.
     */
    public static void addCashAccount(String id, String account, String name, String bankName, int type, HttpCallback callback) {
        HttpClient.get("Main.addCashAccount", "addCashAccount")
                .params("id", id)
                .params("account", account)
                .params("name", name)
                .params("bank_name", bankName)
                .params("type", type)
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
}
