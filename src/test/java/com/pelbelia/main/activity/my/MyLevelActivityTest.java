/*
 * Tests the level table, where the type extra chooses the table: 1 gives the anchor-level title
 * and 2 gives the wealth title. rows() opens the screen for a type, checks the title and waits for
 * three rows.
 */
package com.pelbelia.main.activity.my;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbelia.main.R;
import com.pelbelia.test.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyLevelActivityTest extends AppTest {

    private static ViewGroup rows(int type) throws Exception {
        MyLevelActivity activity = Robolectric.buildActivity(MyLevelActivity.class, new Intent().putExtra("type", type)).setup().get();
        assertEquals(type == 1 ? "主播等级" : "财富等级", ((TextView) activity.findViewById(R.id.titleView)).getText().toString());
        ViewGroup list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() == 3);
        return list;
    }

    @Test
    public void wealthLevelsShowTheLimitAndTheSeatColumn() throws Exception {
        ViewGroup list = rows(2);
        View row = list.getChildAt(1);
        assertEquals("2000", ((TextView) row.findViewById(R.id.tv_exp)).getText().toString());
        assertEquals("500", ((TextView) row.findViewById(R.id.tv_income)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.view_seat).getVisibility());
        // Row backgrounds alternate: row 1 is 0xFFF3F3F3 and row 2 is white.
        assertEquals(0xFFF3F3F3, ((ColorDrawable) row.getBackground()).getColor());
        assertEquals(0xFFFFFFFF, ((ColorDrawable) list.getChildAt(2).getBackground()).getColor());
    }

    @Test
    public void anchorLevelsShowTheMoneyWithoutSeats() throws Exception {
        View row = rows(1).getChildAt(1);
        assertEquals("100", ((TextView) row.findViewById(R.id.tv_income)).getText().toString());
        // For anchors row 1 shows 100 as income and hides the seat column that wealth rows show.
        assertEquals(View.GONE, row.findViewById(R.id.view_seat).getVisibility());
    }
}
