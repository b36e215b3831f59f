/*
 * Backend stand-in: the user's beans (its "votes") and coins, the exchange of beans into coins at
 * the rate, withdrawal accounts, withdrawals with their fee tiers, and the page of the user's
 * withdrawals. Seeded from backend/coin.json (terms, and per user first_cash, accounts, cash).
 */
package com.pelbelia.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.concurrent.atomic.AtomicInteger;

class CoinApi {

    static void install(Backend b) {
        JSONObject seed = b.seed("coin.json");
        JSONObject states = seed.getJSONObject("users");
        AtomicInteger lastId = new AtomicInteger();
        for (String uid : states.keySet()) {
            for (Object o : states.getJSONObject(uid).getJSONArray("accounts")) {
                lastId.set(Math.max(lastId.get(), ((JSONObject) o).getIntValue("id")));
            }
        }
        b.apis.put("Main.getRegisterCode", b.apis.get("Main.getCommonCode"));
        b.api("Main.getProfit", true, r -> {
            JSONObject s = state(states, r.user);
            JSONObject info = new JSONObject();
            info.put("votestotal", r.user.getString("votes"));
            info.put("votes", r.user.getString("votes"));
            for (String key : new String[]{"exchange_rate", "cash_money_limit", "cash_bili", "cash_bili_limit", "tips", "yzh_title"}) {
                info.put(key, seed.getString(key));
            }
            info.put("yzh_url", b.url() + "/appapi/page/yzh");
            info.put("cash_count", plain(monthTotal(s)));
            info.put("first_cash", s.getIntValue("first_cash"));
            return Backend.ok("", info);
        });
        b.api("Main.votesToCoin", true, r -> {
            BigDecimal votes = amount(r.get("votes"));
            BigDecimal balance = new BigDecimal(r.user.getString("votes"));
            if (votes == null || votes.signum() <= 0) {
                return Backend.fail(1001, "请输入正确的兑换数量");
            }
            if (votes.compareTo(balance) > 0) {
                return Backend.fail(1002, "云豆不足");
            }
            BigDecimal coin = votes.multiply(seed.getBigDecimal("exchange_rate")).setScale(2, RoundingMode.HALF_UP);
            r.user.put("votes", plain(balance.subtract(votes)));
            r.user.put("coin", plain(new BigDecimal(r.user.getString("coin")).add(coin)));
            return Backend.ok("兑换成功，获得" + plain(coin) + "金币");
        });
        b.api("Main.getCashAccountList", true, r -> Backend.ok("", state(states, r.user).getJSONArray("accounts").toArray()));
        b.api("Main.addCashAccount", true, r -> {
            int type = r.getInt("type");
            if (type != 1 && type != 3) {
                return Backend.fail(1001, "请选择账户类型");
            }
            if (r.get("account").isEmpty() || r.get("name").isEmpty() || type == 3 && r.get("bank_name").isEmpty()) {
                return Backend.fail(1002, "请填写完整的账户信息");
            }
            if (type == 1 && !b.checkCode(r.get("account"), r.get("code"))) {
                return Backend.fail(1003, "验证码错误");
            }
            JSONArray accounts = state(states, r.user).getJSONArray("accounts");
            JSONObject account = find(accounts, r.get("id"));
            String msg = account == null ? "绑定成功" : "修改成功";
            if (account == null) {
                account = new JSONObject();
                account.put("id", String.valueOf(lastId.incrementAndGet()));
                accounts.add(account);
            }
            account.put("type", type);
            account.put("account", r.get("account"));
            account.put("user_name", r.get("name"));
            account.put("bank_name", type == 3 ? r.get("bank_name") : "");
            return Backend.ok(msg, account);
        });
        b.api("Main.doCash", true, r -> {
            JSONObject s = state(states, r.user);
            JSONObject account = find(s.getJSONArray("accounts"), r.get("accountid"));
            BigDecimal votes = amount(r.get("votes"));
            BigDecimal step = seed.getBigDecimal("cash_step");
            BigDecimal balance = new BigDecimal(r.user.getString("votes"));
            if (account == null) {
                return Backend.fail(1001, "请选择提现账户");
            }
            if (votes == null || votes.signum() <= 0 || votes.remainder(step).signum() != 0) {
                return Backend.fail(1002, "提现数量需为" + plain(step) + "云豆的整数倍");
            }
            if (votes.compareTo(balance) > 0) {
                return Backend.fail(1003, "云豆不足");
            }
            if (s.getIntValue("first_cash") == 1 && !b.checkCode(r.get("mobile"), r.get("code"))) {
                return Backend.fail(1004, "验证码错误");
            }
            // the fee tier: the month's total up to the limit, or over it
            BigDecimal money = votes.divide(seed.getBigDecimal("cash_rate"), 2, RoundingMode.DOWN);
            boolean low = monthTotal(s).add(money).compareTo(seed.getBigDecimal("cash_money_limit")) <= 0;
            BigDecimal fee = money.multiply(seed.getBigDecimal(low ? "cash_bili" : "cash_bili_limit"))
                    .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
            JSONObject cash = new JSONObject();
            cash.put("votes", plain(votes));
            cash.put("money", plain(money));
            cash.put("fee", plain(fee));
            cash.put("account", account.getString("account"));
            cash.put("addtime", System.currentTimeMillis() / 1000);
            s.getJSONArray("cash").add(cash);
            s.put("first_cash", 0);
            r.user.put("votes", plain(balance.subtract(votes)));
            return Backend.ok("提现申请已提交，预计到账" + plain(money.subtract(fee)) + "元");
        });
        b.pages.put("/appapi/page/yzh", r -> "<h3>" + seed.getString("yzh_title") + "</h3><p>" + seed.getString("yzh_text") + "</p>");
        b.pages.put("/appapi/cash/record", r -> {
            JSONObject user = b.user(r.get("uid"));
            if (user == null || !user.getString("token").equals(r.get("token"))) {
                return "<p>请先登录</p>";
            }
            JSONArray list = state(states, user).getJSONArray("cash");
            StringBuilder html = new StringBuilder(list.isEmpty() ? "<h3>提现记录</h3><p>暂无记录</p>" : "<h3>提现记录</h3>");
            for (Object o : list) {
                JSONObject c = (JSONObject) o;
                html.append(String.format("<p>%s 提现%s云豆 %s元（手续费%s元）至 %s</p>",
                        time(c).toLocalDate(), c.get("votes"), c.get("money"), c.get("fee"), c.get("account")));
            }
            return html.toString();
        });
    }

    /** The user's part of the seed; a user that it lacks starts with no accounts or withdrawals. */
    private static JSONObject state(JSONObject states, JSONObject user) {
        String uid = user.getString("id");
        if (!states.containsKey(uid)) {
            states.put(uid, JSON.parseObject("{\"first_cash\":1,\"accounts\":[],\"cash\":[]}"));
        }
        return states.getJSONObject(uid);
    }

    private static JSONObject find(JSONArray accounts, String id) {
        for (Object o : accounts) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The money withdrawn this month. */
    private static BigDecimal monthTotal(JSONObject s) {
        BigDecimal total = BigDecimal.ZERO;
        for (Object o : s.getJSONArray("cash")) {
            if (YearMonth.from(time((JSONObject) o)).equals(YearMonth.now())) {
                total = total.add(((JSONObject) o).getBigDecimal("money"));
            }
        }
        return total;
    }

    private static LocalDateTime time(JSONObject cash) {
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(cash.getLongValue("addtime")), ZoneId.systemDefault());
    }

    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String plain(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }
}
