/*
 * Indicator for a MagicIndicator navigator: onPageSelected keeps the chosen title view and
 * requests a redraw, and onDraw places the drawable under that title. A drawable and a selected
 * title must both exist before the first draw.
 */
package com.pelbelia.common.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * Draws a drawable under the selected title, mYOffset above the bottom: mLineWidth wide in mode 2,
 * else as wide as the title.
 */
public class DrawablePagerIndicator extends View implements IPagerIndicator {
    private Drawable mDrawable;
    private int mMode;
    private int mYOffset;
    private int mLineHeight;
    private int mLineWidth;
    private View mTitle;

    public DrawablePagerIndicator(Context context) {
        super(context);
    }

    public void setDrawableRes(int res) {
        mDrawable = getContext().getDrawable(res);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setYOffset(int yOffset) {
        mYOffset = yOffset;
    }

    public void setLineHeight(int lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(int lineWidth) {
        mLineWidth = lineWidth;
    }

    @Override
    public void onPageSelected(View title) {
        mTitle = title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Title at left 100 and width 80, line height 6, view height 40, offset 4: center 140,
        // bottom 36, bounds (100, 30, 180, 36). In mode 2 with line width 20 they become (130, 30,
        // 150, 36). Integer halving makes an odd width one pixel narrower.
        int width = mMode == 2 ? mLineWidth : mTitle.getWidth();
        int center = mTitle.getLeft() + mTitle.getWidth() / 2;
        int bottom = getHeight() - mYOffset;
        mDrawable.setBounds(center - width / 2, bottom - mLineHeight, center + width / 2, bottom);
        mDrawable.draw(canvas);
    }
}
