/*
 * Tests the daily task screen. The one-key receive panel lists the rewards that can be claimed.
 * The task list has five rows whose views depend on each task, and tasks() waits for those rows. A
 * row's finish button starts MainActivity, or finishes the screen when it was opened through
 * RouteUtil.forwardTask with live.
 */
package com.pelbelia.main.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelbelia.common.utils.RouteUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.MainActivity;
import com.pelbelia.test.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TaskActivityTest extends AppTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static ViewGroup tasks(TaskActivity activity) throws Exception {
        ViewGroup list = activity.findViewById(R.id.everyday_task);
        await(() -> list.getChildCount() == 5);
        return list;
    }

    @Test
    public void claimAllEmptiesTheStripAndRaisesTheCoins() throws Exception {
        TaskActivity activity = Robolectric.setupActivity(TaskActivity.class);
        View panel = activity.findViewById(R.id.view_one_key_receive);
        ViewGroup strip = activity.findViewById(R.id.rv_receive_task);
        // The panel is visible once loading ends. Its strip holds two rewards, the first showing
        // +20.
        await(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals(2, strip.getChildCount());
        assertEquals("+20", text(strip.getChildAt(0), R.id.number));
        tasks(activity);
        assertEquals("累积点滴 收获满满(活动时间：2025-01-01~2030-12-31)", text(activity.getWindow().getDecorView(), R.id.tv_sub_title));

        activity.findViewById(R.id.btn_receive).performClick();
        // Claiming everything hides the panel, shows a toast for 50 coins and sets user 1001's
        // coin to 550.
        await(() -> panel.getVisibility() == View.GONE);
        assertEquals("领取成功，获得50金币", ShadowToast.getTextOfLatestToast());
        assertEquals("550", backend.user("1001").getString("coin"));
    }

    @Test
    public void guardTaskShowsItsProgressAndOpensItsDialog() throws Exception {
        TaskActivity activity = Robolectric.setupActivity(TaskActivity.class);
        ViewGroup list = tasks(activity);
        // Rows differ by task: row 0 hides the guard view, row 1's finish button is disabled and
        // row 3 hides its number.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.view_guard).getVisibility());
        assertFalse(list.getChildAt(1).findViewById(R.id.tofinish).isEnabled());
        assertEquals(View.GONE, list.getChildAt(3).findViewById(R.id.number).getVisibility());
        View guard = list.getChildAt(4);
        assertEquals(View.VISIBLE, guard.findViewById(R.id.view_guard).getVisibility());
        // Row 4 is the guard task: overall progress 3 of 10, today 3 of 4, and a progress bar at
        // 3.
        assertEquals("当前进度：3/10", text(guard, R.id.tv_cur_progress));
        assertEquals("今日完成进度：3/4", text(guard, R.id.tv_day_progress));
        assertEquals(3, ((ProgressBar) guard.findViewById(R.id.progressbar)).getProgress());

        // Clicking the progress area opens the guard dialog. Its bar maximum of 10 matches the
        // overall target in the row.
        guard.findViewById(R.id.view_progress).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("金脉守护", text(dialog.getWindow().getDecorView(), R.id.name));
        assertEquals(10, ((ProgressBar) dialog.findViewById(R.id.progressbar)).getMax());
    }

    @Test
    public void finishOpensTheMainScreenOrReturnsToTheRoom() throws Exception {
        TaskActivity activity = Robolectric.setupActivity(TaskActivity.class);
        tasks(activity).getChildAt(0).findViewById(R.id.tofinish).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Started from anywhere else, the screen stays open after starting MainActivity.
        assertFalse(activity.isFinishing());

        // forwardTask starts TaskActivity from the application. That intent is taken from the
        // application shadow, so the new screen is built with the extras forwardTask set.
        RouteUtil.forwardTask("live");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TaskActivity fromRoom = Robolectric.buildActivity(TaskActivity.class, intent).setup().get();
        tasks(fromRoom).getChildAt(0).findViewById(R.id.tofinish).performClick();
        assertTrue(fromRoom.isFinishing());
    }
}
