/* Stand-in for the MP4 animation renderer's view: a plain view that keeps the source it plays. */
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AnimView extends View {
    private String mPlaying;

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startPlay(String source) {
        mPlaying = source;
    }

    public void stopPlay() {
        mPlaying = null;
    }

    public String getPlaying() {
        return mPlaying;
    }
}
