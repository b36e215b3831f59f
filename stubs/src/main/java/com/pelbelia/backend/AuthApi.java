/*
 * Backend stand-in: real-name and anchor verification, the cloud storage's uploads (a token, then
 * the raw bytes of each file, stored under the remote name it answers) and reports of users.
 * Seeded from backend/auth.json: the verification state per uid and the report reasons.
 */
package com.pelbelia.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AuthApi {
    /** Per uid: is_auth, is_anchor_auth ("1" when done) and what was recorded for them. */
    public static JSONObject auth;
    /** Reports received: uid, touid, content, image (comma-joined remote names). */
    public static JSONArray reports;
    /** Uploaded files by remote name. */
    public static Map<String, byte[]> files;

    static void install(Backend b) {
        JSONObject seed = b.seed("auth.json");
        auth = seed.getJSONObject("auth");
        reports = new JSONArray();
        files = new LinkedHashMap<>();
        Map<String, String> tokens = new HashMap<>();
        b.pages.put("/appapi/page/agreement_anchor", r -> "<h3>主播协议</h3><p>主播须完成实名认证，遵守直播规范，文明直播。</p>");
        b.api("Main.getAuthInfo", true, r -> {
            JSONObject info = new JSONObject();
            info.put("is_auth", state(r).getString("is_auth"));
            info.put("is_anchor_auth", state(r).getString("is_anchor_auth"));
            return Backend.ok("", info);
        });
        b.api("Main.setRealNameAuth", true, r -> {
            if (r.get("real_name").isEmpty() || r.get("cardno").length() != 18) {
                return Backend.fail(1001, "姓名或身份证号有误");
            }
            JSONObject state = state(r);
            state.put("real_name", r.get("real_name"));
            state.put("cardno", r.get("cardno"));
            state.put("is_auth", "1");
            return Backend.ok("认证成功");
        });
        b.api("Upload.getQiNiuToken", true, r -> {
            String token = UUID.randomUUID().toString();
            tokens.put(token, r.user.getString("id"));
            JSONObject info = new JSONObject();
            info.put("token", token);
            return Backend.ok("", info);
        });
        b.api("Upload.file", false, r -> {
            String uid = tokens.get(r.get("upload_token"));
            if (uid == null || r.body.length == 0) {
                return Backend.fail(1001, "上传失败");
            }
            String name = r.get("name");
            String remote = "u" + uid + "_" + (files.size() + 1) + name.substring(Math.max(0, name.lastIndexOf('.')));
            files.put(remote, r.body);
            return Backend.ok("", remote);
        });
        b.api("Main.anchorAuth", true, r -> {
            if (!files.containsKey(r.get("front_view")) || !files.containsKey(r.get("back_view"))) {
                return Backend.fail(1001, "请上传身份证照片");
            }
            JSONObject state = state(r);
            state.put("front_view", r.get("front_view"));
            state.put("back_view", r.get("back_view"));
            state.put("is_anchor_auth", "1");
            return Backend.ok("认证成功");
        });
        b.api("Live.getReportClass", true, r -> Backend.ok("", seed.getJSONArray("report_reasons").toArray()));
        b.api("Live.setReport", true, r -> report(b, r));
        b.api("Main.activeReport", true, r -> report(b, r));
    }

    private static JSONObject state(Backend.Req r) {
        JSONObject state = auth.getJSONObject(r.user.getString("id"));
        if (state == null) {
            state = JSONObject.parseObject("{\"is_auth\":\"0\",\"is_anchor_auth\":\"0\"}");
            auth.put(r.user.getString("id"), state);
        }
        return state;
    }

    private static JSONObject report(Backend b, Backend.Req r) {
        if (b.user(r.get("touid")) == null) {
            return Backend.fail(1001, "用户不存在");
        }
        if (r.get("content").isEmpty()) {
            return Backend.fail(1002, "请填写举报内容");
        }
        for (String image : r.get("image").split(",")) {
            if (!image.isEmpty() && !files.containsKey(image)) {
                return Backend.fail(1003, "图片不存在");
            }
        }
        JSONObject report = new JSONObject();
        report.put("uid", r.user.getString("id"));
        report.put("touid", r.get("touid"));
        report.put("content", r.get("content"));
        report.put("image", r.get("image"));
        reports.add(report);
        return Backend.ok("举报成功");
    }
}
