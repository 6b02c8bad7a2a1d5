// Replacement for the HeaderViewPager library: a vertical layout of a header (first child) over a pager (second child): a pull up first scrolls the header away (down to the top offset), then the page's own list; a pull down at the list's top brings the header back.
package com.lzy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class HeaderViewPager extends LinearLayout {

    private final HeaderScrollHelper mScrollable = new HeaderScrollHelper();
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    private VelocityTracker mVelocityTracker;
    private OnScrollListener onScrollListener;

    private int topOffset;
    private int maxY;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean verticalScrollFlag;
    private boolean mDisallowIntercept;
    private boolean mScrollingSelf;
    private int mLastScrollerY;

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    public HeaderViewPager(Context context) {
        this(context, null);
    }

    public HeaderViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This stub reads no custom XML attribute and only passes attrs to LinearLayout, so the top
     * offset stays 0 until setTopOffset is called, unlike the HeaderViewPager library, which also
     * takes it from the hvp_topOffset attribute in the layout.
     */
    public HeaderViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer scrollableContainer) {
        mScrollable.setCurrentScrollableContainer(scrollableContainer);
    }

    /** Height (px) kept above the pager when the header is scrolled away (e.g. under a title bar). */
    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() < 2) {
            maxY = 0;
            return;
        }
        View header = getChildAt(0);
        measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
        maxY = Math.max(0, header.getMeasuredHeight() - topOffset);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxY, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setClickable(true);
    }

    public boolean isStickied() {
        return getScrollY() >= maxY;
    }

    public boolean isHeadTop() {
        return getScrollY() == 0;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        mDisallowIntercept = disallowIntercept;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float currentX = ev.getX();
        float currentY = ev.getY();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDisallowIntercept = false;
                verticalScrollFlag = false;
                mScrollingSelf = false;
                mDownX = currentX;
                mDownY = currentY;
                mLastY = currentY;
                mScroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDisallowIntercept) {
                    break;
                }
                float dx = Math.abs(currentX - mDownX);
                float dyTotal = Math.abs(currentY - mDownY);
                if (!verticalScrollFlag && dyTotal > mTouchSlop && dyTotal > dx) {
                    verticalScrollFlag = true;
                }
                float deltaY = mLastY - currentY;
                mLastY = currentY;
                if (verticalScrollFlag) {
                    boolean up = deltaY > 0;
                    boolean takeIt = (up && !isStickied()) || (!up && getScrollY() > 0 && mScrollable.isTop());
                    if (takeIt) {
                        scrollBy(0, (int) (deltaY + 0.5f));
                        if (!mScrollingSelf) {
                            mScrollingSelf = true;
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(cancel);
                            cancel.recycle();
                        }
                        return true;
                    }
                    if (mScrollingSelf) {
                        mScrollingSelf = false;
                        MotionEvent down = MotionEvent.obtain(ev);
                        down.setAction(MotionEvent.ACTION_DOWN);
                        super.dispatchTouchEvent(down);
                        down.recycle();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (verticalScrollFlag) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    float yVelocity = -mVelocityTracker.getYVelocity();
                    if (Math.abs(yVelocity) > mMinimumVelocity
                            && ((yVelocity > 0 && !isStickied()) || (yVelocity < 0 && getScrollY() > 0 && mScrollable.isTop()))) {
                        mLastScrollerY = getScrollY();
                        mScroller.fling(0, getScrollY(), 0, (int) yVelocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                        invalidate();
                    }
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (mScrollingSelf) {
                    mScrollingSelf = false;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (!mScroller.computeScrollOffset()) {
            return;
        }
        int currY = mScroller.getCurrY();
        boolean flingUp = mScroller.getFinalY() > mScroller.getStartY();
        if (flingUp) {
            if (isStickied()) {
                // the header is gone: the rest of the fling goes to the inner list
                int velocity = (int) mScroller.getCurrVelocity();
                mScroller.abortAnimation();
                mScrollable.smoothScrollBy(velocity, 0, 0);
                return;
            }
            scrollTo(0, currY);
        } else {
            if (mScrollable.isTop()) {
                scrollTo(0, getScrollY() + (currY - mLastScrollerY));
                if (getScrollY() <= 0) {
                    mScroller.abortAnimation();
                    return;
                }
            }
        }
        mLastScrollerY = currY;
        invalidate();
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollTo(0, getScrollY() + y);
    }

    @Override
    public void scrollTo(int x, int y) {
        int clamped = Math.max(0, Math.min(y, maxY));
        super.scrollTo(0, clamped);
        if (onScrollListener != null) {
            onScrollListener.onScroll(clamped, maxY);
        }
    }
}
