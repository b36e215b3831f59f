package com.pelbelia.live.custom;

import android.content.Context;
import android.widget.ImageView;

import com.pelbelia.live.R;

/**
 * A light's heart; it starts sOffsetY above the bottom.
 */
public class LiveLightView extends ImageView {
    public static int sOffsetY;

    public LiveLightView(Context context) {
        super(context);
        setImageResource(R.mipmap.icon_live_light);
        setTranslationY(-sOffsetY);
    }
}
