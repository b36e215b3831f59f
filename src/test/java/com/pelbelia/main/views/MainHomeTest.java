package com.pelbelia.main.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.MainActivity;
import com.pelbelia.test.AppTest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class MainHomeTest extends AppTest {

    @Test
    public void aFollowedRoomFillsTheTopGridAndOpensOnTap() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView top = activity.findViewById(R.id.home_follow_list);
        await(() -> top.getChildCount() > 0);
        ViewGroup cell = (ViewGroup) ((ViewGroup) top.getChildAt(0)).getChildAt(0);
        assertEquals("户外", ((TextView) cell.findViewById(R.id.title)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        cell.performClick();
        await(() -> backend.calls.contains("Live.checkLive"));
    }

    @Test
    public void theRightCoverOpensTheOpponentsRoom() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        await(() -> activity.findViewById(R.id.cover2) != null);
        assertEquals("大勇", ((TextView) activity.findViewById(R.id.pk_user2_name)).getText().toString());
        activity.findViewById(R.id.cover2).performClick();
        await(() -> backend.calls.contains("Live.checkLive"));
    }

    @Test
    public void loadMoreAppendsTheNextHotPage() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        CommonRefreshView hot = activity.findViewById(R.id.refreshView);
        SmartRefreshLayout pull = (SmartRefreshLayout) hot.getChildAt(0);
        RecyclerView list = (RecyclerView) pull.getChildAt(0);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        pull.autoLoadMore();
        await(() -> list.getAdapter().getItemCount() == 3);
        pull.autoLoadMore();
        await(() -> backend.calls.stream().filter("Main.getHot"::equals).count() == 3);
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
