/*
 * Robolectric tests that drive the phone login, registration and one-key screens through their
 * views against the AppTest backend. Each test checks which activity starts next, what
 * CommonAppConfig holds afterwards, or which events are posted. The submit helper fills the phone,
 * asks for a code, waits until the code button disables, then types the code the backend recorded
 * for that phone and commits. Requests finish asynchronously, so the tests await finishing or a
 * toast instead of asserting right after a click.
 */
package com.pelbelia.main.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.MainActivity;
import com.pelbelia.main.event.RegSuccessEvent;
import com.pelbelia.test.AppTest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class LoginActivityTest extends AppTest {
    /**
     * Filled by onRegSuccessEvent, but only while this test instance is registered on the default
     * EventBus.
     */
    private final List<RegSuccessEvent> events = new ArrayList<>();

    @Subscribe
    public void onRegSuccessEvent(RegSuccessEvent e) {
        events.add(e);
    }

    /**
     * The order matters: backend.codes is read only after the code button turns disabled, which
     * the helper takes as the sign that the code request went through, so a code read earlier
     * could be missing.
     */
    private void submit(Activity activity, String phone) throws Exception {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        TextView getCode = activity.findViewById(R.id.btn_get_code);
        getCode.performClick();
        await(() -> !getCode.isEnabled());
        ((EditText) activity.findViewById(R.id.et_code)).setText(backend.codes.get(phone));
        activity.findViewById(R.id.btn_commit).performClick();
    }

    @Test
    public void phoneLoginReachesMainWithTheLoginInfoKept() throws Exception {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        submit(activity, "13800000001");
        await(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The uid and nickname must come from the backend account for the submitted phone, which
        // shows the login info was stored in CommonAppConfig.
        assertEquals("1001", CommonAppConfig.getInstance().getUid());
        assertEquals("小云", CommonAppConfig.getInstance().getUserBean().getUserNiceName());
    }

    @Test
    public void emptyFieldsShowInlineErrors() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        EditText phone = activity.findViewById(R.id.et_phone);
        activity.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入手机号", String.valueOf(phone.getError()));
        phone.setText("13912345678");
        activity.findViewById(R.id.btn_commit).performClick();
        // Running the main looper lets any work posted by the second click finish before the code
        // error and the call list are checked, so an empty call list proves validation stops
        // before any request.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入验证码", String.valueOf(((EditText) activity.findViewById(R.id.et_code)).getError()));
        assertTrue(backend.calls.isEmpty());
    }

    @Test
    public void registerCreatesTheUserOnceAndPostsRegSuccess() throws Exception {
        // Registering lets onRegSuccessEvent collect posts, and the finally block unregisters so
        // no later test sees this subscriber.
        EventBus.getDefault().register(this);
        try {
            RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
            submit(activity, "13912345678");
            await(activity::isFinishing);
            assertEquals(1, events.size());
            assertEquals("13912345678", backend.user(CommonAppConfig.getInstance().getUid()).getString("mobile"));

            // A second registration with the same phone must be refused with a toast, and that
            // activity stays open.
            RegisterActivity again = Robolectric.setupActivity(RegisterActivity.class);
            submit(again, "13912345678");
            await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(again.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void oneKeyScreenOpensPhoneLogin() {
        LoginByOneKeyActivity activity = Robolectric.setupActivity(LoginByOneKeyActivity.class);
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
