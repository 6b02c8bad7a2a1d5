/*
 * Moves a header and a content view down together as the user drags, stepping through the INIT,
 * PREPARE, LOADING and COMPLETE statuses. dispatchTouchEvent turns finger moves into movePos steps
 * and cancels the child's touch once the pull takes over. On release, onRelease starts a refresh
 * past the offset and animates back to header height or 0. Every position change goes through
 * movePos, which shifts both views, tells each UI handler and returns to INIT at position 0 unless
 * loading. refreshComplete ends a refresh, and animateTo keeps only one animation running.
 */
package com.dravenix.lookface.view.ptr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.dravenix.lookface.view.ptr.indicator.PtrPositionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull to refresh over any content: a header above the content is pulled into view (slowed by
 * the resistance); released past the refresh offset it starts a refresh, which the screen ends
 * with refreshComplete().
 */
public class PtrFrameLayout extends ViewGroup {

    /**
     * INIT at rest, PREPARE once pulled, LOADING while refreshing, COMPLETE after refreshComplete
     * until the header is back at 0.
     */
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    private View header;
    private View content;
    private PtrHandler ptrHandler;
    private final List<PtrHeaderHandler> uiHandlers = new ArrayList<>();
    private final PtrPositionInfo position = new PtrPositionInfo();
    private byte status = PTR_STATUS_INIT;
    /**
     * Finger travel is divided by this value, so a 170 px drag moves the header 100 px.
     */
    private float resistance = 1.7f;
    /**
     * Refresh offset as a share of header height. A 100 px header gives an offset of 120 px.
     */
    private float ratioOfHeaderHeightToRefresh = 1.2f;
    /**
     * Duration in ms for the release animation while loading and for auto refresh.
     */
    private int durationToClose = 200;
    /**
     * Duration in ms for closing without a refresh and for closing after refreshComplete.
     */
    private int durationToCloseHeader = 1000;
    /**
     * When true, a refresh holds the header open at its height instead of closing it.
     */
    private boolean keepHeaderWhenRefresh = true;
    private boolean pullToRefresh;
    private int headerHeight;
    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;
    /**
     * Set once the child has received a cancel in this gesture, so the cancel is sent only once
     * and the later up is consumed.
     */
    private boolean childCancelled;
    private ValueAnimator animator;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // For inflated children, the first is the header and the second the content. A lone child
        // is the content.
        if (getChildCount() >= 2) {
            header = getChildAt(0);
            content = getChildAt(1);
        } else if (getChildCount() == 1) {
            content = getChildAt(0);
        }
        if (header != null) {
            // Moves the header to the end of the child list so it draws above the content where
            // they overlap.
            header.bringToFront();
        }
    }

    public void setHeaderView(View view) {
        if (header != null && header != view) {
            removeView(header);
        }
        header = view;
        if (view.getParent() == null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (content == null) {
            // Takes as content a child other than the header. If there are several, the last one
            // wins.
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != header) {
                    content = getChildAt(i);
                }
            }
        }
        header.bringToFront();
    }

    public View getHeaderView() {
        return header;
    }

    public void setPtrHandler(PtrHandler handler) {
        ptrHandler = handler;
    }

    public void addPtrUIHandler(PtrHeaderHandler handler) {
        if (handler != null && !uiHandlers.contains(handler)) {
            uiHandlers.add(handler);
        }
    }

    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        ratioOfHeaderHeightToRefresh = ratio;
    }

    public void setDurationToClose(int duration) {
        durationToClose = duration;
    }

    public void setDurationToCloseHeader(int duration) {
        durationToCloseHeader = duration;
    }

    public void setKeepHeaderWhenRefresh(boolean keep) {
        keepHeaderWhenRefresh = keep;
    }

    /** When true the refresh starts as soon as the pull passes the offset, without a release. */
    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    public boolean isPullToRefresh() {
        return pullToRefresh;
    }

    public int getOffsetToRefresh() {
        return (int) (headerHeight * ratioOfHeaderHeightToRefresh);
    }

    public boolean isRefreshing() {
        return status == PTR_STATUS_LOADING;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header) {
                // The header is measured with no height limit, so its full wanted height becomes
                // headerHeight, from which the refresh offset is derived.
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                headerHeight = child.getMeasuredHeight();
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Layout keeps the current pull. Content sits pos below the top and the header sits just
        // above it, so at pos 0 a 100 px header lies at -100, out of view.
        int pos = position.getCurrentPos();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childTop = child == header ? top + pos - headerHeight : top + pos;
            child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Without both views, or when disabled, touches pass straight to the children.
        if (content == null || header == null || !isEnabled()) {
            return super.dispatchTouchEvent(ev);
        }
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                lastY = y;
                dragging = false;
                childCancelled = false;
                // A touch stops a closing animation so the user can grab the header again. An
                // animation during loading keeps running.
                if (animator != null && animator.isRunning() && status != PTR_STATUS_LOADING) {
                    animator.cancel();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move is scaled by the resistance, while the start of a drag is judged on
                // raw distance from the down point against the touch slop.
                float delta = (y - lastY) / resistance;
                lastY = y;
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (!dragging) {
                    break;
                }
                boolean down = delta > 0;
                boolean canUp = position.getCurrentPos() > 0;
                // A downward pull from the rest position needs checkCanDoRefresh to agree. With no
                // handler the pull always goes ahead.
                if (down && ptrHandler != null && !canUp
                        && !ptrHandler.checkCanDoRefresh(this, content, header)) {
                    break;
                }
                // Upward moves count only while the header is out, and movePos clamps them at 0.
                if (down || canUp) {
                    movePos(Math.round(delta), true);
                    if (!childCancelled) {
                        // The child receives a copy of the event turned into ACTION_CANCEL, once
                        // per gesture, so it drops its own press or scroll. The pull consumes the
                        // event.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        childCancelled = true;
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release does work only when the header is out.
                if (position.getCurrentPos() > 0) {
                    onRelease();
                }
                // After a cancel, the child gets no up event.
                if (childCancelled) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void movePos(int delta, boolean underTouch) {
        // The position never goes below 0. At 30, a move of -50 lands at 0.
        int to = Math.max(0, position.getCurrentPos() + delta);
        if (to == position.getCurrentPos()) {
            return;
        }
        // The first move away from rest enters PREPARE and tells the UI handlers.
        if (status == PTR_STATUS_INIT && to > 0) {
            status = PTR_STATUS_PREPARE;
            for (PtrHeaderHandler h : uiHandlers) {
                h.onUIRefreshPrepare(this);
            }
        }
        int offset = to - position.getCurrentPos();
        position.setCurrentPos(to);
        if (header != null) {
            // Both views shift by the change without a layout pass. onLayout reads the same
            // position, so a later layout puts them in the same place.
            header.offsetTopAndBottom(offset);
        }
        if (content != null) {
            content.offsetTopAndBottom(offset);
        }
        invalidate();
        for (PtrHeaderHandler h : uiHandlers) {
            h.onUIPositionChange(this, underTouch, status, position);
        }
        // In pull-to-refresh mode the refresh starts as soon as the finger passes the offset.
        // Animation steps pass underTouch false and never start one.
        if (underTouch && pullToRefresh && status == PTR_STATUS_PREPARE && to >= getOffsetToRefresh()) {
            startRefresh();
        }
        // Returning to 0 goes back to INIT, including from COMPLETE. A loading refresh stays
        // loading.
        if (to == 0 && status != PTR_STATUS_LOADING) {
            reset();
        }
    }

    private void onRelease() {
        // Released short of the offset, status stays PREPARE and the close animation resets it on
        // reaching 0.
        if (status == PTR_STATUS_PREPARE && position.getCurrentPos() >= getOffsetToRefresh()) {
            startRefresh();
        }
        if (status == PTR_STATUS_LOADING && keepHeaderWhenRefresh) {
            // While loading with keepHeaderWhenRefresh, settles at the header height, or lower if
            // released below it. Released at 150 with a 100 px header, it settles at 100.
            animateTo(Math.min(position.getCurrentPos(), headerHeight), durationToClose, null);
        } else {
            // Otherwise closes: quickly if loading without keeping the header, more slowly when no
            // refresh started.
            animateTo(0, status == PTR_STATUS_LOADING ? durationToClose : durationToCloseHeader, null);
        }
    }

    private void startRefresh() {
        // The UI handlers are told before the screen's PtrHandler.
        status = PTR_STATUS_LOADING;
        for (PtrHeaderHandler h : uiHandlers) {
            h.onUIRefreshBegin(this);
        }
        if (ptrHandler != null) {
            ptrHandler.onRefreshBegin(this);
        }
    }

    private void reset() {
        // Already at rest, so the handlers are not told twice.
        if (status == PTR_STATUS_INIT) {
            return;
        }
        status = PTR_STATUS_INIT;
        for (PtrHeaderHandler h : uiHandlers) {
            h.onUIReset(this);
        }
    }

    /** Ends a refresh: the header shows completion and closes. */
    public void refreshComplete() {
        if (status != PTR_STATUS_LOADING) {
            return;
        }
        status = PTR_STATUS_COMPLETE;
        for (PtrHeaderHandler h : uiHandlers) {
            h.onUIRefreshComplete(this);
        }
        // When the position is already 0, animateTo moves nothing and movePos never resets, so the
        // check below resets directly.
        animateTo(0, durationToCloseHeader, null);
        if (position.getCurrentPos() == 0) {
            reset();
        }
    }

    /** Opens the header and starts a refresh as if the user had pulled. */
    public void autoRefresh() {
        // Works only from rest, and only with a header.
        if (status != PTR_STATUS_INIT || header == null) {
            return;
        }
        status = PTR_STATUS_PREPARE;
        for (PtrHeaderHandler h : uiHandlers) {
            h.onUIRefreshPrepare(this);
        }
        // Opens to the header height, or to the refresh offset when the header is not kept. The
        // refresh starts only if this animation ends without cancel. Without keepHeaderWhenRefresh
        // the header then closes at once.
        animateTo(keepHeaderWhenRefresh ? headerHeight : getOffsetToRefresh(), durationToClose, new Runnable() {
            @Override
            public void run() {
                startRefresh();
                if (!keepHeaderWhenRefresh) {
                    animateTo(0, durationToClose, null);
                }
            }
        });
    }

    private void animateTo(final int target, int duration, final Runnable end) {
        if (animator != null) {
            // Cancelling the running animation also drops its end action, through the cancelled
            // flag below.
            animator.cancel();
        }
        // Already at the target, so the end action runs right away.
        if (target == position.getCurrentPos()) {
            if (end != null) {
                end.run();
            }
            return;
        }
        animator = ValueAnimator.ofInt(position.getCurrentPos(), target);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame moves by the difference from the current position, so touch moves and
                // animation frames share one position.
                movePos((Integer) animation.getAnimatedValue() - position.getCurrentPos(), false);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // One flag per animation, so cancelling one does not block another's end action.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && end != null) {
                    end.run();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // Stops a running animation so it no longer moves views that have left the window.
            animator.cancel();
        }
    }
}
