package com.pelbelia.main.bean;

/**
 * One day of the sign-in bonus.
 */
public class BonusBean {
    private String coin;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
