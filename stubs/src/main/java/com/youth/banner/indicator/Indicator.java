/* Stand-in for the banner library's page indicator type. */
package com.youth.banner.indicator;

import android.view.View;

public interface Indicator {
    View getIndicatorView();

    void onPageChanged(int count, int position);
}
