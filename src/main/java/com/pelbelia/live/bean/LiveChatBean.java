/*
 * Mutable chat line; its type decides how LiveChatAdapter draws it.
 */
package com.pelbelia.live.bean;

public class LiveChatBean {
    /**
     * The type that LiveChatAdapter draws in yellow without a name; any other value, including the
     * default 0, is drawn with the name in white.
     */
    public static final int SYSTEM = 1;

    private String id;
    private String userNiceName;
    private String content;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserNiceName() {
        return userNiceName;
    }

    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
