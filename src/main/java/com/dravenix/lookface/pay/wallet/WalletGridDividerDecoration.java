/*
 * Draws grid dividers for a RecyclerView using a GridLayoutManager or StaggeredGridLayoutManager.
 * getItemOffsets reserves a right strip and a bottom strip per item, sized from the divider
 * drawables' intrinsic heights. It leaves out the bottom on the last row and the right on the last
 * column. onDraw paints the right strips first, then the bottom strips. Offsets are cached per
 * adapter position in widths and heights, filled by getItemOffsets when absent and overwritten by
 * each draw pass. Divider drawables come from a per-view-type creator when one is stored,
 * otherwise from the setters, and must be set before layout because their getIntrinsicHeight is
 * called.
 */
package com.dravenix.lookface.pay.wallet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.dravenix.base.recyclerview.decoration.GridDividerItemDecoration;

/**
 * 网格分割线
 */

public class WalletGridDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Bottom strip under each item; its intrinsic height is the bottom offset.
     */
    private Drawable verticalDivider;
    /**
     * Right strip beside each item; its intrinsic height is used as the strip's width and as the
     * right offset.
     */
    private Drawable horizontalDivider;
    /**
     * 1 (RecyclerView.VERTICAL's value) selects vertical grid logic in isLastRow and isLastColumn;
     * any other value is treated as horizontal.
     */
    private int orientation;
    /**
     * Adapter position to bottom offset; widths maps position to right offset.
     */
    private final SparseIntArray heights;
    private final SparseIntArray widths;
    /**
     * Keyed by adapter view type and cast to GridDividerItemDecoration.DrawableCreator when read.
     */
    private final SparseArray<Object> creators;

    public WalletGridDividerDecoration(Context context, int inOrientation) {
        this.heights = new SparseIntArray();
        this.widths = new SparseIntArray();
        this.creators = new SparseArray();
        this.setOrientation(inOrientation);
    }

    public void setOrientation(int inOrientation) {
        this.orientation = inOrientation;
    }

    public void setVerticalDivider(Drawable drawable) {
        this.verticalDivider = drawable;
    }

    public void setHorizontalDivider(Drawable drawable) {
        this.horizontalDivider = drawable;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        this.drawHorizontalDividers(c, parent);
        this.drawVerticalDividers(c, parent);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = this.getSpanCount(parent);
        // Uses the adapter's total item count, not the visible child count, to find the last row
        // and column.
        int childCount = parent.getAdapter().getItemCount();
        int childPos = parent.getChildAdapterPosition(view);
        if (this.widths.indexOfKey(childPos) < 0) {
            this.widths.put(childPos, this.getHorizontalDivider(parent, childPos).getIntrinsicHeight());
        }

        if (this.heights.indexOfKey(childPos) < 0) {
            this.heights.put(childPos, this.getVerticalDivider(parent, childPos).getIntrinsicHeight());
        }

        // Left and top are always zero; only right and bottom may be reserved.
        outRect.set(0, 0, this.widths.get(childPos), this.heights.get(childPos));
        // Vertical, spanCount 3, 7 items: only position 6 is last row and loses its bottom;
        // positions 2 and 5 are last column and lose their right; 6 keeps its right.
        if (this.isLastRow(childPos, spanCount, childCount)) {
            outRect.bottom = 0;
        }

        if (this.isLastColumn(childPos, spanCount, childCount)) {
            outRect.right = 0;
        }

    }

    /**
     * Horizontal, spanCount 3, 7 items: lastNum = 7 % 3 = 1, so only position 6 is in the last
     * column; with 6 items lastNum becomes 3 and positions 3 to 5 are.
     */
    private boolean isLastColumn(int itemPos, int spanCount, int childCount) {
        boolean result = true;
        if (this.orientation == 1) {
            result = (itemPos + 1) % spanCount == 0;
        } else {
            int lastNum = childCount % spanCount;
            if (lastNum == 0) {
                lastNum = spanCount;
            }

            if (itemPos < childCount - lastNum) {
                result = false;
            }
        }

        return result;
    }

    /**
     * In the horizontal case each group of spanCount positions forms a column, so the last row is
     * every position with (pos + 1) % spanCount == 0.
     */
    private boolean isLastRow(int itemPos, int spanCount, int childCount) {
        boolean result = true;
        if (this.orientation == 1) {
            int lastNum = childCount % spanCount;
            if (lastNum == 0) {
                lastNum = spanCount;
            }

            if (itemPos < childCount - lastNum) {
                result = false;
            }
        } else if ((itemPos + 1) % spanCount != 0) {
            result = false;
        }

        return result;
    }

    /**
     * Any other layout manager makes offsets and drawing throw.
     */
    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int spanCount;
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else {
            if (!(layoutManager instanceof StaggeredGridLayoutManager)) {
                throw new UnsupportedOperationException("the GridDividerItemDecoration can only be used in the RecyclerView which use a GridLayoutManager or StaggeredGridLayoutManager");
            }

            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }

        return spanCount;
    }

    public void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        // Each bottom strip runs from the parent's left padding to the child's right edge.
        int startX = parent.getPaddingLeft();
        int spanCount = this.getSpanCount(parent);
        int itemCount = parent.getAdapter().getItemCount();
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            Drawable divider = this.getVerticalDivider(parent, params.getViewLayoutPosition());
            // Margins and translation are added so the strip follows children that are moving or
            // animating.
            int endX = child.getRight() + params.rightMargin + Math.round(ViewCompat.getTranslationX(child));
            int startY = child.getBottom() + params.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
            int endY = startY + divider.getIntrinsicHeight();
            // Refreshes the cached bottom offset from the current drawable even when the strip is
            // then skipped.
            this.heights.put(params.getViewLayoutPosition(), divider.getIntrinsicHeight());
            if (this.isLastRow(params.getViewLayoutPosition(), spanCount, itemCount)) {
                continue;
            }
            divider.setBounds(startX, startY, endX, endY);
            divider.draw(canvas);
        }

    }

    public void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        // Each right strip runs from the parent's top padding down to the child's bottom edge.
        int startY = parent.getPaddingTop();
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            Drawable divider = this.getHorizontalDivider(parent, params.getViewLayoutPosition());
            int startX = child.getRight() + params.rightMargin + Math.round(ViewCompat.getTranslationX(child));
            // The strip's width is the drawable's intrinsic height, the same value cached as the
            // right offset.
            int endX = startX + divider.getIntrinsicHeight();
            int endY = child.getBottom() + params.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
            this.widths.put(params.getViewLayoutPosition(), divider.getIntrinsicHeight());
            divider.setBounds(startX, startY, endX, endY);
            divider.draw(canvas);
        }

    }

    /**
     * Looks up a creator by the item's view type; with none stored, the shared verticalDivider is
     * returned.
     */
    private Drawable getVerticalDivider(RecyclerView parent, int childPosition) {
        int viewType = parent.getAdapter().getItemViewType(childPosition);
        GridDividerItemDecoration.DrawableCreator creator = (GridDividerItemDecoration.DrawableCreator) this.creators.get(viewType);
        return creator != null ? creator.createVertical(parent, childPosition) : this.verticalDivider;
    }

    private Drawable getHorizontalDivider(RecyclerView parent, int childPosition) {
        int viewType = parent.getAdapter().getItemViewType(childPosition);
        GridDividerItemDecoration.DrawableCreator creator = (GridDividerItemDecoration.DrawableCreator) this.creators.get(viewType);
        return creator != null ? creator.createHorizontal(parent, childPosition) : this.horizontalDivider;
    }
}
