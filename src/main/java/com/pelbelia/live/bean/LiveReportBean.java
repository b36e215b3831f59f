package com.pelbelia.live.bean;

/**
 * A reason for reporting a user.
 */
public class LiveReportBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
