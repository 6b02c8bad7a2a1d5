/*
 * Lays out a row of controls. The first visible child is pinned to the left padding and the last
 * visible child to the right padding. Any visible children between them have their centers spaced
 * at even steps. Each placed child is centered vertically. Measurement uses the summed visible
 * widths plus a 6px gap each as the width and the tallest visible child as the height, ignoring
 * padding and the height spec.
 */
package com.dravenix.lookface.ui.room.film;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class RoomControlLayout extends ViewGroup {
    public RoomControlLayout(Context context) {
        super(context);
    }

    public RoomControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomControlLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxChildRight = 0;
        int maxChildBottom = 0;
        // Example: three visible children 40px wide need 3 × (40 + 6) = 138px, which is used when
        // it exceeds the default width from the spec.
        int childWidthSpace = 6;

        measureChildren(widthMeasureSpec, heightMeasureSpec);

        final int count = getChildCount();

        View child;
        for (int index = 0; index < count; index++) {
            child = getChildAt(index);

            if (child.getVisibility() == GONE) {
                continue;
            }

            maxChildRight += child.getMeasuredWidth() + childWidthSpace;
            maxChildBottom = Math.max(maxChildBottom, child.getMeasuredHeight());
        }

        final int width = Math.max(getDefaultSize(getSuggestedMinimumWidth(),
                widthMeasureSpec), maxChildRight);
        final int height = maxChildBottom;

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();

        final int parentBottom = getMeasuredHeight();
        final int parentRight = getMeasuredWidth();

        int childCount = getChildCount();

        View child = null;
        int childIndex;

        if (childCount == 0) {
            return;
        }

        int left = paddingLeft + paddingRight;

        // Finds the first non-GONE child; if there is none, the index ends equal to childCount and
        // layout stops.
        for (childIndex = 0; childIndex < childCount; childIndex++) {
            child = getChildAt(childIndex);
            if (child.getVisibility() == GONE) {
                continue;
            } else {
                break;
            }
        }

        // all the children GONE
        if (childIndex == childCount) {
            return;
        }

        // Vertical centering uses only the measured height, so top and bottom padding are not
        // applied.
        child.layout(paddingLeft, (parentBottom - child.getMeasuredHeight()) / 2,
                paddingLeft + child.getMeasuredWidth(), (parentBottom + child.getMeasuredHeight()) / 2);

        left += child.getMeasuredWidth() / 2;

        final int firstVisibleIndex = childIndex;
        final int lastVisibleIndex;

        int childLeft = paddingLeft + child.getMeasuredWidth() / 2;

        // A single child, or a first visible child at the last index, needs nothing more.
        if (childCount < 2 || firstVisibleIndex == childCount - 1) {
            return;
        }

        childIndex = childCount - 1;

        // Scans back from the end, stopping before the first visible child, to find the last
        // visible one.
        for (; childIndex > firstVisibleIndex; childIndex--) {
            child = getChildAt(childIndex);
            if (child.getVisibility() == GONE) {
                continue;
            } else {
                break;
            }
        }

        if (childIndex == firstVisibleIndex) {
            // childCount - 1 to the left all GONE !
            return;
        } else {
            lastVisibleIndex = childIndex;
        }

        child.layout(parentRight - paddingRight - child.getMeasuredWidth(), (parentBottom - child.getMeasuredHeight()) / 2,
                parentRight - paddingRight, (parentBottom + child.getMeasuredHeight()) / 2);

        int right = left + child.getMeasuredWidth() / 2;

        // layout others
        childCount = 0;

        // childCount is reused to count the visible middle children, which sets how many gaps
        // divide the space.
        for (childIndex = firstVisibleIndex + 1; childIndex < lastVisibleIndex; childIndex++) {
            child = getChildAt(childIndex);
            if (child.getVisibility() == GONE) {
                continue;
            } else {
                childCount++;
            }
        }

        if (childCount == 0) {
            return;
        }

        // Each middle center sits one increment right of the previous one, starting from the first
        // child's center. Example: width 300, no padding, first, last and one middle child each
        // 40px: left is 20, right is 40, increment is (300 − 40) / 2 = 130, so the middle center
        // lands at 150, halfway between the end centers 20 and 280.
        int increment = (parentRight - right) / (childCount + 1);

        for (childIndex = firstVisibleIndex + 1; childIndex < lastVisibleIndex; childIndex++) {
            child = getChildAt(childIndex);
            if (child.getVisibility() == GONE) {
                continue;
            } else {
                childLeft += increment;
            }

            child.layout(childLeft - child.getMeasuredWidth() / 2, (parentBottom - child.getMeasuredHeight()) / 2,
                    childLeft - child.getMeasuredWidth() / 2 + child.getMeasuredWidth(), (parentBottom + child.getMeasuredHeight()) / 2);
        }


    }
}
