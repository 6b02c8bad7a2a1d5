/*
 * Adds the item gap after every item except the last, plus optional space before the first item
 * and after the last. The axis follows the orientation: left and right for horizontal lists, top
 * and bottom otherwise.
 */
package com.dravenix.base.recyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space between the items of a linear list, with its own space before the first and after the last.
 */
public class LinearOffsetsItemDecoration extends RecyclerView.ItemDecoration {
    private final int mOrientation;
    private int mItemOffsets;
    /**
     * The -1 defaults mean no edge space, and getItemOffsets treats any negative value as 0.
     */
    private int mFirstOffset = -1;
    private int mLastOffset = -1;

    /**
     * @param orientation OrientationHelper.VERTICAL (0 is HORIZONTAL, as in OrientationHelper)
     */
    public LinearOffsetsItemDecoration(int orientation) {
        mOrientation = orientation;
    }

    public void setItemOffsets(int offsets) {
        mItemOffsets = offsets;
    }

    public void setFirstOffset(int offset) {
        mFirstOffset = offset;
    }

    public void setLastOffset(int offset) {
        mLastOffset = offset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // With a first offset of 16, position 0 gets 16 before it and all others get 0, so gaps
        // between items come only from the after side.
        int before = position == 0 ? Math.max(mFirstOffset, 0) : 0;
        // The last item gets mLastOffset or 0, never the item gap. A single item is both first and
        // last and takes both edge values.
        int after = position == count - 1 ? (mLastOffset >= 0 ? mLastOffset : 0) : mItemOffsets;
        // Compared with OrientationHelper.HORIZONTAL, and any other value is treated as vertical.
        if (mOrientation == OrientationHelper.HORIZONTAL) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }
}
