/*
 * Reserves room for cell dividers and draws them. getItemOffsets leaves space on a cell's right
 * for the vertical divider and at its bottom for the horizontal one, and onDraw paints in that
 * space. Both passes get their drawables from the vertical and horizontal helpers. These prefer
 * the DrawableCreator registered for the item's view type and fall back to the shared drawables,
 * so the two passes see the same sizes. A cell ends its row when its position plus one is a
 * multiple of the span count.
 */
package com.dravenix.base.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Divider drawables between the cells of a grid; a DrawableCreator registered for a view type gives the
 * dividers of the cells of that type.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mVerticalDivider;
    private Drawable mHorizontalDivider;
    /**
     * Keyed by adapter view type, and registering the same type again replaces the earlier
     * creator.
     */
    private final SparseArray<DrawableCreator> mCreators = new SparseArray<>();

    public void setVerticalDivider(Drawable drawable) {
        mVerticalDivider = drawable;
    }

    public void setHorizontalDivider(Drawable drawable) {
        mHorizontalDivider = drawable;
    }

    public void registerDrawableCreator(int viewType, DrawableCreator creator) {
        mCreators.put(viewType, creator);
    }

    private Drawable vertical(RecyclerView parent, int position) {
        // An adapter must be attached, because getAdapter() is dereferenced directly.
        DrawableCreator creator = mCreators.get(parent.getAdapter().getItemViewType(position));
        // When a creator is registered and returns null, that cell gets no divider, even if a
        // shared drawable is set.
        return creator != null ? creator.createVertical(parent, position) : mVerticalDivider;
    }

    private Drawable horizontal(RecyclerView parent, int position) {
        DrawableCreator creator = mCreators.get(parent.getAdapter().getItemViewType(position));
        return creator != null ? creator.createHorizontal(parent, position) : mHorizontalDivider;
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Any other layout manager counts as one column, so every item is last in its row and gets
        // no vertical divider.
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Drawable v = vertical(parent, position);
        Drawable h = horizontal(parent, position);
        // With span count 3, positions 2, 5 and 8 give (p + 1) % 3 == 0 and get no right inset.
        boolean lastColumn = (position + 1) % spanCount(parent) == 0;
        outRect.set(0, 0, lastColumn || v == null ? 0 : v.getIntrinsicWidth(), h == null ? 0 : h.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            Drawable h = horizontal(parent, position);
            if (h != null) {
                // Drawn in the strip just below the child, from its left edge to its right edge,
                // which is the bottom inset reserved in getItemOffsets.
                h.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + h.getIntrinsicHeight());
                h.draw(c);
            }
            Drawable v = vertical(parent, position);
            // This is the same last-column test as getItemOffsets, so nothing is drawn where no
            // room was reserved.
            if (v != null && (position + 1) % spanCount(parent) != 0) {
                v.setBounds(child.getRight(), child.getTop(), child.getRight() + v.getIntrinsicWidth(), child.getBottom());
                v.draw(c);
            }
        }
    }

    /**
     * Both methods are asked per cell in the offset pass and again in the draw pass, so they
     * should give drawables of the same size for a position.
     */
    public interface DrawableCreator {
        Drawable createVertical(RecyclerView parent, int adapterPosition);

        Drawable createHorizontal(RecyclerView parent, int adapterPosition);
    }
}
