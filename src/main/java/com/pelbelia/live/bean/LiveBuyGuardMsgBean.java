/*
 * Mutable message about a guard purchase: the buyer uid, the guard count and guard type as ints,
 * and votes and coin total as strings.
 */
package com.pelbelia.live.bean;

public class LiveBuyGuardMsgBean {
    private String uid;
    private int guardNum;
    private String votes;
    private String cointotal;
    /**
     * An int that is 0 until set.
     */
    private int guardType;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getGuardNum() {
        return guardNum;
    }

    public void setGuardNum(int guardNum) {
        this.guardNum = guardNum;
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

    public int getGuardType() {
        return guardType;
    }

    public void setGuardType(int guardType) {
        this.guardType = guardType;
    }
}
