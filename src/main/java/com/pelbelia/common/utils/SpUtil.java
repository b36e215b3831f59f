/*
 * Reads and writes string and boolean values in the app's private preferences file
 * "SharedPreferences", reached through the application context. Writes use apply, so they reach
 * disk in the background while reads in the process see them at once.
 */
package com.pelbelia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelbelia.common.CommonAppContext;

public class SpUtil {
    private static SpUtil sInstance;

    public static SpUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SpUtil();
        }
        return sInstance;
    }

    private SharedPreferences sp() {
        return CommonAppContext.sInstance.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
    }

    public void setStringValue(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public String getStringValue(String key) {
        // A missing key gives null.
        return sp().getString(key, null);
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void setBooleanValue(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
