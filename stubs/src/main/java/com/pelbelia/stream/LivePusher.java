/*
 * Stand-in for the live-streaming SDK's pusher (camera and encoder, a device): keeps the stream it
 * pushes and the camera, flash, mute, mirror and beauty settings it is given.
 */
package com.pelbelia.stream;

public class LivePusher {
    public String url;
    public boolean paused, frontCamera = true, flash, mute, mirror, beauty;

    public void startPush(String url) {
        this.url = url;
    }

    public void stopPush() {
        url = null;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }
}
