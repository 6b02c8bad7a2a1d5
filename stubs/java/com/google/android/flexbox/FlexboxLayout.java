// Replacement for the FlexboxLayout library: a ViewGroup that places its children in rows, left to right, starting a new row when one is full (flex-wrap: wrap), with the row's items placed by justifyContent and aligned by alignItems.
package com.google.android.flexbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayout extends ViewGroup {

    public static final int FLEX_WRAP_NOWRAP = 0;
    public static final int FLEX_WRAP_WRAP = 1;
    public static final int JUSTIFY_CONTENT_FLEX_START = 0;
    public static final int JUSTIFY_CONTENT_FLEX_END = 1;
    public static final int JUSTIFY_CONTENT_CENTER = 2;
    public static final int JUSTIFY_CONTENT_SPACE_BETWEEN = 3;
    public static final int JUSTIFY_CONTENT_SPACE_AROUND = 4;
    public static final int ALIGN_ITEMS_FLEX_START = 0;
    public static final int ALIGN_ITEMS_FLEX_END = 1;
    public static final int ALIGN_ITEMS_CENTER = 2;
    public static final int ALIGN_ITEMS_STRETCH = 4;

    /**
     * Rows wrap by default here, but the library's FlexboxLayout defaults to nowrap, so code that
     * wants a single row must call setFlexWrap(FLEX_WRAP_NOWRAP).
     */
    private int mFlexWrap = FLEX_WRAP_WRAP;
    private int mJustifyContent = JUSTIFY_CONTENT_FLEX_START;
    private int mAlignItems = ALIGN_ITEMS_FLEX_START;
    private final List<List<View>> mLines = new ArrayList<>();
    private final List<Integer> mLineHeights = new ArrayList<>();

    public FlexboxLayout(Context context) {
        this(context, null);
    }

    public FlexboxLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs go only to ViewGroup. Any flexWrap, justifyContent or alignItems set in XML is
     * ignored, while the library reads them, so these settings can come only from the setters.
     */
    public FlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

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
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        mLines.clear();
        mLineHeights.clear();
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        int lineHeight = 0;
        int widest = 0;
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (mFlexWrap == FLEX_WRAP_WRAP && !line.isEmpty() && lineWidth + w > maxWidth) {
                mLines.add(line);
                mLineHeights.add(lineHeight);
                widest = Math.max(widest, lineWidth);
                total += lineHeight;
                line = new ArrayList<>();
                lineWidth = 0;
                lineHeight = 0;
            }
            line.add(child);
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        if (!line.isEmpty()) {
            mLines.add(line);
            mLineHeights.add(lineHeight);
            widest = Math.max(widest, lineWidth);
            total += lineHeight;
        }
        int width = resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(total + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int inner = r - l - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        for (int li = 0; li < mLines.size(); li++) {
            List<View> line = mLines.get(li);
            int lineHeight = mLineHeights.get(li);
            int used = 0;
            for (View v : line) {
                MarginLayoutParams lp = (MarginLayoutParams) v.getLayoutParams();
                used += v.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            int free = Math.max(0, inner - used);
            float left = getPaddingLeft();
            float gap = 0;
            switch (mJustifyContent) {
                case JUSTIFY_CONTENT_FLEX_END:
                    left += free;
                    break;
                case JUSTIFY_CONTENT_CENTER:
                    left += free / 2f;
                    break;
                case JUSTIFY_CONTENT_SPACE_BETWEEN:
                    gap = line.size() > 1 ? free / (float) (line.size() - 1) : 0;
                    break;
                case JUSTIFY_CONTENT_SPACE_AROUND:
                    gap = free / (float) line.size();
                    left += gap / 2f;
                    break;
                default:
                    break;
            }
            for (View v : line) {
                MarginLayoutParams lp = (MarginLayoutParams) v.getLayoutParams();
                int h = v.getMeasuredHeight();
                int space = lineHeight - lp.topMargin - lp.bottomMargin;
                int y = top + lp.topMargin;
                if (mAlignItems == ALIGN_ITEMS_FLEX_END) {
                    y += space - h;
                } else if (mAlignItems == ALIGN_ITEMS_CENTER) {
                    y += (space - h) / 2;
                } else if (mAlignItems == ALIGN_ITEMS_STRETCH) {
                    h = space;
                }
                int x = (int) left + lp.leftMargin;
                v.layout(x, y, x + v.getMeasuredWidth(), y + h);
                left += v.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + gap;
            }
            top += lineHeight;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Unlike the library's FlexboxLayout.LayoutParams, these carry no flexGrow, flexShrink or
     * order. Children therefore keep their measured widths: they never grow to fill a row or
     * shrink to fit it.
     */
    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
