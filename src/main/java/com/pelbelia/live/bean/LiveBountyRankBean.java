/*
 * Mutable row for a bounty ranking: the anchor's avatar and name, the bounty beans and the win
 * count as strings, and an int rank.
 */
package com.pelbelia.live.bean;

public class LiveBountyRankBean {
    private String anchor_avatar;
    private String anchor_name;
    private String bounty_beans;
    private String win_count;
    /**
     * The only numeric field; it is 0 until set.
     */
    private int rank;

    public String getAnchor_avatar() {
        return anchor_avatar;
    }

    public void setAnchor_avatar(String anchor_avatar) {
        this.anchor_avatar = anchor_avatar;
    }

    public String getAnchor_name() {
        return anchor_name;
    }

    public void setAnchor_name(String anchor_name) {
        this.anchor_name = anchor_name;
    }

    public String getBounty_beans() {
        return bounty_beans;
    }

    public void setBounty_beans(String bounty_beans) {
        this.bounty_beans = bounty_beans;
    }

    public String getWin_count() {
        return win_count;
    }

    public void setWin_count(String win_count) {
        this.win_count = win_count;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
