/*
 * Describes one gift received in the room: the sender, the gift, its count and the effect to play.
 * LiveGiftAnimPresenter turns it into a gift line. The same presenter uses swfType to pick the
 * effect view. votes and cointotal are kept as strings, not numbers.
 */
package com.pelbelia.live.bean;

/**
 * swfType: 0 a GIF, 1 an SVGA, 2 an MP4 effect from swf.
 */
public class LiveReceiveGiftBean {
    private String userNiceName;
    private String giftName;
    /**
     * giftIcon is what the GIF view loads when swfType is neither 1 nor 2. For types 1 and 2 the
     * presenter loads swf instead.
     */
    private String giftIcon;
    private int giftCount;
    private int swfType;
    private String swf;
    private String votes;
    private String cointotal;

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

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public int getSwfType() {
        return swfType;
    }

    public void setSwfType(int swfType) {
        this.swfType = swfType;
    }

    public String getSwf() {
        return swf;
    }

    public void setSwf(String swf) {
        this.swf = swf;
    }

    public String getVotes() {
        return votes;
    }

    public void setVotes(String votes) {
        this.votes = votes;
    }

    public String getCointotal() {
        return cointotal;
    }

    public void setCointotal(String cointotal) {
        this.cointotal = cointotal;
    }
}
