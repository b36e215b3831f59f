package com.pelbelia.common.http;

import com.lzy.okgo.model.Response;

/**
 * Runs on the main thread: onSuccess for a reply with ret 200, else onError; onFinish after either.
 */
public abstract class HttpCallback {

    public abstract void onSuccess(int code, String msg, String[] info);

    public void onError() {
    }

    public void onError(Response<JsonBean> response) {
        onError();
    }

    public void onFinish() {
    }
}
