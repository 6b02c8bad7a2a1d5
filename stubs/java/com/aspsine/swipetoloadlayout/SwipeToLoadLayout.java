// Replacement for the SwipeToLoadLayout library: a layout of a header (the child that is a SwipeRefreshTrigger/SwipeTrigger) over a target (the other child): pulling the target down at its top drags the header in; released past the header's height it refreshes and calls the OnRefreshListener until setRefreshing(false).
package com.aspsine.swipetoloadlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * No attributes are read here, while the library takes settings such as swipe style, drag ratio,
 * trigger offsets and durations from XML; it also offers load-more with a footer and an
 * OnLoadMoreListener, which this layout lacks.
 */
public class SwipeToLoadLayout extends ViewGroup {

    private static final float DRAG_RATIO = 0.5f;

    private View mHeaderView;
    private View mTargetView;
    private OnRefreshListener mRefreshListener;
    private boolean mRefreshEnabled = true;
    private boolean mRefreshing;
    private int mOffset;
    private int mHeaderHeight;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private final int mTouchSlop;
    private ValueAnimator mAnimator;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setRefreshEnabled(boolean enable) {
        mRefreshEnabled = enable;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Picks the header by the interface it implements and the target as the first other child,
     * while the library looks them up by the ids swipe_refresh_header and swipe_target.
     */
    private void findChildren() {
        mHeaderView = null;
        mTargetView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mHeaderView == null && (child instanceof SwipeRefreshTrigger || child instanceof SwipeTrigger)) {
                mHeaderView = child;
            } else if (mTargetView == null) {
                mTargetView = child;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        findChildren();
        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (mTargetView != null) {
            mTargetView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        if (mHeaderView != null) {
            mHeaderView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mHeaderHeight = mHeaderView.getMeasuredHeight();
        }
    }

    /**
     * Only one style is laid out: the header slides down above a target that moves with it. The
     * library also offers the above, blew and scale styles.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mHeaderView != null) {
            mHeaderView.layout(left, top - mHeaderHeight + mOffset, left + mHeaderView.getMeasuredWidth(), top + mOffset);
        }
        if (mTargetView != null) {
            mTargetView.layout(left, top + mOffset, left + mTargetView.getMeasuredWidth(), top + mOffset + mTargetView.getMeasuredHeight());
        }
    }

    private void moveTo(int offset, boolean automatic) {
        mOffset = Math.max(0, offset);
        if (mHeaderView instanceof SwipeTrigger) {
            ((SwipeTrigger) mHeaderView).onMove(mOffset, !mRefreshing && automatic, automatic);
        }
        requestLayout();
    }

    private void animateTo(final int target, final Runnable end) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue(), true);
            }
        });
        mAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (end != null) {
                    end.run();
                }
            }
        });
        mAnimator.start();
    }

    /** Starts (true: header shown, listener called) or ends (false: header hidden) refreshing. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing == mRefreshing) {
            return;
        }
        if (refreshing) {
            startRefresh(true);
        } else {
            mRefreshing = false;
            if (mHeaderView instanceof SwipeTrigger) {
                ((SwipeTrigger) mHeaderView).onComplete();
            }
            animateTo(0, new Runnable() {
                @Override
                public void run() {
                    if (mHeaderView instanceof SwipeTrigger) {
                        ((SwipeTrigger) mHeaderView).onReset();
                    }
                }
            });
        }
    }

    private void startRefresh(boolean automatic) {
        mRefreshing = true;
        if (automatic && mHeaderView instanceof SwipeTrigger) {
            ((SwipeTrigger) mHeaderView).onPrepare();
        }
        if (mHeaderView instanceof SwipeTrigger) {
            ((SwipeTrigger) mHeaderView).onRelease();
        }
        animateTo(mHeaderHeight, null);
        if (mHeaderView instanceof SwipeRefreshTrigger) {
            ((SwipeRefreshTrigger) mHeaderView).onRefresh();
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    private boolean canChildScrollUp() {
        return mTargetView != null && mTargetView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mRefreshEnabled || mRefreshing || mHeaderView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mDownY > mTouchSlop && !canChildScrollUp()) {
                    mDragging = true;
                    mLastY = ev.getY();
                    if (mHeaderView instanceof SwipeTrigger) {
                        ((SwipeTrigger) mHeaderView).onPrepare();
                    }
                }
                break;
            default:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return mDragging;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    return false;
                }
                moveTo(mOffset + (int) ((ev.getY() - mLastY) * DRAG_RATIO), false);
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    return false;
                }
                mDragging = false;
                if (mOffset >= mHeaderHeight && mHeaderHeight > 0) {
                    startRefresh(false);
                } else {
                    animateTo(0, new Runnable() {
                        @Override
                        public void run() {
                            if (mHeaderView instanceof SwipeTrigger) {
                                ((SwipeTrigger) mHeaderView).onReset();
                            }
                        }
                    });
                }
                return true;
            default:
                return mDragging;
        }
    }
}
