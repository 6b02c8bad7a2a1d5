/*
 * Smooth scrolling for a vertical list where the target row's start lands at a fixed pixel offset
 * below the top, at a speed that can be changed, with an optional callback told when each scroll
 * starts and stops. Callers set the offset, the speed and the callback through the setters, then
 * call smoothScrollToPosition. Each call builds a new LinearSmoothScroller. That scroller reads
 * these outer fields while it runs, so a change made during a scroll affects the scroll already in
 * progress.
 */
package com.dravenix.lookface.ui.player;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class ScrollSpeedLinearLayoutManager extends LinearLayoutManager {

    /**
     * Optional: it stays null until setScrollCallback is called, and both scroller hooks check for
     * null before using it.
     */
    private ScrollCallback scrollCallback;
    /**
     * Pixels added to the list's start edge when a target snaps to start. Zero means the row's top
     * aligns with the list's top.
     */
    private int offset;
    /**
     * Converted into milliseconds per pixel by calculateSpeedPerPixel, which divides it by the
     * screen density.
     */
    private float speedFactor = 0.03F;
    private Context context;

    public ScrollSpeedLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
    }

    public void setScrollCallback(ScrollCallback callback) {
        this.scrollCallback = callback;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            protected void onStart() {
                super.onStart();
                if (scrollCallback != null) {
                    scrollCallback.onScrollStart();
                }
            }

            @Override
            protected int getVerticalSnapPreference() {
                // Forces every vertical scroll to use the SNAP_TO_START branch of
                // calculateDtToFit, so the offset always applies.
                return SNAP_TO_START;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to the outer manager, which knows the orientation and reverse layout,
                // so the scroller gets the correct direction toward the target.
                return ScrollSpeedLinearLayoutManager
                        .this.computeScrollVectorForPosition(targetPosition);
            }

            // Snap-to-start targets are shifted by the configured offset
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd,
                                        int boxStart, int boxEnd, int snapPreference) {
                if (snapPreference == SNAP_TO_START) {
                    // Example: with boxStart 0, offset 120 and viewStart 400 this returns -280,
                    // which moves the row's top to 120 px below the list start.
                    return boxStart + offset - viewStart;
                } else {
                    return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference);
                }

            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // With the default 0.03 on a density-2 screen, this gives 0.015 ms per pixel.
                return speedFactor / displayMetrics.density;
            }

            @Override
            protected void onStop() {
                super.onStop();
                if (scrollCallback != null) {
                    scrollCallback.onScrollEnd();
                }
            }
        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public void setFastScrollSpeed() {
        // The density factor cancels the division in calculateSpeedPerPixel, so after this call
        // the scroller uses 0.3 ms per pixel on any screen.
        speedFactor = context.getResources().getDisplayMetrics().density * 0.3F;
    }

    public void setSlowScrollSpeed() {
        // As with the fast setter, density cancels out, which leaves a fixed 0.01 ms per pixel.
        speedFactor = context.getResources().getDisplayMetrics().density * 0.01F;
    }

    public interface ScrollCallback {
        void onScrollStart();

        void onScrollEnd();
    }
}
