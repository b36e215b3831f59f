/* Stand-in for the live-streaming SDK's player (a renderer): keeps the stream it plays and whether it is paused. */
package com.pelbelia.stream;

public class LivePlayer {
    private String mUrl;
    private boolean mPaused;

    public void play(String url) {
        mUrl = url;
        mPaused = false;
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
    }

    public void stop() {
        mUrl = null;
    }

    public boolean isPlaying() {
        return mUrl != null && !mPaused;
    }
}
