/*
 * Immutable result of a platform sign-in. It holds the login type passed to MobLoginUtil.execute,
 * plus the open ID, nickname and avatar that MobLoginUtil takes from the first three entries of
 * the platform's answer.
 */
package com.pelbelia.common.mob;

/**
 * The identity that a platform sign-in hands back.
 */
public class LoginData {
    private final String mType;
    private final String mOpenID;
    private final String mNickName;
    private final String mAvatar;

    public LoginData(String type, String openID, String nickName, String avatar) {
        mType = type;
        mOpenID = openID;
        mNickName = nickName;
        mAvatar = avatar;
    }

    public String getType() {
        return mType;
    }

    public String getOpenID() {
        return mOpenID;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getAvatar() {
        return mAvatar;
    }
}
