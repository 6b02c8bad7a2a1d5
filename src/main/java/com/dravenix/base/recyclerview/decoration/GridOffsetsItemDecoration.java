/*
 * Sets each cell's insets so columns are separated by the horizontal offset and rows by the
 * vertical offset, with no space at the outer edges. The column index comes from
 * GridLayoutManager's span size lookup or from StaggeredGridLayoutManager layout params. Any other
 * manager counts as one column. For a horizontal orientation the same values are rotated onto the
 * other axes.
 */
package com.dravenix.base.recyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Even space between the cells of a grid: horizontal space between columns, vertical space between rows.
 */
public class GridOffsetsItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Compared only with RecyclerView.HORIZONTAL, so any other value gets the vertical layout.
     */
    private final int mOrientation;
    private int mHorizontalItemOffsets;
    private int mVerticalItemOffsets;

    public GridOffsetsItemDecoration(int orientation) {
        mOrientation = orientation;
    }

    public void setHorizontalItemOffsets(int offsets) {
        mHorizontalItemOffsets = offsets;
    }

    public void setVerticalItemOffsets(int offsets) {
        mVerticalItemOffsets = offsets;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        int column;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            spanCount = glm.getSpanCount();
            column = glm.getSpanSizeLookup().getSpanIndex(position, spanCount);
        } else if (lm instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) lm).getSpanCount();
            // A staggered grid places items by layout, not by position, so the span index is read
            // from the view's own params.
            column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        } else {
            column = 0;
        }
        // each cell gives up the same share of the gaps between columns
        int left = column * mHorizontalItemOffsets / spanCount;
        // With a gap of 30 and 3 spans: column 0 gets left 0 and right 20, column 1 gets 10 and
        // 10, and column 2 gets 20 and 0. Adjacent cells add up to 30, the edges get 0, and every
        // cell gives up 20.
        int right = mHorizontalItemOffsets - (column + 1) * mHorizontalItemOffsets / spanCount;
        // Positions below spanCount count as the first row and get no top gap, and every later
        // item gets the full row gap above it.
        int top = position >= spanCount ? mVerticalItemOffsets : 0;
        if (mOrientation == RecyclerView.HORIZONTAL) {
            // In a horizontal grid the row gap moves to the left side, and the column shares go on
            // top and bottom.
            outRect.set(top, left, 0, right);
        } else {
            outRect.set(left, top, right, 0);
        }
    }
}
