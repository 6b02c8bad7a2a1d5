/*
 * Card body adding a text and an int type to the shared card fields; they read null and 0 until
 * set.
 */
package com.dravenix.im.models;

public class IMFWFeedMessageBody extends IMFWBaseMessageBody {
    private String text;
    private int type;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
