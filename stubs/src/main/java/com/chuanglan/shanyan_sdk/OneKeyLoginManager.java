/*
 * Stand-in for the Shanyan one-key login SDK (an operator sign-in service, not served): the auth page
 * is taken as confirmed at once, and the token handed back names the device's number, which the
 * setting "shanyan.phone" gives (none set: no number, code 1023). The backend stand-in reads it.
 */
package com.chuanglan.shanyan_sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import java.nio.charset.StandardCharsets;

public class OneKeyLoginManager {
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    private ShanYanUIConfig mConfig;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
        mConfig = portrait;
    }

    public void openLoginAuth(boolean finishAfterLogin, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        String phone = System.getProperty("shanyan.phone", "");
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (phone.isEmpty()) {
                openListener.getOpenLoginAuthStatus(1023, "{\"innerDesc\":\"未检测到本机号码\"}");
                return;
            }
            openListener.getOpenLoginAuthStatus(1000, "{}");
            String token = Base64.encodeToString(phone.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            handler.post(() -> loginListener.getOneKeyLoginStatus(1000, "{\"token\":\"" + token + "\"}"));
        });
    }

    public void setLoadingVisibility(boolean visible) {
    }

    public void finishAuthActivity() {
    }
}
