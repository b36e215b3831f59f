/*
 * Backend stand-in: the daily tasks and the level tables. A done task (status 1) holds its reward
 * until it is claimed (status 2); claiming adds the rewards to the user's coins.
 */
package com.pelbelia.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class TaskApi {

    static void install(Backend b) {
        JSONObject seed = b.seed("task.json");
        JSONObject tasks = seed.getJSONObject("tasks");
        b.api("Main.getTaskFansList", true, r -> {
            JSONArray list = new JSONArray();
            for (Object o : tasks(tasks, r)) {
                JSONObject task = new JSONObject((JSONObject) o);
                task.put("thumb", b.img(task.getString("thumb")));
                list.add(task);
            }
            JSONObject info = new JSONObject();
            info.put("list", list);
            info.put("start", seed.getString("start"));
            info.put("end", seed.getString("end"));
            return Backend.ok("", info);
        });
        b.api("Main.getTaskRewardList", true, r -> Backend.ok("", rewards(tasks, r).toArray()));
        b.api("Main.receiveAll", true, r -> {
            JSONArray rewards = rewards(tasks, r);
            if (rewards.isEmpty()) {
                return Backend.fail(1001, "暂无可领取的奖励");
            }
            long sum = 0;
            for (Object o : rewards) {
                ((JSONObject) o).put("status", 2);
                sum += ((JSONObject) o).getLongValue("reward_value");
            }
            r.user.put("coin", String.valueOf(r.user.getLongValue("coin") + sum));
            return Backend.ok("领取成功，获得" + sum + "金币");
        });
        b.api("Main.getLevelList", false, r -> {
            JSONArray levels = seed.getJSONObject("levels").getJSONArray(r.get("type").equals("1") ? "1" : "2");
            Object[] info = new Object[levels.size()];
            for (int i = 0; i < info.length; i++) {
                JSONObject level = new JSONObject(levels.getJSONObject(i));
                level.put("thumb", b.img(level.getString("thumb")));
                if (level.containsKey("car_thumb")) {
                    level.put("car_thumb", b.img(level.getString("car_thumb")));
                }
                info[i] = level;
            }
            return Backend.ok("", info);
        });
    }

    private static JSONArray tasks(JSONObject tasks, Backend.Req r) {
        JSONArray list = tasks.getJSONArray(r.user.getString("id"));
        return list == null ? new JSONArray() : list;
    }

    /** The user's done tasks whose reward is not claimed yet. */
    private static JSONArray rewards(JSONObject tasks, Backend.Req r) {
        JSONArray rewards = new JSONArray();
        for (Object o : tasks(tasks, r)) {
            JSONObject task = (JSONObject) o;
            if (task.getIntValue("status") == 1 && task.getLongValue("reward_value") > 0) {
                rewards.add(task);
            }
        }
        return rewards;
    }
}
