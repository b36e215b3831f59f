/* Stand-in for OkGo's Response (OkGo is not served): carries the parsed body of a failed request. */
package com.lzy.okgo.model;

public class Response<T> {
    private final T mBody;

    public Response(T body) {
        mBody = body;
    }

    public T body() {
        return mBody;
    }
}
