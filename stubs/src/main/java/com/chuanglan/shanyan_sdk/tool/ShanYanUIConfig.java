/* Stand-in for the Shanyan SDK's auth page look: the two agreement pages it links. */
package com.chuanglan.shanyan_sdk.tool;

public class ShanYanUIConfig {
    private final String mPrivacyUrl1;
    private final String mPrivacyUrl2;

    public ShanYanUIConfig(String privacyUrl1, String privacyUrl2) {
        mPrivacyUrl1 = privacyUrl1;
        mPrivacyUrl2 = privacyUrl2;
    }
}
