/*
 * Lets a grid RecyclerView report a size that fits all of its items instead of only the visible
 * part. onMeasure measures every item once through measureChild, which fills the shared childSize
 * array with that item's size plus margins and then hands the view back to the recycler. The
 * per-row sums give the size along the layout direction, while the first child fixes the other
 * dimension. An exact size from the parent overrides either result.
 */
package com.dravenix.lookface.ui.room.chat.report;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FullyGridLayoutManager extends GridLayoutManager {
    /**
     * Scratch array reused by each measureChild call: index 0 holds width and index 1 holds
     * height, both including margins.
     */
    private int[] childSize = new int[2];

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;

        // Worked example: vertical, 4 spans, 6 items. Only i = 0 and i = 4 start rows, so height
        // becomes two child heights and width becomes the first child's width. Each row counts as
        // tall as the child that starts it.
        int count = getItemCount();
        int span = getSpanCount();
        // Adds one child size per row (or column) along the layout direction
        for (int i = 0; i < count; i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);
            if (getOrientation() == HORIZONTAL) {
                if (i % span == 0) {
                    width = width + childSize[0];
                }

                if (i == 0) {
                    height = childSize[1];
                }
            } else {
                if (i % span == 0) {
                    height = height + childSize[1];
                }

                if (i == 0) {
                    width = childSize[0];
                }
            }
        }

        // When the parent gives an exact size, that size replaces the computed one; other modes
        // keep the sum.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            default:
                break;
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            default:
                break;
        }

        setMeasuredDimension(width, height);
    }

    /**
     * Returns early when the position is past the item count or no view comes back, which leaves
     * childDimensions holding the previous item's values. An exception is printed and swallowed,
     * which also leaves the array unchanged.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] childDimensions) {
        if (position >= getItemCount()) {
            return;
        }
        try {
            View child = recycler.getViewForPosition(position);
            if (child == null) {
                return;
            }

            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Padding comes from the layout manager, and the child's layout params choose between
            // its fixed, match-parent or wrap size.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight(),
                    lp.width);

            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(),
                    lp.height);

            child.measure(childWidthSpec, childHeightSpec);

            childDimensions[0] = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            childDimensions[1] = child.getMeasuredHeight() + lp.bottomMargin + lp.topMargin
                    ;

            // Returns the measured view so the real layout pass can reuse it.
            recycler.recycleView(child);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
