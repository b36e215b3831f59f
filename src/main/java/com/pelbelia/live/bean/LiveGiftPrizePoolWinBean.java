/*
 * Mutable holder for a prize-pool win: the winner's nickname and the coin amount as a string.
 */
package com.pelbelia.live.bean;

public class LiveGiftPrizePoolWinBean {
    private String userNiceName;
    private String coin;

    public String getUserNiceName() {
        return userNiceName;
    }

    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
