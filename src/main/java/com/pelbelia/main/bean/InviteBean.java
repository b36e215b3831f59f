/*
 * Holds the user's invite info: the code, a QR value, vote totals, two agent fields and a nested
 * object with the user's avatar and nickname. It has only getters and setters, named so that a
 * parser mapping by property can fill every field. Fields the data leaves out stay null.
 */
package com.pelbelia.main.bean;

public class InviteBean {
    private String code;
    private String qr;
    private String todayVote;
    private String totalVote;
    private String agentCharge;
    private String agentGift;
    /**
     * Stays null unless it is set, so the avatar and nickname can only be read when this object is
     * present.
     */
    private UserinfoBean userinfo;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getQr() {
        return qr;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }

    public String getTodayVote() {
        return todayVote;
    }

    public void setTodayVote(String todayVote) {
        this.todayVote = todayVote;
    }

    public String getTotalVote() {
        return totalVote;
    }

    public void setTotalVote(String totalVote) {
        this.totalVote = totalVote;
    }

    public String getAgentCharge() {
        return agentCharge;
    }

    public void setAgentCharge(String agentCharge) {
        this.agentCharge = agentCharge;
    }

    public String getAgentGift() {
        return agentGift;
    }

    public void setAgentGift(String agentGift) {
        this.agentGift = agentGift;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserinfoBean userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * Static, so a parser can create it without an InviteBean instance.
     */
    public static class UserinfoBean {
        private String avatar;
        private String userNicename;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUserNicename() {
            return userNicename;
        }

        public void setUserNicename(String userNicename) {
            this.userNicename = userNicename;
        }
    }
}
