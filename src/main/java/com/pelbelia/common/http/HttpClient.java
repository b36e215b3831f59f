/*
 * Each Request comes from get, gathers params, and is then sent once by execute, which adds the
 * stored uid and token, registers the request in PENDING and posts the form from a cached thread
 * pool. send always returns a JsonBean, turning HTTP errors and exceptions into ret codes. The
 * result is posted to the main thread, where the request leaves PENDING and the callback gets
 * onSuccess or onError, then onFinish. cancel flags pending requests with a matching tag so their
 * replies are dropped, and every access to PENDING is synchronized on it.
 */
package com.pelbelia.common.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.Response;
import com.pelbelia.common.CommonAppConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends "{HOST}/appapi/?s=Service.method" with the parameters, uid and token as a form, on a
 * background thread, and hands the reply to the callback on the main thread unless its tag was
 * cancelled meanwhile.
 */
public class HttpClient {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final List<Request> PENDING = new ArrayList<>();

    public static Request get(String serviceMethod, String tag) {
        return new Request(serviceMethod, tag);
    }

    public static void cancel(String tag) {
        synchronized (PENDING) {
            for (Request request : PENDING) {
                if (request.mTag.equals(tag)) {
                    // The network exchange keeps running; only the delivery to the callback is
                    // skipped.
                    request.mCancelled = true;
                }
            }
        }
    }

    public static class Request {
        private final String mServiceMethod;
        private final String mTag;
        private final Map<String, String> mParams = new LinkedHashMap<>();
        /**
         * Volatile because cancel may set it on one thread while the main thread reads it.
         */
        private volatile boolean mCancelled;

        private Request(String serviceMethod, String tag) {
            mServiceMethod = serviceMethod;
            mTag = tag;
        }

        public Request params(String key, Object value) {
            // Null values are left out of the form instead of being sent as the text null.
            if (value != null) {
                mParams.put(key, String.valueOf(value));
            }
            return this;
        }

        public void execute(HttpCallback callback) {
            // Read at send time, so the login stored at that moment is used; a key set twice keeps
            // its first position but takes the later value.
            params("uid", CommonAppConfig.getInstance().getUid());
            params("token", CommonAppConfig.getInstance().getToken());
            String url = CommonAppConfig.HOST + "/appapi/?s=" + mServiceMethod;
            Handler handler = new Handler(Looper.getMainLooper());
            synchronized (PENDING) {
                // Registered before the worker starts, so a cancel right after execute still finds
                // it.
                PENDING.add(this);
            }
            EXECUTOR.execute(() -> {
                JsonBean bean = send(url);
                handler.post(() -> {
                    synchronized (PENDING) {
                        // Removed whether or not it was cancelled, so PENDING holds only requests
                        // still waiting for delivery.
                        PENDING.remove(this);
                    }
                    if (mCancelled || callback == null) {
                        return;
                    }
                    // Success needs a ret of 200 and a data object; a non-zero inner code still
                    // goes to onSuccess for the caller to check.
                    if (bean.getRet() == 200 && bean.getData() != null) {
                        JsonBean.Data data = bean.getData();
                        callback.onSuccess(data.getCode(), data.getMsg(), data.getInfo());
                    } else {
                        callback.onError(new Response<>(bean));
                    }
                    callback.onFinish();
                });
            });
        }

        private JsonBean send(String url) {
            JsonBean bean = new JsonBean();
            try {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> e : mParams.entrySet()) {
                    // Values are URL-encoded but keys are not: {touid: 5, uid: 7, token: "a b"}
                    // gives "touid=5&uid=7&token=a+b".
                    form.append(form.length() > 0 ? "&" : "").append(e.getKey()).append('=')
                            .append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                // Enabling output makes HttpURLConnection send a POST with the form as its body.
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
                bean.setRet(conn.getResponseCode());
                // A non-200 HTTP status returns with the status message and no data.
                if (bean.getRet() != 200) {
                    bean.setMsg(conn.getResponseMessage());
                    return bean;
                }
                JSONObject reply = JSON.parseObject(read(conn.getInputStream()));
                // The body's own ret replaces the HTTP status, so a 200 response whose JSON says
                // ret 400 still fails.
                bean.setRet(reply.getIntValue("ret"));
                bean.setMsg(reply.getString("msg"));
                JSONObject data = reply.getJSONObject("data");
                if (data != null) {
                    JsonBean.Data d = new JsonBean.Data();
                    d.setCode(data.getIntValue("code"));
                    d.setMsg(data.getString("msg"));
                    JSONArray info = data.getJSONArray("info");
                    // A missing info array gives an empty array rather than null.
                    String[] texts = new String[info == null ? 0 : info.size()];
                    for (int i = 0; i < texts.length; i++) {
                        Object o = info.get(i);
                        // Strings are kept as they are; anything else is re-serialised, so
                        // {"isattent":1} becomes that JSON text and 5 becomes "5".
                        texts[i] = o instanceof String ? (String) o : JSON.toJSONString(o);
                    }
                    d.setInfo(texts);
                    bean.setData(d);
                }
            } catch (Exception e) {
                // Timeouts, connection errors and unparsable bodies all end here as ret -1,
                // carrying the exception's text.
                bean.setRet(-1);
                bean.setMsg(String.valueOf(e));
            }
            return bean;
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Reads until the stream reports its end, then decodes the collected bytes as UTF-8.
            for (int n; (n = input.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
