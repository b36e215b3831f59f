package com.pelbelia.common.http;

public class CommonHttpUtil {

    public static void cancel(String tag) {
        HttpClient.cancel(tag);
    }

    /**
     * A token for uploading files to the cloud storage.
     */
    public static void getUploadQiNiuToken(HttpCallback callback) {
        HttpClient.get("Upload.getQiNiuToken", "getUploadQiNiuToken")
                .execute(callback);
    }
}
