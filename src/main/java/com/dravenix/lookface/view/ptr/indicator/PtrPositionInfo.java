package com.dravenix.lookface.view.ptr.indicator;

/**
 * How far the content of a PtrFrameLayout is pulled down now and before the last move, in px.
 */
public class PtrPositionInfo {

    private int currentPos;
    private int lastPos;

    public int getCurrentPos() {
        return currentPos;
    }

    public int getLastPos() {
        return lastPos;
    }

    public void setCurrentPos(int pos) {
        lastPos = currentPos;
        currentPos = pos;
    }
}
