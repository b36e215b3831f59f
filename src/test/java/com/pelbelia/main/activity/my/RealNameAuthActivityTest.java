/*
 * Tests real-name verification. Each submit check runs in a fixed order and shows its own toast,
 * with no request sent. A valid form starts AuthStartTxActivity, which saves the name and card
 * number for user 1001 in AuthApi.auth. The form shows its result page after it pauses and
 * resumes.
 */
package com.pelbelia.main.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pelbelia.backend.AuthApi;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.my.auth.AuthStartTxActivity;
import com.pelbelia.test.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class RealNameAuthActivityTest extends AppTest {

    /**
     * The toast is read right after the click, so each validation toast must be shown
     * synchronously.
     */
    private static void commit(RealNameAuthActivity activity, String toast) {
        activity.findViewById(R.id.tv_commit).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checksRunInOrderAndA17CharacterIdIsRefusedWithoutARequest() throws Exception {
        RealNameAuthActivity activity = Robolectric.setupActivity(RealNameAuthActivity.class);
        // The screen makes two Main.getAuthInfo calls on startup. The test waits for both, so the
        // unchanged call list later proves no check sent a request.
        await(() -> backend.calls.size() == 2);
        commit(activity, "请阅读并同意《主播协议》");
        ((CheckBox) activity.findViewById(R.id.login_tip_check)).setChecked(true);
        commit(activity, "请输入姓名");
        ((EditText) activity.findViewById(R.id.et_name)).setText("李雷");
        commit(activity, "请输入身份证号");
        ((EditText) activity.findViewById(R.id.et_card)).setText("11010119900101123");
        commit(activity, "请输入正确的身份证号");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Main.getAuthInfo", "Main.getAuthInfo"), backend.calls);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theFaceCheckRecordsTheNameAndTheFormThenShowsDone() throws Exception {
        ActivityController<RealNameAuthActivity> controller = Robolectric.buildActivity(RealNameAuthActivity.class).setup();
        RealNameAuthActivity activity = controller.get();
        ((CheckBox) activity.findViewById(R.id.login_tip_check)).setChecked(true);
        ((EditText) activity.findViewById(R.id.et_name)).setText("李雷");
        ((EditText) activity.findViewById(R.id.et_card)).setText("11010119900101123X");
        activity.findViewById(R.id.tv_commit).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthStartTxActivity.class.getName(), next.getComponent().getClassName());

        // The face-check activity is built from the intent the form started, so it gets the name
        // and card number the form passed on.
        AuthStartTxActivity face = Robolectric.buildActivity(AuthStartTxActivity.class, next).setup().get();
        face.findViewById(R.id.btn_start).performClick();
        await(face::isFinishing);
        assertEquals("李雷", AuthApi.auth.getJSONObject("1001").getString("real_name"));
        assertEquals("11010119900101123X", AuthApi.auth.getJSONObject("1001").getString("cardno"));

        // The result page appears only once the form has gone through pause and resume, and the
        // form page is then gone.
        controller.pause().resume();
        await(() -> activity.findViewById(R.id.page_auth_result).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.page_auth).getVisibility());
    }
}
