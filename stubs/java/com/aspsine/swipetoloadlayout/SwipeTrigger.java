// Replacement for the SwipeToLoadLayout library: a header that follows the pull: prepare, move, release, complete, reset.
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    void onPrepare();

    /** y: how far the header is pulled (px); isComplete: refreshing is over; automatic: not a finger. */
    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
