/*
 * A RoomToggleBean that also carries a text value, set once in the constructor and read through
 * getText.
 */
package com.dravenix.lookface.ui.room.bean;

public class RoomTextBean extends RoomToggleBean {
    private String text;

    public RoomTextBean(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
