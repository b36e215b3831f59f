/*
 * Backend stand-in: invitations. Each user has an invite code, one inviter at most (another user,
 * bound once by code), invite earnings, and profit records by type (1 recharge, 2 anchor), in pages.
 */
package com.pelbelia.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

class InviteApi {

    static void install(Backend b) {
        JSONObject seed = b.seed("invite.json");
        JSONObject invites = seed.getJSONObject("users");
        // a user who signed up since the seed starts with a code of his own and no inviter
        Function<JSONObject, JSONObject> mine = user -> (JSONObject) invites.computeIfAbsent(user.getString("id"),
                uid -> new JSONObject().fluentPut("code", "U" + uid).fluentPut("parent", "")
                        .fluentPut("todayVote", "0.00").fluentPut("totalVote", "0.00"));
        b.api("Main.getInviteInfo", true, r -> {
            JSONObject info = (JSONObject) mine.apply(r.user).clone();
            info.remove("parent");
            info.put("qr", b.img("qr_" + info.getString("code")));
            info.put("agentCharge", seed.getString("agentCharge"));
            info.put("agentGift", seed.getString("agentGift"));
            info.put("userinfo", userinfo(b, r.user));
            return Backend.ok("", info);
        });
        b.api("Main.bindParent", true, r -> {
            JSONObject me = mine.apply(r.user);
            for (String uid : invites.keySet()) {
                if (invites.getJSONObject(uid).getString("code").equalsIgnoreCase(r.get("code")) && !uid.equals(r.user.getString("id"))) {
                    if (!me.getString("parent").isEmpty()) {
                        return Backend.fail(1002, "您已绑定过上级");
                    }
                    me.put("parent", uid);
                    return Backend.ok("绑定成功");
                }
            }
            return Backend.fail(1001, "邀请码无效");
        });
        b.api("Main.getInviteProfitInfo", true, r -> {
            JSONArray all = seed.getJSONObject("profits").getJSONArray(r.user.getString("id"));
            List<Object> page = new ArrayList<>();
            int size = seed.getIntValue("pageSize");
            int skip = (Math.max(1, r.getInt("p")) - 1) * size;
            for (int i = 0; all != null && i < all.size() && page.size() < size; i++) {
                JSONObject record = (JSONObject) all.getJSONObject(i).clone();
                if (record.remove("type").equals(r.getInt("type")) && skip-- <= 0) {
                    record.put("userinfo", userinfo(b, b.user(record.getString("uid"))));
                    page.add(record);
                }
            }
            return Backend.ok("", page.toArray());
        });
    }

    private static JSONObject userinfo(Backend b, JSONObject user) {
        return new JSONObject().fluentPut("avatar", b.img(user.getString("avatar")))
                .fluentPut("user_nicename", user.getString("user_nicename"));
    }
}
