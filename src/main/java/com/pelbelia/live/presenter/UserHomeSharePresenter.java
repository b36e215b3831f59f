package com.pelbelia.live.presenter;

import android.content.Context;

/**
 * The user whose home page is shared: uid, name and avatar.
 */
public class UserHomeSharePresenter {
    private String mToUid;
    private String mToName;
    private String mAvatarThumb;

    public UserHomeSharePresenter(Context context) {
    }

    public void setToUid(String toUid) {
        mToUid = toUid;
    }

    public void setToName(String toName) {
        mToName = toName;
    }

    public void setAvatarThumb(String avatarThumb) {
        mAvatarThumb = avatarThumb;
    }
}
