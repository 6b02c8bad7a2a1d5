/*
 * Hosts content that the user can drag downward to dismiss. onInterceptTouchEvent takes over a
 * mostly vertical downward drag that starts below a raw-Y threshold. onTouchEvent then scrolls the
 * content with the finger, never above its resting position, and on release either animates it
 * back or slides it off the bottom. computeScroll drives the Scroller animation, and while
 * animating is set, dispatchTouchEvent drops every touch. A finishing slide calls onFinish when it
 * starts and onFinishWithFlag when it ends.
 */
package com.dravenix.lookface.ui.room.film;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class TopToBottomFinishLayout extends FrameLayout {

    private int downX;
    private int downY;
    private int lastY;

    private Scroller scroller;
    private OnFinishListener finishListener;

    private boolean animating;
    private VelocityTracker velocityTracker = null;
    /**
     * Raw screen Y in pixels; a drag that starts at or above this line is not intercepted and
     * stays with the children. It is changed by setYDisable.
     */
    private int touchDisableY = 500;
    private int touchSlop;
    /**
     * Zero until the first touch event, which sets it to a quarter of the view's height.
     */
    private int dismissDistance;
    private int maxFlingVelocity;
    private int minFlingVelocity;

    /**
     * True only for the two finishing animations, so computeScroll reports their end to the
     * listener but not the end of animateBack.
     */
    private boolean closing;
    /**
     * Tells the listener whether the end came from a swipe (true) or from animateClose (false).
     */
    private boolean isFullClose = false;

    public TopToBottomFinishLayout(Context context) {
        this(context, null);
    }

    public TopToBottomFinishLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopToBottomFinishLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        scroller = new Scroller(context);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return true;
    }

    private VelocityTracker getVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        return velocityTracker;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false during an animation rejects even ACTION_DOWN, so neither the children
        // nor a drag sees the gesture.
        if (animating) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                lastY = downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                int absMoveY = moveY - downY;
                int movX = (int) ev.getRawX();
                int absMoveX = Math.abs(movX - downX);

                // absMoveY is signed, so only a downward drag beyond the touch slop, with sideways
                // movement under the slop, is taken over; returning true routes the rest of the
                // gesture to onTouchEvent.
                if (downY > touchDisableY && absMoveY > touchSlop && absMoveX < touchSlop) {
                    return true;
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Pointer id from ACTION_DOWN, used to read that finger's velocity on ACTION_UP.
     */
    int activePointerId = -1;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int backHeight = 0;
        if (dismissDistance == 0) {
            dismissDistance = getHeight() / 4;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getVelocityTracker().addMovement(event);
                activePointerId = -1;
                lastY = downY = (int) event.getRawY();
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                getVelocityTracker().addMovement(event);
                int moveY = (int) event.getRawY();
                // dy is positive when the finger moves up, and a negative scroll moves the content
                // down; the clamp keeps scrollY at or below 0. Example: at scrollY −100, a 150px
                // move up gives dy 150, which is clamped to 100, so scrollY stops at 0.
                int dy = lastY - moveY;
                lastY = moveY;
                if (getScrollY() + dy > backHeight) {
                    dy = backHeight - getScrollY();
                }
                if (dy != 0)
                    scrollBy(0, dy);
                break;
            case MotionEvent.ACTION_UP:
                int upY = (int) event.getRawY();
                // Velocity is in pixels per second, capped at the maximum fling speed; a positive
                // value means a downward fling.
                getVelocityTracker().computeCurrentVelocity(1000, maxFlingVelocity);
                float velocityY = getVelocityTracker().getYVelocity(activePointerId);
                // A fast enough downward fling finishes regardless of distance; otherwise the drag
                // must exceed a quarter of the height.
                if (velocityY >= minFlingVelocity) {
                    animateFinish();
                } else if (upY - downY > dismissDistance) {
                    animateFinish();
                } else {
                    animateBack();
                }
                downY = lastY = downX = 0;
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                animateBack();
                downY = lastY = downX = 0;
                recycleVelocityTracker();
                break;
        }
        // Consumes every event so the whole gesture stays with this view.
        return true;
    }

    private void animateBack() {

        animating = true;
        closing = false;
        final int finalY = 0;

        int dy = finalY - getScrollY();
        // Returns to scrollY 0 over 400 ms; closing is false, so no finish callback follows.
        scroller.startScroll(0, getScrollY(), 0, dy, 400);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void setOnFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }


    private void animateFinish() {
        if (finishListener != null) {
            finishListener.onFinish();
        }
        isFullClose = true;
        animating = true;
        closing = true;
        // Ends one pixel short of a full height, with the content pushed down out of view.
        // Example: with height 1200, starting at scrollY −300, it scrolls by −899 to reach −1199.
        final int finalY = -getHeight() + 1;

        int dy = finalY - getScrollY();
        scroller.startScroll(0, getScrollY(), 0, dy, 480);
        ViewCompat.postInvalidateOnAnimation(this);
    }


    public void animateClose() {
        if (finishListener != null)
            finishListener.onFinish();
        isFullClose = false;
        animating = true;
        closing = true;

        // Unlike animateFinish, the distance is relative to the current scroll, so the content
        // moves down a full height minus one from wherever it is.
        int dy = -getHeight() + 1;
        scroller.startScroll(0, getScrollY(), 0, dy, 480);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset also returns true on the frame where the Scroller finishes, so the
        // end callback fires on that frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            ViewCompat.postInvalidateOnAnimation(this);
            animating = !scroller.isFinished();
            if (scroller.isFinished() && finishListener != null && closing) {
                finishListener.onFinishWithFlag(isFullClose);
            }
        }
    }

    public void setYDisable(int touchDisableY) {
        this.touchDisableY = touchDisableY;
    }


    public interface OnFinishListener {
        void onFinish();

        void onFinishWithFlag(boolean isFullClose);
    }
}
