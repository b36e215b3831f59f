/*
 * Turns an array of login type codes into display items, each pairing the code with the label
 * shown for it.
 */
package com.pelbelia.common.mob;

import java.util.ArrayList;
import java.util.List;

/**
 * A login type: "phone", "wx", "qq"..., and the name shown for it.
 */
public class MobBean {
    private String mType;
    private String mName;

    public static List<MobBean> getLoginTypeList(String[] types) {
        List<MobBean> list = new ArrayList<>();
        for (String type : types) {
            MobBean bean = new MobBean();
            bean.mType = type;
            // "phone" and "wx" get fixed Chinese labels; any other code is shown upper-cased, so
            // "qq" shows as "QQ". A null entry throws here.
            bean.mName = "phone".equals(type) ? "手机号" : "wx".equals(type) ? "微信" : type.toUpperCase();
            list.add(bean);
        }
        return list;
    }

    public String getType() {
        return mType;
    }

    public String getName() {
        return mName;
    }
}
