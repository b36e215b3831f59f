/*
 * Immutable pair of a user and a number kept as a string, both set in the constructor and read
 * through getters.
 */
package com.pelbelia.live.bean;

import com.pelbelia.common.bean.UserBean;

public class AnchorRedBean {
    private final UserBean mUser;
    private final String mNum;

    public AnchorRedBean(UserBean user, String num) {
        mUser = user;
        mNum = num;
    }

    public UserBean getUser() {
        return mUser;
    }

    public String getNum() {
        return mNum;
    }
}
