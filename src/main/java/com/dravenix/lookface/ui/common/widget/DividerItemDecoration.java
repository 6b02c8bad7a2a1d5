/*
 * Draws a divider drawable after RecyclerView items other than the last and reserves matching
 * space through item offsets. The divider for a position comes from getDividerForPosition, which
 * both the drawing pass and the offset pass rely on, so excluded positions and per-view-type
 * providers affect both painting and spacing. The drawable's intrinsic height is cached per
 * adapter position in itemHeights, written by either pass and read back when offsets are computed.
 * Orientation 1 places dividers below items, and any other value places them to the right of
 * items.
 */
package com.dravenix.lookface.ui.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Theme attribute read at construction to get the default divider drawable.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable divider;

    private int orientation;

    /**
     * Divider thickness per adapter position; once a key exists, getItemOffsets reuses it instead
     * of looking the divider up again.
     */
    private final SparseIntArray itemHeights = new SparseIntArray();

    /**
     * Adapter positions that get no divider; duplicates do no harm because only membership is
     * checked.
     */
    private final List<Integer> excludedPositions = new ArrayList<>();
    /**
     * Providers keyed by adapter item view type; a type without a provider uses the default
     * divider.
     */
    private final SparseArray<DividerProvider> providers = new SparseArray<>();

    public DividerItemDecoration(Context context, int orientation) {
        readAttributes(context);
        setOrientation(orientation);
    }

    private void readAttributes(Context context) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    public void excludePositions(int... positions) {
        for (int position : positions) {
            excludedPositions.add(position);
        }
    }

    public void clearExcludedPositions() {
        excludedPositions.clear();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // 1 matches the platform's vertical orientation value, and every other value is treated as
        // horizontal.
        if (orientation == 1) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Null means the position is the last item, has no adapter position, is excluded, or
            // its provider returned nothing.
            Drawable divider = getDividerForPosition(parent, params.getViewAdapterPosition());
            if (divider == null) { // No divider for this position
                continue;
            }

            // The divider starts below the child's bottom margin and follows its translation, so
            // it moves with animated items; e.g. bottom 200, margin 8, translation 0 and a 2px
            // drawable give bounds 208 to 210.
            final int top = child.getBottom() + params.bottomMargin
                    + Math.round(ViewCompat.getTranslationY(child));
            final int bottom = top + divider.getIntrinsicHeight();

            // Refreshes the cached thickness so later offset passes reserve the space just drawn.
            itemHeights.put(params.getViewAdapterPosition(), divider.getIntrinsicHeight());

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            Drawable divider = getDividerForPosition(parent, params.getViewAdapterPosition());
            if (divider == null) {
                continue;
            }

            // Mirrors the vertical case along x, using the drawable's intrinsic height as the
            // divider's width.
            final int left = child.getRight() + params.rightMargin
                    + Math.round(ViewCompat.getTranslationX(child));
            final int right = left + divider.getIntrinsicHeight();

            itemHeights.put(params.getViewAdapterPosition(), divider.getIntrinsicHeight());

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        int rvPosition = parent.getChildAdapterPosition(view);
        // The last item gets no offset, matching getDividerForPosition's refusal to draw after it.
        if (rvPosition < 0 || rvPosition == parent.getAdapter().getItemCount() - 1) {
            // This item is not attached (so we don't care), or it's the last item which we don't draw a divider for
            return;
        }

        // Positions not drawn yet are resolved here; a null divider caches 0, so no space is
        // reserved.
        if (itemHeights.indexOfKey(rvPosition) < 0) {
            Drawable dividerForPosition = getDividerForPosition(parent, rvPosition);
            itemHeights.put(rvPosition, dividerForPosition != null ? dividerForPosition.getIntrinsicHeight() : 0);
        }
        if (orientation == 1) {
            // Space goes under the item in vertical mode and to its right otherwise.
            outRect.set(0, 0, 0, itemHeights.get(parent.getChildAdapterPosition(view)));
        } else {
            outRect.set(0, 0, itemHeights.get(parent.getChildAdapterPosition(view)), 0);
        }
    }

    private Drawable getDividerForPosition(RecyclerView parent, int position) {
        final RecyclerView.Adapter adapter = parent.getAdapter();
        // The last index (itemCount - 1) and negative no-position values both yield no divider;
        // with an empty adapter, every position is rejected.
        if (position < 0 || position >= (adapter.getItemCount() - 1)) {
            return null;
        }

        if (excludedPositions.indexOf(position) >= 0) {
            return null;
        }

        Drawable divider;
        final int itemViewType = adapter.getItemViewType(position);

        DividerProvider provider = providers.get(itemViewType);
        if (provider != null) {
            divider = provider.getDivider(parent, position);
        } else {
            divider = this.divider;
        }
        return divider;
    }

    /**
     * Lets callers pick a divider per position for one view type; returning null suppresses the
     * divider.
     */
    public interface DividerProvider {

        Drawable getDivider(RecyclerView parent, int position);
    }
}
