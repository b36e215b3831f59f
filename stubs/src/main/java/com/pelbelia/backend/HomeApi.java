/*
 * Backend stand-in: the home lists, built on the live rooms and follows of backend/live.json (the
 * state LiveApi keeps): hot rooms by votes, followed rooms by class, a user's follow list, and the
 * rooms in PK with both sides' data (pairs in backend/home.json). Each list comes a page at a time;
 * a page below 1 counts as 1.
 */
package com.pelbelia.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.stream.Stream;

class HomeApi {
    private final Backend b;
    private final JSONObject home;
    private final JSONArray rooms;
    private final JSONObject follows;

    private HomeApi(Backend b) {
        this.b = b;
        JSONObject live = b.seed("live.json");
        home = b.seed("home.json");
        rooms = live.getJSONArray("rooms");
        follows = live.getJSONObject("follows");
    }

    static void install(Backend b) {
        new HomeApi(b).install();
    }

    private void install() {
        b.api("Main.getHot", false, r -> page(r, live()
                .sorted((x, y) -> Long.compare(y.getLongValue("votestotal"), x.getLongValue("votestotal"))).map(this::liveBean)));
        // type 1: followed anchors now live, 2: those not live, 3: live rooms the user guards
        b.api("Main.getFollow", true, r -> {
            String uid = r.user.getString("id");
            int type = r.getInt("type");
            return page(r, type == 3 ? live().filter(o -> o.getJSONArray("guards").contains(uid)).map(this::liveBean)
                    : follows(uid).filter(anchor -> (liveRoom(anchor) != null) == (type == 1)).map(this::followed));
        });
        b.api("User.getFollowsList", false, r -> page(r, follows(r.get("touid")).map(this::followed)));
        b.api("Main.getPkList", false, r -> page(r, home.getJSONArray("pk").stream().map(o -> (JSONObject) o)
                .filter(pair -> liveRoom(pair.getString("uid")) != null && liveRoom(pair.getString("pk_uid")) != null)
                .map(pair -> {
                    JSONObject pk = side(pair, "uid", "gift_amount");
                    side(pair, "pk_uid", "pk_gift_amount").forEach((key, value) -> pk.put("pk_" + key, value));
                    return pk;
                })));
    }

    private Stream<JSONObject> live() {
        return rooms.stream().map(o -> (JSONObject) o).filter(o -> o.getIntValue("islive") == 1);
    }

    private JSONObject liveRoom(String uid) {
        return live().filter(o -> uid.equals(o.getString("uid"))).findFirst().orElse(null);
    }

    private Stream<String> follows(String uid) {
        JSONArray list = follows.getJSONArray(uid);
        return list == null ? Stream.empty() : list.stream().map(String::valueOf);
    }

    private JSONObject liveBean(JSONObject room) {
        JSONObject o = new JSONObject();
        for (String key : new String[]{"uid", "stream", "title"}) {
            o.put(key, room.get(key));
        }
        o.put("nums", room.getJSONArray("audience").size());
        o.put("pull", "rtmp://play/live/" + room.getString("stream"));
        o.put("userinfo", user(room.getString("uid")));
        return o;
    }

    /** A followed anchor: the live room, or who they are. */
    private JSONObject followed(String uid) {
        JSONObject room = liveRoom(uid);
        if (room != null) {
            return liveBean(room);
        }
        JSONObject o = new JSONObject();
        o.put("uid", uid);
        o.put("userinfo", user(uid));
        return o;
    }

    /** One side of a PK pair: its room and its gift total. */
    private JSONObject side(JSONObject pair, String uidKey, String giftKey) {
        JSONObject o = liveBean(liveRoom(pair.getString(uidKey)));
        o.put("gift_amount", pair.get(giftKey));
        return o;
    }

    /** A user, or a room's anchor who is not one. */
    private JSONObject user(String uid) {
        JSONObject u = b.user(uid) != null ? b.user(uid)
                : rooms.stream().map(o -> (JSONObject) o).filter(o -> uid.equals(o.getString("uid"))).findFirst().orElse(new JSONObject());
        JSONObject o = new JSONObject();
        o.put("id", uid);
        o.put("user_nicename", u.getString("user_nicename"));
        o.put("avatar", b.img(u.getString("avatar")));
        return o;
    }

    /** The page p of the list: info[0].list. */
    private JSONObject page(Backend.Req r, Stream<JSONObject> list) {
        int size = home.getIntValue("page_size");
        JSONArray page = new JSONArray();
        list.skip((long) (Math.max(r.getInt("p"), 1) - 1) * size).limit(size).forEach(page::add);
        JSONObject o = new JSONObject();
        o.put("list", page);
        return Backend.ok("", o);
    }
}
