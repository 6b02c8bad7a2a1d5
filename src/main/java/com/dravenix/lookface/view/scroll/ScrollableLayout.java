/*
 * Keeps a header above a scrolling list and shares one vertical drag between them. onMeasure sets
 * maxY to the header's height and makes the layout that much taller than its frame, so scrolling
 * by maxY hides the header exactly. dispatchTouchEvent takes moves that collapse the header, or
 * expand it once the helper reports its list at the top, and passes every other move to the
 * children. On release a fling runs in the Scroller, and computeScroll hands what is left of it to
 * the helper when the header is gone. scrollTo clamps each offset to 0..maxY and reports it.
 */
package com.dravenix.lookface.view.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A vertical layout whose first child is a header that scrolls away before the list below it
 * (the ScrollHelper's target) scrolls, and comes back once that list is at its top.
 */
public class ScrollableLayout extends LinearLayout {

    public interface OnScrollListener {
        void onScroll(int scrollY, int maxScrollY);
    }

    /**
     * Its isAtTop gates downward drags and fling endings, and it receives the leftover of a fling
     * from computeScroll.
     */
    private final ScrollHelper helper = new ScrollHelper();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minVelocity;
    private final int maxVelocity;
    private VelocityTracker velocityTracker;
    private OnScrollListener onScrollListener;
    private boolean scrollEnabled = true;
    /**
     * The header's measured height from onMeasure; curY always stays within 0..maxY.
     */
    private int maxY;
    private int curY;
    private float downY;
    private float lastY;
    private boolean dragging;
    /**
     * True while this layout owns the drag and has sent the children a CANCEL; a synthetic DOWN
     * clears it.
     */
    private boolean childCancelled;
    private int lastScrollerY;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minVelocity = config.getScaledMinimumFlingVelocity();
        maxVelocity = config.getScaledMaximumFlingVelocity();
    }

    public ScrollHelper getHelper() {
        return helper;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    /** True when the header is fully shown and the list below is at its top. */
    public boolean isAtTop() {
        return curY == 0 && helper.isAtTop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildCount() > 0 ? getChildAt(0) : null;
        if (header != null) {
            // An unspecified height lets the header report its full height; a 300px header in a
            // 1000px frame makes the layout 1300px, exactly.
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.UNSPECIFIED, 0);
            maxY = header.getMeasuredHeight();
        }
        // The layout is one header taller than its frame, so the list fills the frame once the
        // header has scrolled away.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With scrolling off, events go straight to the children and no velocity is tracked.
        if (!scrollEnabled) {
            return super.dispatchTouchEvent(ev);
        }
        float y = ev.getY();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                lastY = y;
                dragging = false;
                childCancelled = false;
                // A new touch stops a running fling so the finger takes over from the current
                // offset.
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up: lastY 500, y 480 gives dy 20, collapsing the
                // header by 20px.
                float dy = lastY - y;
                lastY = y;
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                // Collapse while any header is left; expand only while the header is partly hidden
                // and the list is at its top. Any other move belongs to the children.
                if (dragging && ((dy > 0 && curY < maxY) || (dy < 0 && curY > 0 && helper.isAtTop()))) {
                    scrollBy(0, Math.round(dy));
                    // The first move taken sends the children one CANCEL copy so they drop the
                    // gesture; this move itself never reaches them.
                    if (!childCancelled) {
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        childCancelled = true;
                    }
                    return true;
                }
                // The layout just gave the drag back: a synthetic DOWN at this point starts a
                // fresh gesture for the children, and this MOVE then reaches them below.
                if (childCancelled) {
                    MotionEvent down = MotionEvent.obtain(ev);
                    down.setAction(MotionEvent.ACTION_DOWN);
                    super.dispatchTouchEvent(down);
                    down.recycle();
                    childCancelled = false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxVelocity);
                    // Negated so a positive value means an upward fling, the same sign as dy and
                    // scrollY.
                    float vy = -velocityTracker.getYVelocity();
                    // Only a header caught between shown and gone flings; the open bounds let the
                    // fling run past maxY so computeScroll can pass it on.
                    if (Math.abs(vy) > minVelocity && curY > 0 && curY < maxY) {
                        lastScrollerY = curY;
                        scroller.fling(0, curY, 0, (int) vy, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                        postInvalidate();
                    }
                }
                velocityTracker.recycle();
                velocityTracker = null;
                // The children were cancelled, so they do not get this UP or CANCEL.
                if (childCancelled) {
                    return true;
                }
                break;
            default:
                break;
        }
        super.dispatchTouchEvent(ev);
        // Always true, so this layout keeps getting the rest of the gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            if (y >= maxY && scroller.getFinalY() > maxY) {
                // The header is gone: the list takes the rest of the fling.
                helper.fling((int) scroller.getCurrVelocity(), 0, scroller.getFinalY() - y);
                scroller.forceFinished(true);
                scrollTo(0, maxY);
            } else {
                scrollTo(0, y);
                postInvalidate();
            }
            lastScrollerY = y;
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollTo(0, curY + y);
    }

    @Override
    public void scrollTo(int x, int y) {
        // maxY 300: 350 becomes 300, -20 becomes 0.
        int target = Math.max(0, Math.min(maxY, y));
        super.scrollTo(0, target);
        // curY always ends equal to target; the listener hears only of real changes.
        if (target != curY || onScrollListener == null) {
            curY = target;
            if (onScrollListener != null) {
                onScrollListener.onScroll(curY, maxY);
            }
        }
    }
}
