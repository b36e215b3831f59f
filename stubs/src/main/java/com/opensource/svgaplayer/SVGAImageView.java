/* Stand-in for the SVGA animation renderer's view: an ImageView that keeps whether it is playing. */
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private boolean mAnimating;

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        mAnimating = true;
    }

    public void stopAnimation() {
        mAnimating = false;
    }

    public boolean getIsAnimating() {
        return mAnimating;
    }
}
