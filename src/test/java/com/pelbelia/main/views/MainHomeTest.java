/*
 * Tests the home screen of MainActivity for user 1001: the grid of followed rooms, the PK card
 * whose right cover opens the opponent's room, and paging of the hot list. Room taps are checked
 * through assertWatching, which waits for the started intent and compares its target class and
 * liveUid.
 */
package com.pelbelia.main.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.live.activity.LiveAudienceActivity;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.MainActivity;
import com.pelbelia.test.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class MainHomeTest extends AppTest {

    @Test
    public void aFollowedRoomFillsTheTopGridAndOpensOnTap() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView top = activity.findViewById(R.id.home_follow_list);
        await(() -> top.getChildCount() > 0);
        // The RecyclerView stub wraps each row of a grid in a layout of its own, so the first cell
        // is the first child of the first row.
        ViewGroup cell = (ViewGroup) ((ViewGroup) top.getChildAt(0)).getChildAt(0);
        assertEquals("户外", ((TextView) cell.findViewById(R.id.title)).getText().toString());
        // Runs the work the main looper has queued for the next 600 ms before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        cell.performClick();
        assertWatching(activity, "2002");
    }

    @Test
    public void theRightCoverOpensTheOpponentsRoom() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        await(() -> activity.findViewById(R.id.cover2) != null);
        // The second PK user's name sits beside the cover that the tap below opens.
        assertEquals("大勇", ((TextView) activity.findViewById(R.id.pk_user2_name)).getText().toString());
        activity.findViewById(R.id.cover2).performClick();
        assertWatching(activity, "2002");
    }

    private static void assertWatching(MainActivity activity, String liveUid) throws Exception {
        // Peeking leaves the intent queued, so the get below still returns it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveAudienceActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(liveUid, intent.getStringExtra("liveUid"));
    }

    @Test
    public void loadMoreAppendsTheNextHotPage() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        CommonRefreshView hot = activity.findViewById(R.id.refreshView);
        // The refresh view holds the list as its first child.
        RecyclerView list = (RecyclerView) hot.getChildAt(0);
        // The first hot page holds two items, and loading the next one adds a third.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        hot.autoLoadMore();
        await(() -> list.getAdapter().getItemCount() == 3);
        hot.autoLoadMore();
        // A second load more makes a third getHot call, and the list stays at three items.
        await(() -> backend.calls.stream().filter("Main.getHot"::equals).count() == 3);
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
