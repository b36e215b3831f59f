package com.pelbelia.live.http;

import com.pelbelia.common.http.HttpClient;

public class LiveHttpUtil {

    public static void cancel(String tag) {
        HttpClient.cancel(tag);
    }
}
