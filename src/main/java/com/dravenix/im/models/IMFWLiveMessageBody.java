/*
 * Card body adding a count, held as a string rather than a number, and an int state to the shared
 * fields.
 */
package com.dravenix.im.models;

public class IMFWLiveMessageBody extends IMFWBaseMessageBody {
    private String count;
    private int state;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
