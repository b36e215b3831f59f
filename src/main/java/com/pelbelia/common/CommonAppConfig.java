/*
 * Keeps the logged-in user's uid, token and profile in SpUtil's store under fixed keys. It also
 * holds the backend host that HttpClient, HtmlConfig and WebViewActivity build their URLs on.
 * Callers reach the stored values through one instance, made on first use.
 */
package com.pelbelia.common;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.utils.SpUtil;

public class CommonAppConfig {
    /**
     * The backend's address: loopback by default, or the "pelbelia.host" system property.
     */
    public static String HOST = System.getProperty("pelbelia.host", "http://127.0.0.1:8600");

    private static final String UID = "uid";
    private static final String TOKEN = "token";
    private static final String USER_INFO = "userInfo";
    private static CommonAppConfig sInstance;

    public static CommonAppConfig getInstance() {
        if (sInstance == null) {
            sInstance = new CommonAppConfig();
        }
        return sInstance;
    }

    public String getUid() {
        return SpUtil.getInstance().getStringValue(UID);
    }

    public String getToken() {
        return SpUtil.getInstance().getStringValue(TOKEN);
    }

    /**
     * Each call overwrites the stored uid and token, which HttpClient then adds to every later
     * request.
     */
    public void setLoginInfo(String uid, String token, boolean save) {
        SpUtil.getInstance().setStringValue(UID, uid);
        SpUtil.getInstance().setStringValue(TOKEN, token);
    }

    public UserBean getUserBean() {
        String json = SpUtil.getInstance().getStringValue(USER_INFO);
        // With no stored string this yields null; otherwise fastjson fills a new UserBean from the
        // JSON that setUserBean wrote.
        return json == null ? null : JSON.parseObject(json, UserBean.class);
    }

    public void setUserBean(UserBean bean) {
        SpUtil.getInstance().setStringValue(USER_INFO, JSON.toJSONString(bean));
    }

    public String getVotesName() {
        return "云豆";
    }
}
