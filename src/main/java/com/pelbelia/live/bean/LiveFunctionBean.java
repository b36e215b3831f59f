/*
 * Immutable function item: an id plus an icon and a name, both stored as ints and set once in the
 * constructor.
 */
package com.pelbelia.live.bean;

public class LiveFunctionBean {
    private final int mId;
    private final int mIcon;
    /**
     * Stored as an int, not as text.
     */
    private final int mName;

    public LiveFunctionBean(int id, int icon, int name) {
        mId = id;
        mIcon = icon;
        mName = name;
    }

    public int getID() {
        return mId;
    }

    public int getIcon() {
        return mIcon;
    }

    public int getName() {
        return mName;
    }
}
