/*
 * Tests the login-type chooser screen. start() opens it, waits for its three login options,
 * advances the main looper one second so the agreement dialog is there, and then confirms or
 * cancels that dialog. The number the one-key login sees comes from the JVM-wide system property
 * shanyan.phone, which is cleared after each test. awaitStarted waits for a started activity and
 * consumes it, so two calls in one test see two successive starts.
 */
package com.pelbelia.main.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.main.R;
import com.pelbelia.main.event.RegSuccessEvent;
import com.pelbelia.test.AppTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class LoginTypeActivityTest extends AppTest {
    /**
     * Both fields are set by start() and read by the tests after it returns.
     */
    private LoginTypeActivity activity;
    private ViewGroup types;

    private void start(boolean agree) throws Exception {
        activity = Robolectric.setupActivity(LoginTypeActivity.class);
        types = activity.findViewById(R.id.login_type_recy);
        await(() -> types.getChildCount() == 3);
        // The clock is advanced before getLatestDialog is called, so delayed main-thread work has
        // run by then and the dialog clicked next exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowDialog.getLatestDialog().findViewById(agree ? R.id.btn_confirm : R.id.btn_cancel).performClick();
    }

    private String awaitStarted() throws Exception {
        // peek leaves the intent queued, and getNextStartedActivity then removes it, so the next
        // awaitStarted waits for a new start.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    @After
    public void clearSetting() {
        // System properties outlive a single test, so the phone is cleared here to keep each test
        // independent.
        System.clearProperty("shanyan.phone");
    }

    @Test
    public void oneKeyLoginReachesMainAsTheDeviceUser() throws Exception {
        System.setProperty("shanyan.phone", "13800000002");
        start(true);
        activity.findViewById(R.id.phone_type_desc).performClick();
        await(activity::isFinishing);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(".activity.MainActivity", main.getComponent().getShortClassName());
        // The one-key login starts MainActivity with showInvite set to true.
        assertTrue(main.getBooleanExtra("showInvite", false));
        assertEquals("1002", CommonAppConfig.getInstance().getUid());
        assertEquals("阿星", CommonAppConfig.getInstance().getUserBean().getUserNiceName());
    }

    @Test
    public void bannedUserSeesTheForbiddenDialog() throws Exception {
        System.setProperty("shanyan.phone", "13800000003");
        start(true);
        activity.findViewById(R.id.phone_type_desc).performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.reason) != null);
        TextView reason = ShadowDialog.getLatestDialog().findViewById(R.id.reason);
        assertEquals("账号因违规直播已被封禁", reason.getText().toString());
        // The uid stays 1001, so the banned account's login info is never stored.
        assertEquals("1001", CommonAppConfig.getInstance().getUid());
    }

    @Test
    public void withoutAgreementNothingIsSent() throws Exception {
        System.setProperty("shanyan.phone", "13800000002");
        start(false);
        // start(false) cancelled the dialog, and the two clicks turn the box on and then off
        // again, so both login paths below must be refused.
        ImageView check = activity.findViewById(R.id.btn_login_check);
        check.performClick();
        assertEquals(R.mipmap.login_check, shadowOf(check.getDrawable()).getCreatedFromResId());
        check.performClick();
        assertEquals(R.mipmap.login_uncheck, shadowOf(check.getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.phone_type_desc).performClick();
        types.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        // Main.getLoginInfo is the only backend call, and it was made before any login attempt, so
        // neither refused click sent a request.
        assertEquals(List.of("Main.getLoginInfo"), backend.calls);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void platformLoginCreatesTheUserAndPhoneOpensLogin() throws Exception {
        start(true);
        // Option 0 opens the phone LoginActivity. Option 1 is a platform login that creates user
        // 1004 with the openid_wx value checked below.
        types.getChildAt(0).performClick();
        assertEquals(".activity.login.LoginActivity", awaitStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        types.getChildAt(1).performClick();
        assertEquals(".activity.MainActivity", awaitStarted());
        assertEquals("1004", CommonAppConfig.getInstance().getUid());
        assertEquals("wx_device", backend.user("1004").getString("openid_wx"));
    }

    @Test
    public void agreementTitlesOpenTheirPagesAndRegSuccessCloses() throws Exception {
        start(true);
        Spanned tip = (Spanned) ((TextView) activity.findViewById(R.id.login_tip)).getText();
        // The tip's second clickable span opens a page whose url extra is the backend base url
        // followed by /appapi/page/privacy.
        tip.getSpans(0, tip.length(), ClickableSpan.class)[1].onClick(null);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(backend.url() + "/appapi/page/privacy", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        EventBus.getDefault().post(new RegSuccessEvent());
        // No await is used here: the activity is already finishing when post returns, because the
        // handler runs during the post.
        assertTrue(activity.isFinishing());
    }
}
