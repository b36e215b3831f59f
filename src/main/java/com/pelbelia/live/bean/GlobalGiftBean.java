/*
 * Plain mutable holder for three display strings, the user nickname, the gift name and the anchor
 * name, each with a getter and a setter.
 */
package com.pelbelia.live.bean;

public class GlobalGiftBean {
    private String userNiceName;
    private String giftName;
    private String anchorName;

    public String getUserNiceName() {
        return userNiceName;
    }

    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }
}
