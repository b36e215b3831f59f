/*
 * A plain ImageView subclass with only the constructor used when inflating from XML, so it can be
 * declared in layouts but not built in code from a Context alone.
 */
package com.pelbelia.main.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The PK covers' image view.
 */
public class AnyshapeImageView extends ImageView {

    public AnyshapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
