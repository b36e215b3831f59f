/*
 * Tests the daily check-in bonus on MainActivity against AppTest's backend, which logs in as 1001
 * unless a test logs in as someone else. Each test clicks sign in after a one-second wait, then
 * checks the screen and the stored coins.
 */
package com.pelbelia.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.my.InviteActivity;
import com.pelbelia.main.bean.BonusBean;
import com.pelbelia.main.views.BonusViewHolder;
import com.pelbelia.test.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

public class MainActivityTest extends AppTest {

    @Test
    public void signingTheBonusAddsTheDaysCoinsAndHides() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The bonus view is added asynchronously, so the test waits for its sign button.
        await(() -> activity.findViewById(R.id.btn_sign) != null);
        // A 2-day streak highlights the third day in white; txt4 shows 40金币.
        assertEquals("已连续签到2天", ((TextView) activity.findViewById(R.id.day)).getText().toString());
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.txt3)).getCurrentTextColor());
        assertEquals("40金币", ((TextView) activity.findViewById(R.id.txt4)).getText().toString());
        TextView coin = activity.findViewById(R.id.coin);
        // Waits a second before clicking sign.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.btn_sign).performClick();
        View result = activity.findViewById(R.id.result);
        await(() -> result.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Signing adds 30 coins: 500 becomes 530. The view is then removed, and no screen is
        // opened.
        assertEquals("+30", coin.getText().toString());
        assertNull(activity.findViewById(R.id.btn_sign));
        assertEquals("530", backend.user("1001").getString("coin"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void showInviteOpensTheInviteScreen() {
        Intent intent = new Intent().putExtra("showInvite", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // showInvite set to true makes startup open InviteActivity.
        assertEquals(InviteActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSecondClaimIsRefused() throws Exception {
        // User 1002 has already signed today.
        CommonAppConfig.getInstance().setLoginInfo("1002", "token1002", true);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        BonusViewHolder holder = new BonusViewHolder(activity, activity.findViewById(android.R.id.content));
        // Seven default day beans are enough to show the view and let it accept a click.
        holder.setData(Collections.nCopies(7, new BonusBean()), 4, "4");
        holder.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.btn_sign).performClick();
        await(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        // The refused claim leaves 1002's balance at 20.
        assertEquals("20", backend.user("1002").getString("coin"));
    }
}
