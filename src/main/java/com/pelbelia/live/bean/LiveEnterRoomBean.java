/*
 * Mutable holder for the nickname of a user entering the room.
 */
package com.pelbelia.live.bean;

public class LiveEnterRoomBean {
    private String userNiceName;

    public String getUserNiceName() {
        return userNiceName;
    }

    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }
}
