/*
 * Card body adding a text, an int type and an int rec state to the shared card fields; each int
 * reads 0 until set.
 */
package com.dravenix.im.models;

public class IMFWMovieCommentMessageBody extends IMFWBaseMessageBody {
    private String text;
    private int type;
    private int recState;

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

    public int getRecState() {
        return recState;
    }

    public void setRecState(int recState) {
        this.recState = recState;
    }
}
