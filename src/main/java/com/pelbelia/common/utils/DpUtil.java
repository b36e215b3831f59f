/*
 * Converts dp to pixels with the app's display density, rounding half up: 10 dp at density 2.75
 * gives 28 px.
 */
package com.pelbelia.common.utils;

import com.pelbelia.common.CommonAppContext;

public class DpUtil {

    public static int dp2px(int dpVal) {
        return (int) (dpVal * CommonAppContext.sInstance.getResources().getDisplayMetrics().density + 0.5f);
    }
}
