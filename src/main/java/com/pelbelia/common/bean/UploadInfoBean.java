package com.pelbelia.common.bean;

/**
 * What the upload needs: the cloud storage's token and zone.
 */
public class UploadInfoBean {
    private QiniuInfoBean mQNInfo;

    public QiniuInfoBean getQNInfo() {
        return mQNInfo;
    }

    public void setQNInfo(QiniuInfoBean info) {
        mQNInfo = info;
    }

    public static class QiniuInfoBean {
        private String mQNToken;
        /** The storage region; the backend stand-in has one. */
        private String mQNZone;

        public String getQNToken() {
            return mQNToken;
        }

        public void setQNToken(String token) {
            mQNToken = token;
        }

        public void setQNZone(String zone) {
            mQNZone = zone;
        }
    }
}
