package com.pelbelia.common.custom;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.common.utils.DpUtil;

/**
 * Keeps items apart: a gap of dividerWidth dp at the right and dividerHeight dp at the bottom of
 * each item. The gap shows the list's own background, so the color is that of the list.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    private final int mDividerWidth;
    private final int mDividerHeight;

    public ItemDecoration(Context context, int color, float dividerWidth, float dividerHeight) {
        mDividerWidth = DpUtil.dp2px(Math.round(dividerWidth));
        mDividerHeight = DpUtil.dp2px(Math.round(dividerHeight));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, mDividerWidth, mDividerHeight);
    }
}
