package com.pelbelia.main.activity.my.coin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.CashAccountBean;
import com.pelbelia.test.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CashBindActivityTest extends AppTest {
    private CashBindActivity a;

    private TextView view(int id) {
        return a.findViewById(id);
    }

    @Test
    public void editsTheBoundBankCard() throws Exception {
        // The bean goes in as the data extra next to type 3 and id 1, the same extras the bind
        // dialog of MyYinDouActivityTest sends for the bound card, and the form must show its
        // account number.
        CashAccountBean bean = JSON.parseObject("{\"id\":\"1\",\"type\":3,\"account\":\"6222020200001234\",\"user_name\":\"小云\",\"bank_name\":\"工商银行\"}", CashAccountBean.class);
        a = Robolectric.buildActivity(CashBindActivity.class, new Intent().putExtra("type", 3).putExtra("id", "1").putExtra("data", bean)).setup().get();
        assertEquals("6222020200001234", view(R.id.et_bank_number).getText().toString());
        view(R.id.et_bank_name).setText("建设银行");
        // No code is entered here, and editing this card still succeeds.
        view(R.id.btn_bind).performClick();
        await(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindsAnAlipayAccountOnlyWithTheSentCode() throws Exception {
        a = Robolectric.setupActivity(CashBindActivity.class);
        view(R.id.et_name).setText("小云");
        view(R.id.et_phone).setText("13912345678");
        view(R.id.btn_get_code).performClick();
        // The code is read only after the button turns disabled, which the test takes as the sign
        // that the code was sent.
        await(() -> !view(R.id.btn_get_code).isEnabled());
        String code = backend.codes.get("13912345678");
        // Picks a code sure to differ from the sent one: a sent 482913 gives 000000, and a sent
        // 000000 gives 111111.
        view(R.id.et_code).setText("000000".equals(code) ? "111111" : "000000");
        view(R.id.btn_bind).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        view(R.id.et_code).setText(code);
        view(R.id.btn_bind).performClick();
        await(a::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesMissingFieldsAndABadPhoneLocally() {
        a = Robolectric.setupActivity(CashBindActivity.class);
        view(R.id.btn_bind).performClick();
        assertEquals("请输入您的真实姓名", ShadowToast.getTextOfLatestToast());
        view(R.id.et_name).setText("小云");
        view(R.id.btn_bind).performClick();
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        view(R.id.et_phone).setText("1234567");
        view(R.id.btn_get_code).performClick();
        assertEquals("请输入正确的手机号", String.valueOf(view(R.id.et_phone).getError()));
        // None of these steps, and not the screen's start either, reaches the backend.
        assertTrue(backend.calls.isEmpty());
    }
}
