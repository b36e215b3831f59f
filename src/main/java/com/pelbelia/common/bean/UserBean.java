/*
 * Profile holder with id, nickname and avatar; CommonAppConfig stores it as JSON, and fastjson
 * reads and writes it through these getters and setters, so their names set the JSON keys.
 */
package com.pelbelia.common.bean;

public class UserBean {
    private String id;
    private String userNiceName;
    private String avatar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserNiceName() {
        return userNiceName;
    }

    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
