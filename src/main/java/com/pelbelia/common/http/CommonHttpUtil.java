package com.pelbelia.common.http;

public class CommonHttpUtil {

    public static void cancel(String tag) {
        HttpClient.cancel(tag);
    }
}
