/*
 * Backend stand-in: the user's account. An SMS code is kept per phone and named in the reply's msg.
 */
package com.pelbelia.backend;

import java.util.Random;

class UserApi {

    static void install(Backend b) {
        Random random = new Random();
        b.api("Main.getCommonCode", false, r -> {
            String mobile = r.get("mobile");
            if (!mobile.matches("1\\d{10}")) {
                return Backend.fail(1001, "请输入正确的手机号");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            b.codes.put(mobile, code);
            return Backend.ok("验证码已发送：" + code);
        });
        b.api("Main.updateMobile", true, r -> {
            if (!b.checkCode(r.get("mobile"), r.get("code"))) {
                return Backend.fail(1002, "验证码错误");
            }
            r.user.put("mobile", r.get("mobile"));
            return Backend.ok("修改成功");
        });
    }
}
