/* Stand-in for the banner library's circle indicator: one dot a page, the current one white. */
package com.youth.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class CircleIndicator extends View implements Indicator {
    private static final int SIZE = 12;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mPosition;

    public CircleIndicator(Context context) {
        super(context);
    }

    @Override
    public View getIndicatorView() {
        return this;
    }

    @Override
    public void onPageChanged(int count, int position) {
        mCount = count;
        mPosition = position;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes are raw pixels, so 5 dots measure 120 by 24; the library scales its dot sizes by
        // screen density.
        setMeasuredDimension(mCount * SIZE * 2, SIZE * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mPosition ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(SIZE + i * SIZE * 2, SIZE, SIZE / 2f, mPaint);
        }
    }
}
