/*
 * Backend stand-in: live rooms (seed backend/live.json): entering and leaving, the audience, the
 * time charge against the viewer's coins (1008 when they run out), follows, user cards,
 * contributors, guards, the prize pool, luck pan draws, the bounty ranking, red packs (each user
 * grabs once, the amounts come from the pack), lucky bags, link mic, opening and ending one's own
 * room, and the week-star page.
 */
package com.pelbelia.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Random;

class LiveApi {
    private final Backend b;
    private final JSONObject live;
    private final JSONArray rooms;
    private final JSONObject follows;
    private final Random random = new Random();

    private LiveApi(Backend b) {
        this.b = b;
        live = b.seed("live.json");
        rooms = live.getJSONArray("rooms");
        follows = live.getJSONObject("follows");
    }

    static void install(Backend b) {
        new LiveApi(b).install();
    }

    private void install() {
        b.api("Live.enterRoom", true, r -> {
            JSONObject room = room(r, true);
            if (room == null) {
                return Backend.fail(1005, "直播已结束");
            }
            String uid = r.user.getString("id");
            if (!room.getJSONArray("audience").contains(uid)) {
                room.getJSONArray("audience").add(uid);
            }
            JSONObject o = info(room, uid);
            JSONObject pack = room.getJSONObject("red_pack");
            if (pack != null && !pack.getJSONArray("amounts").isEmpty()) {
                o.put("red_pack", pack);
            }
            return Backend.ok("", o);
        });
        b.api("Live.leaveRoom", true, r -> {
            room(r, false).getJSONArray("audience").remove(r.user.getString("id"));
            return Backend.ok("");
        });
        b.api("Live.getUserList", false, r -> {
            JSONObject room = room(r, false);
            return Backend.ok("", obj("nums", room.getJSONArray("audience").size(), "userlist", users(room.getJSONArray("audience"), room)));
        });
        b.api("Live.timeCharge", true, r -> {
            JSONObject room = room(r, true);
            if (room == null || room.getIntValue("type") != 3) {
                return Backend.fail(1001, "不是计时房间");
            }
            int price = room.getIntValue("type_val");
            if (!pay(r.user, price)) {
                return Backend.fail(1008, "余额不足");
            }
            room.put("votestotal", room.getLongValue("votestotal") + price);
            room.put("coin_total", room.getLongValue("coin_total") + price);
            JSONObject contribute = room.getJSONObject("contribute");
            String uid = r.user.getString("id");
            contribute.put(uid, contribute.getIntValue(uid) + price);
            return Backend.ok("扣费成功");
        });
        b.api("Live.getVotes", false, r -> Backend.ok("", obj("votestotal", room(r, false).getString("votestotal"))));
        b.api("Live.checkLive", true, r -> {
            JSONObject room = room(r, true);
            if (room == null) {
                return Backend.fail(1005, "直播已结束");
            }
            int type = room.getIntValue("type");
            return Backend.ok(type == 3 ? "本房间为计时房间，每分钟" + room.getIntValue("type_val") + "钻石" : "",
                    obj("type", type, "type_val", room.getIntValue("type_val"), "live_sdk", 0));
        });
        b.api("Live.getLiveInfo", false, r -> {
            JSONObject room = room(r, true);
            return room == null ? Backend.fail(1005, "直播已结束") : Backend.ok("", liveBean(room));
        });
        b.api("Live.getFamilyLiveList", false, r -> {
            JSONArray list = new JSONArray();
            for (JSONObject room : family(r.getInt("familyid"))) {
                list.add(liveBean(room));
            }
            return Backend.ok("", obj("list", list));
        });
        b.api("Live.createRoom", true, r -> {
            String uid = r.user.getString("id");
            JSONObject room = find(rooms, "uid", uid);
            if (room == null) {
                room = obj("uid", uid, "type", 0, "votestotal", 0, "coin_total", 0, "guards", new JSONArray(),
                        "audience", new JSONArray(), "contribute", new JSONObject());
                rooms.add(room);
            }
            String stream = uid + "_" + b.calls.size();
            room.put("title", r.user.getString("user_nicename") + "的直播间");
            room.put("stream", stream);
            room.put("islive", 1);
            JSONObject pack = JSONObject.parseObject(live.getString("anchor_red_pack"));
            pack.put("id", "a" + stream);
            room.put("red_pack", pack);
            JSONObject o = info(room, uid);
            o.put("push", "rtmp://push/live/" + stream);
            o.put("red_pack", pack);
            return Backend.ok("", o);
        });
        b.api("Live.stopRoom", true, r -> {
            JSONObject room = find(rooms, "stream", r.get("stream"));
            if (room != null && room.getString("uid").equals(r.user.getString("id"))) {
                room.put("islive", 0);
            }
            return Backend.ok("直播已结束");
        });
        b.api("Live.checkLiveing", true, r -> {
            JSONObject room = find(rooms, "stream", r.get("stream"));
            return room != null && room.getIntValue("islive") == 1 ? Backend.ok("") : Backend.fail(1005, "直播已结束");
        });
        b.api("Live.getUserCard", false, r -> {
            String uid = r.get("touid");
            JSONObject o = user(uid);
            o.put("follows", follows.containsKey(uid) ? follows.getJSONArray(uid).size() : 0);
            o.put("fans", follows.keySet().stream().filter(fan -> following(fan, uid)).count());
            return Backend.ok("", o);
        });
        b.api("User.setAttent", true, r -> {
            JSONArray mine = (JSONArray) follows.computeIfAbsent(r.user.getString("id"), k -> new JSONArray());
            boolean now = !mine.remove(r.get("touid"));
            if (now) {
                mine.add(r.get("touid"));
            }
            return Backend.ok(now ? "关注成功" : "已取消关注", obj("isattent", now ? 1 : 0));
        });
        b.api("Live.getContribute", false, r -> {
            JSONObject contribute = room(r, false).getJSONObject("contribute");
            JSONArray list = new JSONArray();
            contribute.keySet().stream().sorted((x, y) -> contribute.getIntValue(y) - contribute.getIntValue(x)).forEach(uid -> {
                JSONObject u = user(uid);
                u.put("level_thumb", b.img("level"));
                u.put("total", contribute.getString(uid));
                list.add(u);
            });
            return Backend.ok("", obj("list", list));
        });
        b.api("Live.getGuardList", false, r -> {
            JSONObject room = room(r, false);
            return Backend.ok("", obj("list", users(room.getJSONArray("guards"), room)));
        });
        b.api("Live.getPrizePool", false, r -> {
            JSONObject pool = live.getJSONObject("prize_pool");
            return Backend.ok("奖池等级 Lv." + pool.getIntValue("level") + "，奖池 " + pool.getIntValue("total") + " 钻石");
        });
        b.api("Live.luckPanDraw", true, r -> {
            JSONObject pan = live.getJSONObject("luck_pan");
            if (!pay(r.user, pan.getIntValue("price"))) {
                return Backend.fail(1008, "余额不足");
            }
            JSONArray prizes = pan.getJSONArray("prizes");
            JSONObject prize = prizes.getJSONObject(random.nextInt(prizes.size()));
            pay(r.user, -prize.getIntValue("coin"));
            return Backend.ok("恭喜抽中 " + prize.getString("name"), prize);
        });
        b.api("Live.getBountyRank", false, r -> {
            JSONObject bounty = live.getJSONObject("bounty");
            JSONArray list = new JSONArray();
            for (int i = 0; i < bounty.getJSONArray("list").size(); i++) {
                JSONObject item = bounty.getJSONArray("list").getJSONObject(i);
                JSONObject u = user(item.getString("uid"));
                list.add(obj("anchor_avatar", u.get("avatar"), "anchor_name", u.get("user_nicename"), "bounty_beans",
                        item.get("bounty_beans"), "win_count", item.get("win_count"), "rank", i + 1));
            }
            return Backend.ok("", obj("rule", bounty.get("rule"), "list", list));
        });
        b.api("Live.getRedPack", false, r -> {
            JSONObject pack = room(r, false).getJSONObject("red_pack");
            return pack == null ? Backend.fail(1001, "暂无红包")
                    : Backend.ok(pack.getString("content") + "：共 " + pack.getJSONArray("amounts").size() + " 个，开启后点击领取");
        });
        b.api("Live.grabRedPack", true, r -> {
            JSONObject pack = room(r, false).getJSONObject("red_pack");
            String uid = r.user.getString("id");
            if (pack == null || !("0".equals(r.get("redid")) || pack.getString("id").equals(r.get("redid")))) {
                return Backend.fail(1001, "红包不存在");
            } else if (pack.getJSONObject("got").containsKey(uid)) {
                return Backend.fail(1002, "你已领过该红包");
            } else if (pack.getJSONArray("amounts").isEmpty()) {
                return Backend.fail(1003, "红包已抢完");
            }
            int amount = (Integer) pack.getJSONArray("amounts").remove(0);
            pack.getJSONObject("got").put(uid, amount);
            pay(r.user, -amount);
            return Backend.ok("恭喜抢到 " + amount + " 钻石");
        });
        b.api("Live.joinFudai", true, r -> {
            String uid = r.user.getString("id");
            JSONObject room = rooms.stream().map(o -> (JSONObject) o)
                    .filter(o -> o.getJSONArray("audience").contains(uid)).findFirst().orElse(null);
            if (room == null || !"1".equals(room.getString("bag_switch"))) {
                return Backend.fail(1001, "暂无福袋");
            }
            JSONArray joined = room.getJSONArray("bag_joined");
            if (joined.contains(uid)) {
                return Backend.fail(1002, "已参与本轮福袋");
            } else if (!pay(r.user, room.getIntValue("bag_coin"))) {
                return Backend.fail(1008, "余额不足");
            }
            joined.add(uid);
            JSONObject msg = obj("index", room.getIntValue("bag_index"));
            if (joined.size() >= room.getIntValue("bag_size")) {
                // the bag is full: one of those who joined wins all they paid
                String winner = joined.getString(random.nextInt(joined.size()));
                pay(b.user(winner), -room.getIntValue("bag_coin") * joined.size());
                msg.putAll(obj("is_win", 1, "winner", winner, "winner_name", field(winner, "user_nicename")));
                room.put("bag_index", room.getIntValue("bag_index") + 1);
                joined.clear();
            }
            return Backend.ok("参与成功", msg);
        });
        b.api("Live.linkMic", true, r -> Backend.ok("已申请连麦，等待主播同意"));
        b.pages.put("/appapi/contribute/week_star_rank", r -> {
            StringBuilder html = new StringBuilder("<h3>周星榜</h3><ol>");
            rooms.stream().map(o -> (JSONObject) o).sorted((x, y) -> Long.compare(y.getLongValue("votestotal"), x.getLongValue("votestotal")))
                    .forEach(room -> html.append("<li>").append(field(room.getString("uid"), "user_nicename"))
                            .append(" ").append(room.getString("votestotal")).append("</li>"));
            return html.append("</ol>").toString();
        });
    }

    private static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    private static JSONObject find(JSONArray list, String key, String value) {
        return list.stream().map(o -> (JSONObject) o).filter(o -> value.equals(o.getString(key))).findFirst().orElse(null);
    }

    /** The request's room (liveuid); with live, null unless it is live. */
    private JSONObject room(Backend.Req r, boolean live) {
        JSONObject room = find(rooms, "uid", r.get("liveuid"));
        return room == null || live && room.getIntValue("islive") != 1 ? null : room;
    }

    /** A user's field, or a room anchor's who is not a user. */
    private String field(String uid, String key) {
        JSONObject o = b.user(uid) != null ? b.user(uid) : find(rooms, "uid", uid);
        return o == null ? uid : o.getString(key);
    }

    private JSONObject user(String uid) {
        return obj("id", uid, "user_nicename", field(uid, "user_nicename"), "avatar", b.img(field(uid, "avatar")));
    }

    private JSONArray users(JSONArray uids, JSONObject room) {
        JSONArray list = new JSONArray();
        for (Object uid : uids) {
            JSONObject u = user((String) uid);
            u.put("guard_type", room.getJSONArray("guards").contains(uid) ? 1 : 0);
            list.add(u);
        }
        return list;
    }

    private JSONObject liveBean(JSONObject room) {
        return obj("uid", room.get("uid"), "stream", room.get("stream"), "title", room.get("title"),
                "nums", room.getJSONArray("audience").size(), "userinfo", user(room.getString("uid")));
    }

    /** The room as the overlay shows it to the user uid. */
    private JSONObject info(JSONObject room, String uid) {
        JSONObject o = liveBean(room);
        String anchor = room.getString("uid");
        o.putAll(o.getJSONObject("userinfo"));
        o.put("uid", anchor);
        o.put("pull", "rtmp://play/live/" + room.getString("stream"));
        for (String key : new String[]{"votestotal", "coin_total", "task_switch", "bag_switch", "bag_coin", "islive", "isturntable", "bounty_pk"}) {
            o.put(key, room.getString(key));
        }
        o.put("isattention", anchor.equals(uid) || following(uid, anchor) ? 1 : 0);
        o.put("guard_nums", room.getJSONArray("guards").size());
        o.put("userlist", users(room.getJSONArray("audience"), room));
        o.put("userlist_time", live.getIntValue("userlist_time"));
        int familyId = room.getIntValue("family");
        o.put("family", familyId == 0 ? new JSONObject() : obj("familyId", familyId, "familyName",
                live.getJSONObject("families").getString(String.valueOf(familyId)), "familyLiveNums", String.valueOf(family(familyId).size())));
        return o;
    }

    private java.util.List<JSONObject> family(int familyId) {
        return rooms.stream().map(o -> (JSONObject) o).filter(o -> o.getIntValue("family") == familyId && o.getIntValue("islive") == 1)
                .collect(java.util.stream.Collectors.toList());
    }

    private boolean following(String uid, String toUid) {
        JSONArray list = follows.getJSONArray(uid);
        return list != null && list.contains(toUid);
    }

    /** Takes the coins from the user (a negative price gives them); false when too few. */
    private static boolean pay(JSONObject user, int price) {
        int coin = user.getIntValue("coin");
        if (coin < price) {
            return false;
        }
        user.put("coin", String.valueOf(coin - price));
        return true;
    }
}
