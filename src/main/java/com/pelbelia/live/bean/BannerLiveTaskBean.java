/*
 * Immutable id and drawable resource for one banner page; BannerLiveTaskAdapter shows the
 * resource.
 */
package com.pelbelia.live.bean;

public class BannerLiveTaskBean {
    private final String mId;
    private final int mImageRes;

    public BannerLiveTaskBean(String id, int imageRes) {
        mId = id;
        mImageRes = imageRes;
    }

    public String getId() {
        return mId;
    }

    public int getImageRes() {
        return mImageRes;
    }
}
