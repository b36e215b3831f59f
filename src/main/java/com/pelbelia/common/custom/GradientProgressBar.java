/*
 * A ProgressBar drawn horizontal by default, because its constructor passes the platform's
 * horizontal style attribute.
 */
package com.pelbelia.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar.
 */
public class GradientProgressBar extends ProgressBar {

    public GradientProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
