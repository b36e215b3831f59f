/*
 * Carries one lucky-gift win: who sent which gift and the multiple it won (times).
 * LiveGiftAnimPresenter builds a broadcast line or a gift line from it.
 */
package com.pelbelia.live.bean;

public class LiveLuckGiftWinBean {
    private String userNiceName;
    private String giftName;
    private int times;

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

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
