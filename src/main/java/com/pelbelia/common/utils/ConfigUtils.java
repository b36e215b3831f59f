package com.pelbelia.common.utils;

import android.content.Context;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class ConfigUtils {

    /**
     * The look of the one-key auth page, linking the two agreement pages.
     */
    public static ShanYanUIConfig getGConfig(Context context, String privacyUrl1, String privacyUrl2) {
        return new ShanYanUIConfig(privacyUrl1, privacyUrl2);
    }
}
