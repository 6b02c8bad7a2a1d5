/*
 * Text message body holding only the content string.
 */
package com.dravenix.im.models;

public class IMTxtMessageBody implements IMMessageBody {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
