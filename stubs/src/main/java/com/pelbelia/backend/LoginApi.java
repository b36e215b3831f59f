/*
 * Backend stand-in: login (one-key, SMS code, platform, register; users are created at their first
 * login), the login screen's info and agreement pages, the user's base info and the daily sign-in
 * bonus. Sign-in state per user: "days" signed in a row up to the day "ago" days back.
 */
package com.pelbelia.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Base64;
import java.util.UUID;

class LoginApi {

    static void install(Backend b) {
        JSONObject s = b.seed("login.json");
        JSONObject alert = s.getJSONObject("login_alert");
        for (Object o : alert.getJSONArray("message")) {
            JSONObject m = (JSONObject) o;
            b.pages.put(m.getString("path"), r -> "<h3>" + m.getString("title") + "</h3><p>" + m.getString("content") + "</p>");
        }
        JSONObject sign = s.getJSONObject("sign");
        for (String uid : sign.keySet()) {
            JSONObject st = sign.getJSONObject(uid);
            st.put("last", today() - st.getIntValue("ago"));
        }
        b.api("Main.getLoginInfo", false, r -> {
            JSONArray message = new JSONArray();
            for (Object o : alert.getJSONArray("message")) {
                JSONObject m = (JSONObject) o;
                message.add(new JSONObject().fluentPut("title", m.get("title")).fluentPut("url", b.url() + m.getString("path")));
            }
            JSONObject info = new JSONObject().fluentPut("login_type", s.get("login_type"));
            info.put("login_alert", new JSONObject().fluentPut("login_title", alert.get("login_title")).fluentPut("message", message));
            return Backend.ok("", info);
        });
        b.api("Main.oneKeyLogin", false, r -> {
            String mobile;
            try {
                mobile = new String(Base64.getDecoder().decode(r.get("accessToken")), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                mobile = "";
            }
            return mobile.matches("1\\d{10}") ? Backend.ok("", new JSONObject().fluentPut("mobile", mobile)) : Backend.fail(1001, "一键登录失败");
        });
        b.api("Main.oneKeyLoginSuccess", false, r -> login(b, s, "mobile", r.get("mobile"), r.get("mobile"), ""));
        b.api("Main.userLogin", false, r -> b.checkCode(r.get("mobile"), r.get("code"))
                ? login(b, s, "mobile", r.get("mobile"), r.get("mobile"), "") : Backend.fail(1001, "验证码错误"));
        b.api("Main.userReg", false, r -> {
            if (find(b, "mobile", r.get("mobile")) != null) {
                return Backend.fail(1003, "该手机号已注册");
            }
            return b.checkCode(r.get("mobile"), r.get("code"))
                    ? login(b, s, "mobile", r.get("mobile"), r.get("mobile"), "") : Backend.fail(1001, "验证码错误");
        });
        b.api("Main.loginByThird", false, r -> r.get("openid").isEmpty() ? Backend.fail(1001, "授权失败")
                : login(b, s, "openid_" + r.get("type"), r.get("openid"), r.get("nicename"), r.get("avatar")));
        b.api("Main.getBaseInfo", true, r -> {
            JSONObject u = (JSONObject) r.user.clone();
            u.remove("token");
            u.put("avatar", u.getString("avatar").startsWith("http") ? u.get("avatar") : b.img(u.getString("avatar")));
            return Backend.ok("", u);
        });
        b.api("Main.getBonusList", true, r -> {
            JSONObject st = state(sign, r.user.getString("id"));
            int streak = streak(st);
            boolean signed = st.getLongValue("last") == today();
            JSONObject info = new JSONObject().fluentPut("is_sign", signed ? 1 : 0).fluentPut("count_day", streak);
            info.put("bonus_day", signed ? (streak - 1) % 7 + 1 : streak % 7 + 1);
            info.put("bonus_list", s.get("bonus_list"));
            return Backend.ok("", info);
        });
        b.api("Main.getBonus", true, r -> {
            JSONObject st = state(sign, r.user.getString("id"));
            if (st.getLongValue("last") == today()) {
                return Backend.fail(1001, "今天已经签到过了");
            }
            int streak = streak(st);
            long coin = s.getJSONArray("bonus_list").getJSONObject(streak % 7).getLongValue("coin");
            r.user.put("coin", String.valueOf(r.user.getLongValue("coin") + coin));
            st.put("days", streak + 1);
            st.put("last", today());
            return Backend.ok("签到成功", new JSONObject().fluentPut("coin", coin));
        });
    }

    private static long today() {
        return LocalDate.now().toEpochDay();
    }

    private static JSONObject state(JSONObject sign, String uid) {
        if (!sign.containsKey(uid)) {
            sign.put(uid, new JSONObject());
        }
        return sign.getJSONObject(uid);
    }

    /** Days signed in a row that still count: the last sign was today or yesterday. */
    private static int streak(JSONObject st) {
        return st.containsKey("last") && st.getLongValue("last") >= today() - 1 ? st.getIntValue("days") : 0;
    }

    private static JSONObject find(Backend b, String key, String value) {
        for (int i = 0; i < b.users.size(); i++) {
            if (value.equals(b.users.getJSONObject(i).getString(key))) {
                return b.users.getJSONObject(i);
            }
        }
        return null;
    }

    /** The login info of the user whose key has the value, created when there is none; 1002 for a banned user. */
    private static JSONObject login(Backend b, JSONObject s, String key, String value, String name, String avatar) {
        JSONObject user = find(b, key, value);
        int isreg = user == null ? 1 : 0;
        if (user == null) {
            int id = 1000;
            for (int i = 0; i < b.users.size(); i++) {
                id = Math.max(id, b.users.getJSONObject(i).getIntValue("id"));
            }
            user = new JSONObject().fluentPut("id", String.valueOf(id + 1)).fluentPut(key, value)
                    .fluentPut("token", UUID.randomUUID().toString().replace("-", ""));
            user.put("user_nicename", key.equals("mobile") ? "用户" + value.substring(value.length() - 4) : name);
            user.put("avatar", avatar.isEmpty() ? "u" + (id + 1) : avatar);
            user.put("coin", "0");
            user.put("votes", "0");
            b.users.add(user);
        }
        JSONObject ban = s.getJSONObject("banned").getJSONObject(user.getString("id"));
        if (ban != null) {
            JSONObject data = Backend.fail(1002, "账号已被封禁");
            data.getJSONArray("info").add(ban);
            return data;
        }
        JSONObject info = new JSONObject().fluentPut("id", user.get("id")).fluentPut("token", user.get("token"));
        info.put("isreg", isreg);
        info.put("isagent", s.getJSONArray("agents").contains(user.getString("id")) ? 1 : 0);
        info.put("usersig", "sig" + user.getString("token"));
        return Backend.ok("登录成功", info);
    }
}
