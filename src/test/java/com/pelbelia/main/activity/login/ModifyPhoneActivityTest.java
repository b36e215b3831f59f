/*
 * Tests the change-phone screen. Requesting a code disables the code button and starts a countdown
 * on its label. A wrong code is refused with a toast, and the code the backend sent updates user
 * 1001's mobile and finishes the screen. An empty phone is refused before any request is made.
 */
package com.pelbelia.main.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbelia.main.R;
import com.pelbelia.test.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ModifyPhoneActivityTest extends AppTest {

    @Test
    public void changesThePhoneWithTheSentCode() throws Exception {
        ModifyPhoneActivity activity = Robolectric.setupActivity(ModifyPhoneActivity.class);
        assertEquals("修改手机号", ((TextView) activity.findViewById(R.id.titleView)).getText().toString());
        EditText phone = activity.findViewById(R.id.et_phone);
        TextView getCode = activity.findViewById(R.id.btn_get_code);
        phone.setText("13912345678");
        getCode.performClick();
        await(() -> !getCode.isEnabled());
        String code = backend.codes.get("13912345678");
        assertNotNull(code);
        // One second after the request the label counts down to 58s. Sixty more seconds end the
        // countdown, so the label resets and the button enables again, and the second code request
        // below depends on that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重新获取(58s)", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        ((EditText) activity.findViewById(R.id.et_code)).setText("000000".equals(code) ? "111111" : "000000");
        activity.findViewById(R.id.btn_commit).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        // The code is asked for again and read from backend.codes only afterwards, because the new
        // request may replace the earlier code.
        getCode.performClick();
        await(() -> !getCode.isEnabled());
        ((EditText) activity.findViewById(R.id.et_code)).setText(backend.codes.get("13912345678"));
        activity.findViewById(R.id.btn_commit).performClick();
        await(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13912345678", backend.user("1001").getString("mobile"));
    }

    @Test
    public void emptyPhoneIsRefusedWithoutARequest() {
        ModifyPhoneActivity activity = Robolectric.setupActivity(ModifyPhoneActivity.class);
        EditText phone = activity.findViewById(R.id.et_phone);
        activity.findViewById(R.id.btn_get_code).performClick();
        // The phone error comes from the code button with no request. The commit that follows also
        // makes no call while the phone is empty.
        assertEquals("请输入手机号", String.valueOf(phone.getError()));
        ((EditText) activity.findViewById(R.id.et_code)).setText("123456");
        activity.findViewById(R.id.btn_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(backend.calls.isEmpty());
        assertFalse(activity.isFinishing());
    }
}
