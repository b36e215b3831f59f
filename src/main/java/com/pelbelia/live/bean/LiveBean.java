/*
 * Mutable bean for one live room and an optional PK opponent. The pk_ fields repeat uid, stream,
 * title, pull, gift amount and user info for the second room, and all counts and amounts are
 * strings. The getters and setters keep the snake-case names (getGift_amount, getPk_uid), so
 * property-based mapping uses those names.
 */
package com.pelbelia.live.bean;

import com.pelbelia.common.bean.UserBean;

public class LiveBean {
    /**
     * LiveAudienceActivity.forward sends it as the liveUid extra, and LiveJzListAdapter calls
     * equals on it, so it must be non-null there.
     */
    private String uid;
    /**
     * Sent by LiveAudienceActivity.forward as the stream extra.
     */
    private String stream;
    private String title;
    /**
     * The viewer count is kept as a string.
     */
    private String nums;
    /**
     * Supplies the avatar and nickname for LiveJzListAdapter rows, which read it without a null
     * check.
     */
    private UserBean userinfo;
    private String pull;
    private String gift_amount;
    private String userNiceName;
    /**
     * Stays null unless set, like every other pk_ field.
     */
    private String pk_uid;
    private String pk_stream;
    private String pk_title;
    private String pk_pull;
    private String pk_gift_amount;
    /**
     * User info of the opposing room, the counterpart of userinfo.
     */
    private UserBean pk_userinfo;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public UserBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserBean userinfo) {
        this.userinfo = userinfo;
    }

    public void setPull(String pull) {
        this.pull = pull;
    }

    public String getGift_amount() {
        return gift_amount;
    }

    public void setGift_amount(String gift_amount) {
        this.gift_amount = gift_amount;
    }

    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public String getPk_uid() {
        return pk_uid;
    }

    public void setPk_uid(String pk_uid) {
        this.pk_uid = pk_uid;
    }

    public String getPk_stream() {
        return pk_stream;
    }

    public void setPk_stream(String pk_stream) {
        this.pk_stream = pk_stream;
    }

    public String getPk_title() {
        return pk_title;
    }

    public void setPk_title(String pk_title) {
        this.pk_title = pk_title;
    }

    public String getPk_pull() {
        return pk_pull;
    }

    public void setPk_pull(String pk_pull) {
        this.pk_pull = pk_pull;
    }

    public String getPk_gift_amount() {
        return pk_gift_amount;
    }

    public void setPk_gift_amount(String pk_gift_amount) {
        this.pk_gift_amount = pk_gift_amount;
    }

    public UserBean getPk_userinfo() {
        return pk_userinfo;
    }

    public void setPk_userinfo(UserBean pk_userinfo) {
        this.pk_userinfo = pk_userinfo;
    }
}
