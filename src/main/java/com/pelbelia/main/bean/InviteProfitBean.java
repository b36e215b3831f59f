/*
 * Gson maps an invite profit record onto these fields. @SerializedName binds the uid, one_profit,
 * addtime and userinfo JSON keys, so the Java field names can change without breaking parsing. The
 * nested user reuses InviteBean's UserinfoBean type, and all other values are kept as strings.
 */
package com.pelbelia.main.bean;

import com.google.gson.annotations.SerializedName;

public class InviteProfitBean {

    @SerializedName("uid")
    private String uid;
    @SerializedName("one_profit")
    private String oneProfit;
    @SerializedName("addtime")
    private String addtime;

    @SerializedName("userinfo")
    private InviteBean.UserinfoBean userinfo;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOneProfit() {
        return oneProfit;
    }

    public void setOneProfit(String oneProfit) {
        this.oneProfit = oneProfit;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public InviteBean.UserinfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(InviteBean.UserinfoBean userinfo) {
        this.userinfo = userinfo;
    }
}
