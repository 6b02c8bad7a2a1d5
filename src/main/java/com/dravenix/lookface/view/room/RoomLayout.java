/*
 * Arranges up to six child views in fixed tiles chosen by how many children there are, and
 * animates children between tiles when one joins or leaves. Joins requested with redense while
 * attached, and all removals, go into pendingViews. A QueueThread started on attach takes one item
 * at a time and posts dispatchPending to the UI thread. There the view is added or removed, every
 * child's old bounds are recorded as startRect, and new endRects are set from the layoutSpecs
 * entry for the new count; startAnimations then runs on the next animation frame. The busy flag
 * stops the thread from taking another item until the running AnimatorSet ends or there was
 * nothing to move, and per-child state is a ViewState kept in each view's tag under
 * R.id.room_holder_id.
 */
package com.dravenix.lookface.view.room;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.dravenix.lookface.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class RoomLayout extends ViewGroup {

    /**
     * True from the moment QueueThread takes an item until that item's work is done. QueueThread
     * sets it; the UI thread clears it when no child needs to move, when the item is not
     * dispatched, or in AnimationFinishListener.
     */
    private boolean busy = false;
    //等待进场或出场的view
    private BlockingQueue<View> pendingViews = new LinkedBlockingQueue(24);

    /**
     * startAnimations does nothing while this is false, QueueThread loops only while it is true,
     * and addPendingView queues a view only when it is true.
     */
    private boolean attached = false;

    /**
     * One AnimatorSet is reused for every move. Once it has started, onLayout leaves child bounds
     * to the animators.
     */
    private AnimatorSet animatorSet = new AnimatorSet();
    private DecelerateInterpolator interpolator = new DecelerateInterpolator();
    private Rect containerRect = new Rect();//容器的rect
    private Rect lastRect = new Rect();//最近一次容器的rect

    /**
     * Index n holds the tiles for n + 1 children and is filled by buildLayoutSpecs. layoutChildren
     * gives child i the rect at position i of that list.
     */
    private SparseArray<LayoutSpec> layoutSpecs = new SparseArray(6);//容器中显示指定view数量的，view的布局策略
    /**
     * A new thread is created and started on each attach, and detach interrupts it.
     */
    private QueueThread queueThread;

    private AnimationFinishListener endListener = null;
    private LayoutRunnable layoutRunnable;
    /**
     * True from postLayout until startAnimations runs. If detach removes the posted runnable
     * first, it stays true, so the next attach posts it again.
     */
    private boolean layoutPending = false;

    public RoomLayout(Context context) {
        super(context);
        containerRect.setEmpty();
    }

    public RoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        containerRect.setEmpty();
    }

    public RoomLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        containerRect.setEmpty();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures each child against its own LayoutParams. These start as MATCH_PARENT from
        // generateDefaultLayoutParams and are later set to pixel sizes by applyBounds.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Tile sizes come from the current size. For a 1080 x 1920 container, halfWidth is 540,
        // halfHeight is 960 and thirdHeight is 640.
        halfWidth = getWidth() / 2;
        halfHeight = getHeight() / 2;
        thirdHeight = getHeight() / 3;

        lastRect.set(l, t, r, b);
        // Specs are rebuilt when the bounds in the parent change, even a move that keeps the same
        // size, and on every pass while the recorded bounds are still empty.
        if (this.containerRect.isEmpty() ||
                !this.containerRect.equals(lastRect)) {
            //容器大小已经改变，重新计算子View的layout策略
            this.containerRect.set(l, t, r, b);
            buildLayoutSpecs();
        }
        // While the move animation runs, it sets the children's bounds on each frame.
        if (!animatorSet.isStarted()) {
            layoutChildren();
        }
    }

    /**
     * Places each child by its state, using the spec for the current child count. A child in
     * STATE_START matches no branch and keeps its current bounds, though its endRect is still
     * updated. Returns at once when there are no children or the specs have not been built yet.
     */
    private void layoutChildren() {
        int childCount = getChildCount();

        if (childCount == 0 || childCount > layoutSpecs.size()) return;
        LayoutSpec spec = layoutSpecs.get(childCount - 1);
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            Rect rect = spec.rects.get(i);
            ViewState state = getViewState(child);
            state.endRect.set(rect);

            if (state.state == ViewState.STATE_ADDED) {
                //刚加入
                state.state = ViewState.STATE_SETTLED;
                // A directly added child has no earlier position, so its start equals its tile,
                // and createHolders later finds nothing to animate for it.
                state.startRect.set(rect);

                child.layout(rect.left, rect.top, rect.right, rect.bottom);
            } else if (state.state == ViewState.STATE_IDLE) {
                //正在进场，先放在起始位置
                Rect r = state.startRect;
                // An entering child sits at the off-screen startRect set by computeTargetRects
                // until its animator moves it in.
                child.layout(r.left, r.top, r.right, r.bottom);
            } else if (state.state == ViewState.STATE_SETTLED) {
                //非进场和退场过程中，直接layout到指定位置
                child.layout(rect.left, rect.top, rect.right, rect.bottom);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }


    /**
     * 创建6中类型的布局策略
     */
    private void buildLayoutSpecs() {
        // In every spec, index 0 is the tile the newest child gets, because insertView adds it at
        // child index 0. With a 1080 x 1920 container, two children get the full area and (540, 0,
        // 1080, 360), the second tile being one third of the width tall. Six children get a 2 x 3
        // grid of 540 x 640 tiles.
        LayoutSpec spec1 = new LayoutSpec();
        spec1.rects.add(new Rect(0, 0, getWidth(), getHeight()));
        LayoutSpec spec2 = new LayoutSpec();
        spec2.rects.add(new Rect(0, 0, getWidth(), getHeight()));
        spec2.rects.add(new Rect(halfWidth, 0, getWidth(), getWidth() / 3));
        LayoutSpec spec3 = new LayoutSpec();
        spec3.rects.add(new Rect(0, halfHeight, getWidth(), getHeight()));
        spec3.rects.add(new Rect(0, 0, halfWidth, halfHeight));
        spec3.rects.add(new Rect(halfWidth, 0, getWidth(), halfHeight));
        LayoutSpec spec4 = new LayoutSpec();
        spec4.rects.add(new Rect(halfWidth, halfHeight, getWidth(), getHeight()));
        spec4.rects.add(new Rect(0, halfHeight, halfWidth, getHeight()));
        spec4.rects.add(new Rect(0, 0, halfWidth, halfHeight));
        spec4.rects.add(new Rect(halfWidth, 0, getWidth(), halfHeight));
        LayoutSpec spec5 = new LayoutSpec();
        // With five children, the left column is split into thirds and the right column into
        // halves.
        spec5.rects.add(new Rect(0, thirdHeight * 2, halfWidth, getHeight()));
        spec5.rects.add(new Rect(halfWidth, halfHeight, getWidth(), getHeight()));
        spec5.rects.add(new Rect(0, thirdHeight, halfWidth, thirdHeight * 2));
        spec5.rects.add(new Rect(0, 0, halfWidth, thirdHeight));
        spec5.rects.add(new Rect(halfWidth, 0, getWidth(), halfHeight));
        LayoutSpec spec6 = new LayoutSpec();
        spec6.rects.add(new Rect(halfWidth, thirdHeight * 2, getWidth(), getHeight()));
        spec6.rects.add(new Rect(0, thirdHeight * 2, halfWidth, getHeight()));
        spec6.rects.add(new Rect(halfWidth, thirdHeight, getWidth(), thirdHeight * 2));
        spec6.rects.add(new Rect(0, thirdHeight, halfWidth, thirdHeight * 2));
        spec6.rects.add(new Rect(0, 0, halfWidth, thirdHeight));
        spec6.rects.add(new Rect(halfWidth, 0, getWidth(), thirdHeight));

        layoutSpecs.put(0, spec1);
        layoutSpecs.put(1, spec2);
        layoutSpecs.put(2, spec3);
        layoutSpecs.put(3, spec4);
        layoutSpecs.put(4, spec5);
        layoutSpecs.put(5, spec6);
    }

    /**
     * Runs on the animation frame after postLayout. Each child whose startRect differs from its
     * endRect gets a ViewAnimator; the others are placed at endRect at once. All the animators
     * play together for 400 ms with deceleration. AnimationFinishListener clears busy at the end,
     * or busy is cleared right away when nothing moves.
     */
    private void startAnimations() {
        if (!attached) return;
        layoutPending = false;
        int childCount = getChildCount();

        List<Animator> list = new ArrayList<Animator>();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            ViewState lp = getViewState(child);
            PropertyValuesHolder[] holders = createHolders(child);
            if (holders != null) {
                ViewAnimator animator = ViewAnimator.create(holders);
                animator.holder = lp;
                animator.view = child;
                animator.addUpdateListener(new LayoutUpdateListener());
                animator.addListener(new SettleListener());
                list.add(animator);
            } else {
                Rect r = lp.endRect;
                child.layout(r.left, r.top, r.right, r.bottom);
            }
        }

        if (list.size() > 0) {
            animatorSet.playTogether(list);
            animatorSet.setDuration(400);
            animatorSet.setInterpolator(interpolator);
            if (endListener == null) {
                endListener = new AnimationFinishListener();
            }
            // AnimationFinishListener removes every listener from the set when it ends, so it is
            // added again on each run.
            animatorSet.addListener(endListener);
            animatorSet.start();
        } else {
            busy = false;
        }

    }

    /**
     * Returns null when the child already starts where it should end. The property names only key
     * the values read back in LayoutUpdateListener; a plain ValueAnimator does not set them on any
     * object.
     */
    private PropertyValuesHolder[] createHolders(View target) {
        ViewState lp = getViewState(target);
        if (lp.startRect.equals(lp.endRect)) {
            return null;
        }
        PropertyValuesHolder left = PropertyValuesHolder.ofInt("left",
                lp.startRect.left, lp.endRect.left);
        PropertyValuesHolder top = PropertyValuesHolder.ofInt("top",
                lp.startRect.top, lp.endRect.top);
        PropertyValuesHolder right = PropertyValuesHolder.ofInt("right",
                lp.startRect.right, lp.endRect.right);
        PropertyValuesHolder bottom = PropertyValuesHolder.ofInt("bottom",
                lp.startRect.bottom, lp.endRect.bottom);
        PropertyValuesHolder[] params = new PropertyValuesHolder[]{
                left,
                top,
                right,
                bottom,
        };
        return params;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Enforces the six-child cap on every add path, including addView(v, 0) from insertView
        // and addPendingView. The seventh add throws before the view is added.
        checkChildCount();
        super.addView(child, index, params);
    }

    private void checkChildCount() {
        int count = getChildCount();
        if (count >= 6) {
            throw new IllegalStateException("child count must <= 6");
        }
    }

    private int halfHeight;
    private int halfWidth;
    private int thirdHeight;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        queueThread = new QueueThread();
        queueThread.start();
        // Re-posts a layout run that detach removed before startAnimations could run.
        if (layoutPending) {
            removeCallbacks(layoutRunnable);
            postLayout();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        this.queueThread.interrupt();
        // Placeholder item, so that a thread waiting in take() has something to return. If it is
        // still queued at the next attach, dispatchPending finds it in the default STATE_ADDED and
        // only clears busy.
        this.pendingViews.add(new View(getContext()));

        if (layoutRunnable != null) {
            removeCallbacks(layoutRunnable);
        }

        // Cancelling ends the move: SettleListener places each moving child at its endRect, and
        // AnimationFinishListener clears busy.
        if (animatorSet != null && (animatorSet.isRunning() || animatorSet.isStarted())) {
            animatorSet.cancel();
        }
    }


    /**
     * Ignored when six children are present; queued views are not counted here, so one that
     * reaches a full layout is dropped when dispatched. With redense while attached, the view is
     * queued and animated in. Otherwise it is added at index 0 at once, without animation.
     */
    public void addPendingView(View v, boolean redense) {
        if (getChildCount() < 6) {
            ViewState state = getViewState(v);
            if (redense && attached) {
                state.state = ViewState.STATE_IDLE;
                // pendingViews holds at most 24 views. BlockingQueue.add throws
                // IllegalStateException when it is full.
                this.pendingViews.add(v);
            } else {
                state.state = ViewState.STATE_ADDED;
                addView(v, 0);
            }
        }
    }

    /**
     * Marks the child STATE_START and queues it, and ignores null. Removal happens only when
     * QueueThread reaches the child, and the thread runs only while attached. The same 24-item cap
     * applies.
     */
    public void enqueueRemoval(View child) {
        if (child == null) return;
        //设置view为正在删除状态
        ViewState state = getViewState(child);
        if (state != null) {
            state.state = ViewState.STATE_START;
            this.pendingViews.add(child);
        }
    }

    /**
     * Order matters here. computeTargetRects must read the children's current bounds and pick the
     * entry position before addView changes the count. layoutChildren must then set the new
     * endRects before the posted startAnimations compares them with the start rects.
     */
    private void insertView(View v) {
        computeTargetRects(v);
        addView(v, 0);
        layoutChildren();
        postLayout();

    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Records bounds before the removal. The removed view disappears at once without animation,
     * and the rest move from those bounds to the tiles for one fewer child.
     */
    private void detachView(View v) {
        computeTargetRects(null);

        removeView(v);
        layoutChildren();
        postLayout();
    }

    private void postLayout() {
        if (layoutRunnable == null) {
            layoutRunnable = new LayoutRunnable();
        }
        layoutPending = true;
        ViewCompat.postOnAnimation(RoomLayout.this, layoutRunnable);
    }

    /**
     * childCount is the count before the add, so case n chooses where a view enters when it will
     * become tile 0 of the spec for n + 1 children. With 2 children in a 1080 x 1920 container,
     * the view starts at (0, 1920, 1080, 2880), just below the container, and rises to (0, 960,
     * 1080, 1920). With 0 children no case matches, so a view with a fresh state starts from (0,
     * 0, 0, 0) and grows out of the top-left corner.
     */
    private void computeTargetRects(View addorremove) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            ViewState lp = getViewState(child);
            lp.startRect.set(child.getLeft(), child.getTop(),
                    child.getRight(), child.getBottom());
        }
        if (addorremove != null) {
            ViewState lp = getViewState(addorremove);
            switch (childCount) {
                case 1:
                    lp.startRect.set(-getWidth(), 0, 0, getHeight());
                    break;
                case 2:
                    lp.startRect.set(0, (getHeight()),
                            getWidth(), getHeight() + halfHeight);
                    break;
                case 3:
                    lp.startRect.set(getWidth(), halfHeight,
                            getWidth() + halfWidth, getHeight());
                    break;
                case 4:
                    lp.startRect.set(0, (getHeight()),
                            halfWidth, getHeight() + thirdHeight);
                    break;
                case 5:
                    lp.startRect.set(halfWidth, (getHeight()),
                            getWidth(), getHeight() + thirdHeight);
                    break;
            }
        }


    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        getViewState(child);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Dropping the tag discards the ViewState, so a view added again starts with a new one.
        child.setTag(R.id.room_holder_id, null);
    }

    /**
     * Creates the state on first use and stores it in the tag, so it never returns null.
     */
    private ViewState getViewState(View c) {
        ViewState lp = (ViewState) c.getTag(R.id.room_holder_id);
        if (lp == null) {
            lp = new ViewState();
            c.setTag(R.id.room_holder_id, lp);
        }
        return lp;
    }


    private static void applyBounds(View view, Rect lp) {
        applyBounds(view, lp.left, lp.top, lp.right, lp.bottom);
    }

    /**
     * Besides laying the view out, writes the size into its LayoutParams, so later measure passes
     * keep the animated or final size instead of MATCH_PARENT. The layout request that
     * setLayoutParams makes does not snap children back while the set runs, because onLayout then
     * skips layoutChildren.
     */
    private static void applyBounds(View view, int l, int t, int r, int b) {
        view.layout(l, t, r, b);
        LayoutParams lp = view.getLayoutParams();
        lp.width = Math.abs(r - l);
        lp.height = Math.abs(b - t);
        view.setLayoutParams(lp);
    }

    /**
     * Per-child state. IDLE means waiting to enter, START means queued to leave, SETTLED means at
     * its tile, and ADDED means added without animation and not yet laid out. startRect and
     * endRect are the from and to bounds of the next move.
     */
    private static class ViewState {
        public static final int STATE_IDLE = 1;
        public static final int STATE_START = 2;
        public static final int STATE_SETTLED = 3;
        public static final int STATE_ADDED = 4;

        int state = STATE_ADDED;
        Rect startRect = new Rect();
        Rect endRect = new Rect();
    }


    static class SettleListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            // Removing the listeners here, and nulling holder and view at the end, leaves a repeat
            // call for the same animator with nothing to do.
            animation.removeAllListeners();
            ViewAnimator va = (ViewAnimator) animation;
            va.removeAllUpdateListeners();
            if (va.holder != null) {
                // A view queued to leave while it moved keeps STATE_START, so its removal still runs.
                if (va.holder.state != ViewState.STATE_START) {
                    va.holder.state = ViewState.STATE_SETTLED;
                }
                Rect endrect = va.holder.endRect;
                if (va.view != null) {
                    View inner = va.view;
                    // Posted, so the final bounds are applied after this callback has returned.
                    inner.post(() -> applyBounds(inner, endrect));
                }
            }
            va.holder = null;
            va.view = null;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // A cancelled move still ends at endRect, settled as an ended one is.
            onAnimationEnd(animation);
        }

        static void applyBounds(View view, Rect lp) {
            RoomLayout.applyBounds(view, lp);
        }
    }


    /**
     * Clears busy once the whole set has ended or been cancelled, which lets QueueThread take the
     * next pending view.
     */
    private class AnimationFinishListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            animation.removeAllListeners();
            busy = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            onAnimationEnd(animation);
        }
    }

    /**
     * Applies the four interpolated edges on each frame. The values are Integers because
     * createHolders built them with ofInt.
     */
    private static class LayoutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            ViewAnimator va = (ViewAnimator) animation;
            if (null != va && null != va.view) {
                int l = (Integer) va.getAnimatedValue("left");
                int t = (Integer) va.getAnimatedValue("top");
                int r = (Integer) va.getAnimatedValue("right");
                int b = (Integer) va.getAnimatedValue("bottom");
                applyBounds(va.view, l, t, r, b);
            }
        }
    }

    /**
     * Carries the view and its state so that the shared listener classes know which child to move.
     */
    private static class ViewAnimator extends ValueAnimator {
        View view;
        ViewState holder;

        public static ViewAnimator create(PropertyValuesHolder... params) {
            ViewAnimator animator = new ViewAnimator();
            animator.setValues(params);
            return animator;
        }
    }

    private class LayoutRunnable implements Runnable {
        @Override
        public void run() {
            startAnimations();
        }
    }

    private static class LayoutSpec {
        List<Rect> rects = new LinkedList<Rect>();
    }

    /**
     * Polls about every 16 ms and hands at most one item at a time to the UI thread; take() blocks
     * while the queue is empty. The sleep catch sets the interrupt flag again, so the check after
     * it returns. An interrupt during take() is only printed, and the loop then ends because
     * detach sets attached to false before interrupting.
     */
    class QueueThread extends Thread {
        @Override
        public void run() {
            while (attached) {
                try {
                    Thread.sleep(16);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    interrupt();
                }
                if (isInterrupted()) return;

                if (!busy) {
                    View v;
                    try {
                        v = pendingViews.take();
                        if (isInterrupted()) return;
                        busy = true;
                        // dispatchPending runs on the UI thread through post, because it changes
                        // the view tree.
                        post(() -> dispatchPending(v));

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (isInterrupted()) return;
            }
        }

        /**
         * Runs on the UI thread. An entering view is dropped when six children are already
         * present. That case, like any other state that is not handled, only clears busy, so the
         * queue keeps moving.
         */
        final void dispatchPending(View item) {
            ViewState vs = getViewState(item);
            if (vs.state == ViewState.STATE_IDLE && getChildCount() < 6) {//即将进场
                insertView(item);
            } else if (vs.state == ViewState.STATE_START) {//即将退场
                detachView(item);
            } else {
                busy = false;
            }
        }
    }
}
