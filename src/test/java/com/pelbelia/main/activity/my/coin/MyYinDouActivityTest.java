/*
 * Tests the balance screen of user 1001: the exchange of beans into coins with its fee, the bind
 * dialog that lists the bound accounts, and the buttons that open other screens. Each test starts
 * the activity fresh. The click helper taps a view and takes the next started intent, or null when
 * none was started.
 */
package com.pelbelia.main.activity.my.coin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.pelbelia.common.HtmlConfig;
import com.pelbelia.main.R;
import com.pelbelia.test.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MyYinDouActivityTest extends AppTest {
    private MyYinDouActivity a;

    @Before
    public void start() {
        a = Robolectric.setupActivity(MyYinDouActivity.class);
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private Intent click(int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void exchangesBeansIntoCoins() throws Exception {
        await(() -> "3000000".equals(text(R.id.tv_coin)));
        assertEquals("（主播云豆兑换需要 20.0% 手续费用）", text(R.id.tv_tips));
        ((TextView) a.findViewById(R.id.et_exchange_total)).setText("150");
        // The 20.0% fee leaves 80%, so 150 beans preview as 120.00 coins.
        assertEquals("120.00", text(R.id.tv_jinbi));
        click(R.id.btn_exchange);
        // After the exchange, the balance drops by 150 to 2999850, the input resets to 0, and the
        // stored coin rises by 120, from 500 to 620.
        await(() -> "2999850".equals(text(R.id.tv_coin)));
        assertEquals("0", text(R.id.et_exchange_total));
        assertEquals("620", backend.user("1001").getString("coin"));
    }

    @Test
    public void bindDialogShowsTheBoundAccountsAndOpensTheBindScreen() throws Exception {
        click(R.id.btn_bind);
        // The dialog may appear later than the tap, so the test waits for it.
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("6222020200001234", ((TextView) dialog.findViewById(R.id.tv_bank)).getText().toString());
        dialog.findViewById(R.id.btn_bank).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        // Tapping the bank row opens the bind screen with type 3 and id 1, the extras the edit
        // test in CashBindActivityTest uses.
        assertEquals(CashBindActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("type", 0));
        assertEquals("1", intent.getStringExtra("id"));
    }

    @Test
    public void buttonsOpenWithdrawExchangeAndTheRecordPage() {
        assertEquals(YinDouCashActivity.class.getName(), click(R.id.btn_withdraw).getComponent().getClassName());
        assertEquals(CoinExchangeActivity.class.getName(), click(R.id.btn_coin_exchange).getComponent().getClassName());
        // The record page URL carries the logged-in uid and token as query parameters.
        assertEquals(HtmlConfig.CASH_RECORD + "?uid=1001&token=token1001", click(R.id.btn_detail).getStringExtra("url"));
    }
}
