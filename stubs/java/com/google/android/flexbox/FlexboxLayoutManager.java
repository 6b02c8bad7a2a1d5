// Replacement for the FlexboxLayout library: a RecyclerView LayoutManager that places the items in rows, starting a new row when one is full, with justifyContent/alignItems per row; it scrolls vertically.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private int mFlexDirection = 0;
    private int mFlexWrap = FlexboxLayout.FLEX_WRAP_WRAP;
    private int mJustifyContent = FlexboxLayout.JUSTIFY_CONTENT_FLEX_START;
    private int mAlignItems = FlexboxLayout.ALIGN_ITEMS_STRETCH;
    private int mScrollOffset;
    private int mContentHeight;

    public FlexboxLayoutManager(Context context) {
    }

    /** Only the row direction (0) is laid out. */
    public void setFlexDirection(int flexDirection) {
        mFlexDirection = flexDirection;
        requestLayout();
    }

    /**
     * Any value other than wrap keeps every item in one row here, and wrap-reverse is accepted;
     * the library's manager throws for wrap-reverse.
     */
    public void setFlexWrap(int flexWrap) {
        mFlexWrap = flexWrap;
        requestLayout();
    }

    public void setJustifyContent(int justifyContent) {
        mJustifyContent = justifyContent;
        requestLayout();
    }

    public void setAlignItems(int alignItems) {
        mAlignItems = alignItems;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (count == 0) {
            mContentHeight = 0;
            return;
        }
        int inner = getWidth() - getPaddingLeft() - getPaddingRight();
        if (inner <= 0) {
            inner = Integer.MAX_VALUE;
        }
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        int lineHeight = 0;
        int top = getPaddingTop();
        // Every item is bound, added and laid out on each pass, whether on screen or not, and none
        // is recycled while scrolling; the library's manager creates and recycles only views near
        // the visible area.
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            // flexGrow, flexShrink and flexBasis are never read, so items keep their measured
            // widths; the library reads them from its own LayoutParams.
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child) + margins(child, true);
            int h = getDecoratedMeasuredHeight(child) + margins(child, false);
            if (mFlexWrap == FlexboxLayout.FLEX_WRAP_WRAP && !line.isEmpty() && lineWidth + w > inner) {
                layoutLine(line, lineWidth, lineHeight, top, inner);
                top += lineHeight;
                line.clear();
                lineWidth = 0;
                lineHeight = 0;
            }
            line.add(child);
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        layoutLine(line, lineWidth, lineHeight, top, inner);
        mContentHeight = top + lineHeight + getPaddingBottom();
        int maxOffset = Math.max(0, mContentHeight - getHeight());
        if (mScrollOffset > maxOffset) {
            offsetChildrenVertical(mScrollOffset - maxOffset);
            mScrollOffset = maxOffset;
        }
    }

    private static int margins(View child, boolean horizontal) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        return horizontal ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
    }

    private void layoutLine(List<View> line, int used, int lineHeight, int top, int inner) {
        int free = inner == Integer.MAX_VALUE ? 0 : Math.max(0, inner - used);
        float left = getPaddingLeft();
        float gap = 0;
        switch (mJustifyContent) {
            case FlexboxLayout.JUSTIFY_CONTENT_FLEX_END:
                left += free;
                break;
            case FlexboxLayout.JUSTIFY_CONTENT_CENTER:
                left += free / 2f;
                break;
            case FlexboxLayout.JUSTIFY_CONTENT_SPACE_BETWEEN:
                gap = line.size() > 1 ? free / (float) (line.size() - 1) : 0;
                break;
            case FlexboxLayout.JUSTIFY_CONTENT_SPACE_AROUND:
                gap = line.isEmpty() ? 0 : free / (float) line.size();
                left += gap / 2f;
                break;
            default:
                break;
        }
        for (View child : line) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            int space = lineHeight - lp.topMargin - lp.bottomMargin;
            int y = top + lp.topMargin - mScrollOffset;
            // Stretch and baseline both leave the item at the top of its row here, while the
            // library stretches items to the row's height under stretch.
            if (mAlignItems == FlexboxLayout.ALIGN_ITEMS_FLEX_END) {
                y += space - h;
            } else if (mAlignItems == FlexboxLayout.ALIGN_ITEMS_CENTER) {
                y += (space - h) / 2;
            }
            int x = (int) left + lp.leftMargin;
            layoutDecorated(child, x, y, x + w, y + h);
            left += w + lp.leftMargin + lp.rightMargin + gap;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, mContentHeight - getHeight());
        int target = Math.max(0, Math.min(maxOffset, mScrollOffset + dy));
        int consumed = target - mScrollOffset;
        mScrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
