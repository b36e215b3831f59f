/*
 * Holds one withdrawal account as the parser fills it, matching fields by name. It is
 * Serializable, so it can be put into an Intent or a Bundle. The account, holder name and bank
 * name are strings; type is an int and reads 0 when the data leaves it out.
 */
package com.pelbelia.main.bean;

import java.io.Serializable;

/**
 * A withdrawal account: type 1 Alipay, 3 bank card.
 */
public class CashAccountBean implements Serializable {
    private String id;
    private String account;
    private int type;
    private String userName;
    private String bankName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
