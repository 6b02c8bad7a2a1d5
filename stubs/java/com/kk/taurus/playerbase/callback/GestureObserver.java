// Replacement for the playerbase library: touch gestures on the player, as the container recognises them; covers that implement it receive them.
package com.kk.taurus.playerbase.callback;

import android.view.MotionEvent;

public interface GestureObserver {
    void onSingleTapUp(MotionEvent event);

    void onDoubleTap(MotionEvent event);

    void onDown(MotionEvent event);

    void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    /** A horizontal slide; percent is the slide's share of the view's width (negative to the left). */
    void onHorizontalSlide(float percent, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    /** A vertical slide on the right half; percent is its share of the height (positive upwards). */
    void onRightVerticalSlide(float percent, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    /** A vertical slide on the left half; percent is its share of the height (positive upwards). */
    void onLeftVerticalSlide(float percent, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    /** The slide's direction is known: true for horizontal. */
    void onGestureDirection(boolean horizontal);

    /** The finger is up. */
    void onEndGesture();
}
