/*
 * Carries whether a window is open and the game view's height. It has getters only.
 */
package com.pelbelia.live.event;

public class WindowChangedEvent {
    private boolean open;
    private int gameViewHeight;

    public boolean isOpen() {
        return open;
    }

    public int getGameViewHeight() {
        return gameViewHeight;
    }
}
