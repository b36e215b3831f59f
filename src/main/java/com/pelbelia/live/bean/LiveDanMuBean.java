/*
 * Mutable holder for a barrage message: the sender's nickname, the content and a votes string.
 */
package com.pelbelia.live.bean;

public class LiveDanMuBean {
    private String userNiceName;
    private String content;
    /**
     * Votes are kept as a string, not a number.
     */
    private String votes;

    public String getUserNiceName() {
        return userNiceName;
    }

    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVotes() {
        return votes;
    }

    public void setVotes(String votes) {
        this.votes = votes;
    }
}
