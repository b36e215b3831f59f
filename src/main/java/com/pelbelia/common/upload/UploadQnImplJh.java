/*
 * Uploads files one after another on a background thread. Each file goes as the raw body of an
 * HTTP POST to the backend's upload endpoint, authorized by the token from UploadInfoBean. send
 * returns the remote name from the reply, or null. upload stores that name on each UploadBean and
 * posts the combined result to the main thread through the UploadCallback.
 */
package com.pelbelia.common.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.bean.UploadInfoBean;
import com.pelbelia.common.utils.L;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads to the cloud storage with the token of the UploadInfoBean: each file's bytes are posted
 * to the backend's "Upload.file", which stores them and answers the remote name. The files go as
 * they are: the storage takes them without compression.
 */
public class UploadQnImplJh implements UploadStrategyJh {
    /**
     * A single thread shared by every instance, so batches from separate upload calls run one at a
     * time in submission order.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final String mToken;

    public UploadQnImplJh(Context context, UploadInfoBean bean) {
        mToken = bean.getQNInfo().getQNToken();
    }

    @Override
    public void upload(List<UploadBean> list, boolean needCompress, UploadCallback callback) {
        // Bound to the main looper, so onFinish runs on the main thread whichever thread called
        // upload.
        Handler handler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            boolean success = true;
            // A failed file does not stop the loop: later files still upload, and the failed one
            // keeps a null remote name.
            for (UploadBean bean : list) {
                bean.setRemoteFileName(send(bean));
                // Once any file fails, success stays false: three files where only the second
                // fails give true, false, false.
                success &= bean.getRemoteFileName() != null;
            }
            // Copied to an effectively final local because the lambda below cannot capture the
            // reassigned success.
            boolean allUploaded = success;
            handler.post(() -> callback.onFinish(list, allUploaded));
        });
    }

    private String send(UploadBean bean) {
        try {
            // Token and file name are URL-encoded as UTF-8, so spaces or non-ASCII characters in a
            // name survive in the query string.
            String url = CommonAppConfig.HOST + "/appapi/?s=Upload.file&upload_token=" + URLEncoder.encode(mToken, "UTF-8")
                    + "&name=" + URLEncoder.encode(bean.getOriginFile().getName(), "UTF-8");
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            // The whole file is read into memory, and closing the stream completes the body before
            // the reply is read.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(Files.readAllBytes(bean.getOriginFile().toPath()));
            }
            // Expects the reply as data.code, data.msg and data.info; a reply without data throws
            // on the next line and is caught below.
            JSONObject data = JSON.parseObject(new String(conn.getInputStream().readAllBytes(), "UTF-8")).getJSONObject("data");
            if (data.getIntValue("code") == 0) {
                // The first element of info is taken as the storage's name for the file.
                return data.getJSONArray("info").getString(0);
            }
            L.e("upload refused: " + data.getString("msg"));
        } catch (Exception e) {
            L.e("upload failed: " + e);
        }
        // Null marks failure for both a refused reply and any exception.
        return null;
    }
}
