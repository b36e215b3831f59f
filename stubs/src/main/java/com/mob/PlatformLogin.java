/*
 * Stand-in for the MobSDK platform sign-in (WeChat, QQ, ...; a sign-in service, not served): hands
 * back the identity {openid, nickname, avatar} of the setting "mob.user" (default "device") on the
 * chosen platform, or null, the user's cancel, when the setting "mob.login" is "cancel".
 */
package com.mob;

public class PlatformLogin {

    public static String[] authorize(String platform) {
        if ("cancel".equals(System.getProperty("mob.login"))) {
            return null;
        }
        String user = System.getProperty("mob.user", "device");
        return new String[]{platform + "_" + user, platform + "用户" + user, ""};
    }
}
