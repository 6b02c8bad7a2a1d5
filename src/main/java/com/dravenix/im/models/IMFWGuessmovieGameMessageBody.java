/*
 * Card body adding only a text string to the shared card fields.
 */
package com.dravenix.im.models;

public class IMFWGuessmovieGameMessageBody extends IMFWBaseMessageBody {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
