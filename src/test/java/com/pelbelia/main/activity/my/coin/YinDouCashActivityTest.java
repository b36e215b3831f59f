/*
 * Tests the withdrawal screen of user 1001. It covers a full withdrawal to the bound bank card,
 * the order of the local refusals, and the bind screen that opens when Alipay is picked before an
 * Alipay account is bound. The start helper waits for both start-up requests and the balance. The
 * getCode and refused helpers take any activity, so they serve this screen and CashBindActivity
 * alike.
 */
package com.pelbelia.main.activity.my.coin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelbelia.main.R;
import com.pelbelia.test.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class YinDouCashActivityTest extends AppTest {

    private static TextView view(Activity a, int id) {
        return a.findViewById(id);
    }

    /** Replies to earlier calls arrive before this one's. */
    private static void getCode(Activity a) throws Exception {
        // The disabled button is the sign that the code went out, and callers read backend.codes
        // only after this.
        view(a, R.id.btn_get_code).performClick();
        await(() -> !view(a, R.id.btn_get_code).isEnabled());
    }

    /**
     * Checks the toast at once, so it fits only the refusals made before any request.
     */
    private static void refused(Activity a, String toast) {
        view(a, R.id.btn_withdraw).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private YinDouCashActivity start() throws Exception {
        YinDouCashActivity a = Robolectric.setupActivity(YinDouCashActivity.class);
        // Exactly two requests mark the end of start-up, and the later test counts backend calls
        // from there.
        await(() -> backend.calls.size() == 2 && view(a, R.id.tv_yindou_total).length() > 0);
        return a;
    }

    @Test
    public void withdrawsToTheBoundBankCard() throws Exception {
        YinDouCashActivity a = start();
        ((CheckBox) view(a, R.id.ckb_agreement)).setChecked(true);
        // Fills in the whole withdrawable amount.
        view(a, R.id.tv_all).performClick();
        view(a, R.id.et_phone).setText("13912345678");
        getCode(a);
        view(a, R.id.et_code).setText(backend.codes.get("13912345678"));
        view(a, R.id.btn_withdraw).performClick();
        await(() -> "提现申请已提交，预计到账282元".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withdrawChecksInOrderAndBindingReloadsTheAccounts() throws Exception {
        backend.user("1001").put("votes", "2500000.5");
        YinDouCashActivity a = start();
        view(a, R.id.tv_all).performClick();
        // With the fractional balance, the all button fills 2000000, which is below the balance.
        assertEquals("2000000", view(a, R.id.et_coin).getText().toString());
        view(a, R.id.et_coin).setText("");
        // With the amount cleared, the agreement is checked first, then the amount, phone and
        // code, one refusal per tap.
        refused(a, "请阅读并同意《云账户共享经济合作伙伴协议》协议");
        ((CheckBox) view(a, R.id.ckb_agreement)).setChecked(true);
        refused(a, "请输入要提现的云豆数量");
        view(a, R.id.et_coin).setText("1000000");
        refused(a, "请输入手机号");
        view(a, R.id.et_phone).setText("13912345678");
        refused(a, "请输入验证码");
        view(a, R.id.et_code).setText("1");
        view(a, R.id.tv_ali).performClick();
        // With Alipay picked, the tap opens the bind screen with type 1 instead of withdrawing,
        // and makes no request.
        view(a, R.id.btn_withdraw).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("type", 0));
        assertEquals(2, backend.calls.size());

        // The bind screen is built from the very intent the withdrawal screen started.
        CashBindActivity bind = Robolectric.buildActivity(CashBindActivity.class, intent).setup().get();
        view(bind, R.id.et_name).setText("小云");
        view(bind, R.id.et_phone).setText("13912345678");
        getCode(bind);
        assertEquals("Main.getRegisterCode", backend.calls.get(2));
        view(bind, R.id.et_code).setText(backend.codes.get("13912345678"));
        view(bind, R.id.btn_bind).performClick();
        // Waits for the bind screen to finish and for a getCashAccountList call after the code
        // request, which shows the accounts were fetched again after binding.
        await(() -> bind.isFinishing() && backend.calls.lastIndexOf("Main.getCashAccountList") > 2);
        getCode(a);
        view(a, R.id.btn_withdraw).performClick();
        // The code field still holds 1, so the withdrawal now reaches the backend and is refused
        // there as a wrong code, instead of opening the bind screen.
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
