/*
 * Runs a platform sign-in on the main thread and reports it through a MobCallback. execute stores
 * the callback and posts the work. release clears the callback and removes any queued post, so a
 * pending sign-in reports nothing.
 */
package com.pelbelia.common.mob;

import android.os.Handler;
import android.os.Looper;

import com.mob.PlatformLogin;

/**
 * Signs in on a platform (com.mob.PlatformLogin) and hands its identity to the callback as LoginData.
 */
public class MobLoginUtil {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MobCallback mCallback;

    public void execute(String type, MobCallback callback) {
        mCallback = callback;
        mHandler.post(() -> {
            if (mCallback == null) {
                return;
            }
            // A null array is reported as a cancel; otherwise entries 0 to 2 become the LoginData.
            String[] user = PlatformLogin.authorize(type);
            if (user == null) {
                mCallback.onCancel();
            } else {
                mCallback.onSuccess(new LoginData(type, user[0], user[1], user[2]));
            }
            mCallback.onFinish();
        });
    }

    public void release() {
        mCallback = null;
        mHandler.removeCallbacksAndMessages(null);
    }
}
