/*
 * Holds the profit data as fields the parser fills by name: bean totals, the exchange rate,
 * withdrawal limits and ratios, a tip, a count and a yzh title and URL pair. Every field except
 * first_cash is a string. Numbers therefore have to be parsed before any calculation, and a
 * missing key leaves the field null.
 */
package com.pelbelia.main.bean;

/**
 * The user's beans, the exchange rate and the withdrawal terms (Main.getProfit).
 */
public class ProfitBean {
    private String votestotal;
    private String exchange_rate;
    private String votes;
    private String cash_money_limit;
    private String cash_bili;
    private String cash_bili_limit;
    private String tips;
    private String cash_count;
    private String yzh_title;
    private String yzh_url;
    /**
     * An int, unlike the other fields, so it reads 0 when the data leaves it out.
     */
    private int first_cash;

    public String getVotestotal() {
        return votestotal;
    }

    public void setVotestotal(String votestotal) {
        this.votestotal = votestotal;
    }

    public String getExchange_rate() {
        return exchange_rate;
    }

    public void setExchange_rate(String exchange_rate) {
        this.exchange_rate = exchange_rate;
    }

    public String getVotes() {
        return votes;
    }

    public void setVotes(String votes) {
        this.votes = votes;
    }

    public String getCash_money_limit() {
        return cash_money_limit;
    }

    public void setCash_money_limit(String cash_money_limit) {
        this.cash_money_limit = cash_money_limit;
    }

    public String getCash_bili() {
        return cash_bili;
    }

    public void setCash_bili(String cash_bili) {
        this.cash_bili = cash_bili;
    }

    public String getCash_bili_limit() {
        return cash_bili_limit;
    }

    public void setCash_bili_limit(String cash_bili_limit) {
        this.cash_bili_limit = cash_bili_limit;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getCash_count() {
        return cash_count;
    }

    public void setCash_count(String cash_count) {
        this.cash_count = cash_count;
    }

    public String getYzh_title() {
        return yzh_title;
    }

    public void setYzh_title(String yzh_title) {
        this.yzh_title = yzh_title;
    }

    public String getYzh_url() {
        return yzh_url;
    }

    public void setYzh_url(String yzh_url) {
        this.yzh_url = yzh_url;
    }

    public int getFirst_cash() {
        return first_cash;
    }

    public void setFirst_cash(int first_cash) {
        this.first_cash = first_cash;
    }
}
