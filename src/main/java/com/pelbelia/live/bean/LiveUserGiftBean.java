/*
 * A user shown in a gift list: a UserBean with its guard type added.
 */
package com.pelbelia.live.bean;

import com.pelbelia.common.bean.UserBean;

public class LiveUserGiftBean extends UserBean {
    private int guardType;

    public int getGuardType() {
        return guardType;
    }

    public void setGuardType(int guardType) {
        this.guardType = guardType;
    }
}
