/*
 * Stand-in for the app's backend server: a plain JVM program on a loopback port. State is held in
 * memory, seeded from the JSON files under backend/ on the class path; every reply is computed from
 * that state and the request. Wire format: "/appapi/?s=Service.method" with form parameters plus
 * uid and token; reply {"ret":200,"msg":"","data":{"code":0,"msg":"...","info":[...]}}.
 * Run: java com.pelbelia.backend.Backend [port]  (default 8600).
 */
package com.pelbelia.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.imageio.ImageIO;

public class Backend {

    /** One call of the API: the request in, the data part of the reply out. */
    public interface Api {
        JSONObject call(Req r);
    }

    public final Map<String, Api> apis = new HashMap<>();
    public final Map<String, Function<Req, String>> pages = new HashMap<>();
    /** Every Service.method called, in order. */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    public JSONArray users;
    /** The SMS code last sent to each phone. */
    public final Map<String, String> codes = new HashMap<>();
    private final Map<String, JSONObject> seeds = new HashMap<>();
    private HttpServer mServer;

    public static void main(String[] args) throws IOException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8600);
        System.out.println("backend stand-in at " + b.url());
    }

    public static Backend start(int port) throws IOException {
        Backend b = new Backend();
        b.reset();
        b.mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        b.mServer.createContext("/", b::handle);
        b.mServer.start();
        return b;
    }

    /** Drops all state and seeds it again. */
    public synchronized void reset() {
        apis.clear();
        pages.clear();
        calls.clear();
        codes.clear();
        seeds.clear();
        users = seed("users.json").getJSONArray("users");
        UserApi.install(this);
        LiveApi.install(this);
        LoginApi.install(this);
        CoinApi.install(this);
        InviteApi.install(this);
        AuthApi.install(this);
        TaskApi.install(this);
        HomeApi.install(this);
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** The file's state: areas that seed the same file share it until the next reset. */
    public JSONObject seed(String file) {
        return seeds.computeIfAbsent(file, this::read);
    }

    private JSONObject read(String file) {
        try (InputStream in = Backend.class.getResourceAsStream("/backend/" + file)) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers a call; with login, a request whose uid and token don't match a user is refused. */
    public void api(String name, boolean login, Api api) {
        apis.put(name, r -> login && r.user == null ? fail(700, "登录已过期，请重新登录") : api.call(r));
    }

    public JSONObject user(String uid) {
        for (int i = 0; i < users.size(); i++) {
            if (users.getJSONObject(i).getString("id").equals(uid)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    /** True when the code is the one last sent to the phone; a matched code is used up. */
    public boolean checkCode(String mobile, String code) {
        boolean match = !mobile.isEmpty() && code.equals(codes.get(mobile));
        if (match) {
            codes.remove(mobile);
        }
        return match;
    }

    /** The address of an image that this server draws for the name. */
    public String img(String name) {
        return url() + "/img/" + name + ".png";
    }

    public static JSONObject ok(String msg, Object... info) {
        JSONObject data = new JSONObject();
        data.put("code", 0);
        data.put("msg", msg);
        data.put("info", new JSONArray(new ArrayList<>(List.of(info))));
        return data;
    }

    public static JSONObject fail(int code, String msg) {
        JSONObject data = ok(msg);
        data.put("code", code);
        return data;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Req r = new Req(ex);
        String path = ex.getRequestURI().getPath();
        String s = r.p.get("s");
        byte[] body;
        String type = "text/html; charset=utf-8";
        if (s != null) {
            calls.add(s);
            Api api = apis.get(s);
            r.user = user(String.valueOf(r.p.get("uid")));
            if (r.user != null && !r.user.getString("token").equals(r.p.get("token"))) {
                r.user = null;
            }
            JSONObject reply = new JSONObject();
            reply.put("ret", api == null ? 400 : 200);
            reply.put("msg", api == null ? "unknown call " + s : "");
            reply.put("data", api == null ? null : api.call(r));
            body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        } else if (path.startsWith("/img/")) {
            body = image(path);
            type = "image/png";
        } else if (pages.containsKey(path)) {
            body = ("<html><body>" + pages.get(path).apply(r) + "</body></html>").getBytes(StandardCharsets.UTF_8);
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 64x64 square in a colour taken from the name. */
    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A request: its query and form parameters, its raw body, and the user its uid and token name. */
    public static class Req {
        public final Map<String, String> p = new LinkedHashMap<>();
        public byte[] body;
        public JSONObject user;

        Req(HttpExchange ex) throws IOException {
            parse(ex.getRequestURI().getRawQuery());
            body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                p.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        public String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        public int getInt(String key) {
            String v = get(key);
            return v.isEmpty() ? 0 : Integer.parseInt(v);
        }
    }
}
