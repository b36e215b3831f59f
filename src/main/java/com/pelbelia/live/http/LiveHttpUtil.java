package com.pelbelia.live.http;

import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.HttpClient;

public class LiveHttpUtil {

    public static void cancel(String tag) {
        HttpClient.cancel(tag);
    }

    /**
     * The reasons a user can be reported for.
     */
    public static void getLiveReportList(HttpCallback callback) {
        HttpClient.get("Live.getReportClass", "getActiveReportList")
                .execute(callback);
    }

    /**
     * Reports a user; photo is the comma-joined remote names of uploaded photos, or null.
     */
    public static void setReport(String touid, String content, String photo, HttpCallback callback) {
        HttpClient.get("Live.setReport", "setReport")
                .params("touid", touid)
                .params("content", content)
                .params("image", photo)
                .execute(callback);
    }
}
