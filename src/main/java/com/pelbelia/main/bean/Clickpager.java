package com.pelbelia.main.bean;

/**
 * Asks the main screen for its page at position.
 */
public class Clickpager {
    public final int position;

    public Clickpager(int position) {
        this.position = position;
    }
}
