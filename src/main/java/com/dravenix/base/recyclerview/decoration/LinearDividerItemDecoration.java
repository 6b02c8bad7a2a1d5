/*
 * Takes the theme's listDivider drawable at construction and reserves its thickness after every
 * item except the last adapter item. It draws the divider in that space across the RecyclerView's
 * padded width for vertical lists, or its padded height for horizontal ones. The thickness is the
 * drawable's intrinsic height when vertical or its intrinsic width when horizontal, and zero when
 * there is no drawable.
 */
package com.dravenix.base.recyclerview.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider drawable between the items of a linear list (none after the last).
 */
public class LinearDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Compared only with RecyclerView.VERTICAL, and any other value is handled as horizontal.
     */
    private final int mOrientation;
    private Drawable mDivider;

    /**
     * @param orientation 1 vertical list, 0 horizontal list
     */
    public LinearDividerItemDecoration(Context context, int orientation) {
        mOrientation = orientation;
        // Resolved from the context's theme, and the TypedArray is recycled right after the
        // drawable is read.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * Passing null turns off both the reserved space and the drawing.
     */
    public void setDivider(Drawable divider) {
        mDivider = divider;
    }

    private int size() {
        if (mDivider == null) {
            return 0;
        }
        // Drawable reports -1 when it has no intrinsic size, and max clamps that to 0.
        return Math.max(0, mOrientation == RecyclerView.VERTICAL ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // With no adapter the count is 0, so count - 1 is -1 and matches NO_POSITION. Detached
        // views and the last item get an empty rect.
        if (position == RecyclerView.NO_POSITION || position == count - 1) {
            outRect.setEmpty();
        } else if (mOrientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, size());
        } else {
            outRect.set(0, 0, size(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position == count - 1) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == RecyclerView.VERTICAL) {
                // The divider starts below the child's bottom margin, so the margin is not painted
                // over.
                int top = child.getBottom() + lp.bottomMargin;
                // The divider spans the parent's width inside its padding, not just the child's
                // width.
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size());
            } else {
                int left = child.getRight() + lp.rightMargin;
                mDivider.setBounds(left, parent.getPaddingTop(), left + size(), parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }
}
