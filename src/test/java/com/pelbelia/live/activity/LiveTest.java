/*
 * Shared helpers for the live-room tests. watch starts LiveAudienceActivity with liveUid, stream
 * "<uid>_1" and liveType, then returns once the room has loaded. The text overloads read a
 * TextView by id. dialog runs pending main-thread work before returning the latest dialog. tap and
 * idle advance the main looper's fake clock.
 */
package com.pelbelia.live.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelbelia.live.R;
import com.pelbelia.test.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Live rooms through the real activities: helpers to enter a room and read the screen.
 */
abstract class LiveTest extends AppTest {

    static LiveAudienceActivity watch(String liveUid, int liveType) throws InterruptedException {
        Intent intent = new Intent().putExtra("liveUid", liveUid).putExtra("stream", liveUid + "_1").putExtra("liveType", liveType);
        LiveAudienceActivity activity = Robolectric.buildActivity(LiveAudienceActivity.class, intent).setup().get();
        // The anchor's name appears only after the room data arrives, so the helper waits for it.
        await(() -> text(activity, R.id.name).length() > 0);
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static Dialog dialog() {
        // Runs queued main-thread work, so a dialog just requested has been created before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the view after the holder's double-tap guard has passed. */
    static void tap(View view) {
        // Tapping twice within 600 ms would be swallowed, so each tap waits 600 ms first.
        idle(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
