/*
 * Backend calls shared across screens; each is built through HttpClient with a tag that
 * cancel(tag) can later match to drop its reply.
 */
package com.pelbelia.common.http;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.interfaces.CommonCallback;
import com.pelbelia.common.utils.ToastUtil;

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

    /**
     * Follows or unfollows; the callback gets 1 when now following.
     */
    public static void setAttention(String toUid, CommonCallback<Integer> callback) {
        HttpClient.get("User.setAttent", "setAttention").params("touid", toUid).execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // The first info string is parsed as a JSON object; a missing isattent field
                    // reads as 0.
                    callback.callback(JSON.parseObject(info[0]).getIntValue("isattent"));
                } else {
                    // A non-zero code only shows the message and the callback is not called;
                    // network errors reach no one, since onError is not overridden.
                    ToastUtil.show(msg);
                }
            }
        });
    }
}
