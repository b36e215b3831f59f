/*
 * Drives LiveAnchorActivity under Robolectric with the LiveTest helpers. Each test starts
 * broadcasting through broadcast(), advances the main looper's clock, and then checks the screen,
 * the pusher's fields and the calls the backend recorded.
 */
package com.pelbelia.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.pelbelia.live.R;
import com.pelbelia.live.custom.LiveLightView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LiveAnchorActivityTest extends LiveTest {

    private static ActivityController<LiveAnchorActivity> broadcast() throws InterruptedException {
        ActivityController<LiveAnchorActivity> controller = Robolectric.buildActivity(LiveAnchorActivity.class).setup();
        // Waiting for setup() alone is not enough: the test waits until the pusher has a url,
        // which marks the push as started.
        await(() -> controller.get().mPusher.url != null);
        return controller;
    }

    @Test
    public void thePausedRoomEndsAfterItsDelayUnlessResumed() throws Exception {
        ActivityController<LiveAnchorActivity> controller = broadcast();
        LiveAnchorActivity a = controller.get();
        assertEquals("小云", text(a, R.id.name));
        idle(1000);
        // After 1000 ms the timer shows exactly one second.
        assertEquals("时长：00:00:01", text(a, R.id.live_time));
        assertTrue(((ViewGroup) a.findViewById(R.id.container)).getChildAt(1) instanceof LiveLightView);
        // A 20 s pause followed by resume does not end the room, and the next 60 s still reach
        // Live.checkLiveing.
        controller.pause();
        idle(20000);
        controller.resume();
        idle(60000);
        await(() -> backend.calls.contains("Live.checkLiveing"));
        assertFalse(a.isFinishing());
        // Staying paused for 50 s ends the room: the activity finishes, the pusher's url is
        // cleared and Live.stopRoom is called.
        controller.pause();
        idle(50000);
        assertTrue(a.isFinishing());
        assertEquals(null, a.mPusher.url);
        await(() -> backend.calls.contains("Live.stopRoom"));
    }

    @Test
    public void theAnchorsRedPackOpensAfterItsCountdownAndIsGrabbed() throws Exception {
        LiveAnchorActivity a = broadcast().get();
        idle(10000);
        tap(a.findViewById(R.id.btn_red_pack));
        assertEquals("平台红包", text(dialog(), R.id.content));
        tap(a.findViewById(R.id.view_platform_red_pack));
        Dialog window = dialog();
        window.findViewById(R.id.btn_confirm).performClick();
        await(() -> "恭喜抢到 20 钻石".equals(text(window, R.id.content)));
        // Once 31 s pass after the grab, the red-pack icon is hidden.
        idle(31000);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.view_platform_red_pack).getVisibility());
    }

    @Test
    public void theAnchorsGridDrivesThePusherAndTheOverlay() throws Exception {
        LiveAnchorActivity a = broadcast().get();
        // The menu is reopened before each tagged grid item is clicked. The end state is a back
        // camera, flash, mute, mirror and beauty on, effects off, and one item starting an
        // activity with type "live".
        for (int id : new int[]{2002, 2003, 2019, 2009, 2001, 2010, 2020, 2013}) {
            tap(a.findViewById(R.id.btn_more));
            dialog().getWindow().getDecorView().findViewWithTag(id).performClick();
        }
        assertFalse(a.mPusher.frontCamera);
        assertTrue(a.mPusher.flash && a.mPusher.mute && a.mPusher.mirror && a.mPusher.beauty);
        assertFalse(a.mOpenEffect);
        assertEquals("live", shadowOf(a.getApplication()).getNextStartedActivity().getStringExtra("type"));
        tap(a.findViewById(R.id.btn_more));
        // With effects turned off, the 2010 item's label now offers to turn them on.
        assertEquals("开启特效", text(dialog().getWindow().getDecorView().findViewWithTag(2010), R.id.name));
    }

    @Test
    public void closingAsksFirstThenEndsTheRoom() throws Exception {
        LiveAnchorActivity a = broadcast().get();
        tap(a.findViewById(R.id.btn_close));
        // The first tap only asks; the room ends on confirm.
        assertFalse(a.isFinishing());
        dialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(a.isFinishing());
        await(() -> backend.calls.contains("Live.stopRoom"));
    }
}
