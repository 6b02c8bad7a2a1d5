/*
 * Draws one dot per banner page in a single row. Each dot sits in a cell as wide as the wider of
 * the two drawables, and the current page's dot uses the focus drawable. BannerView sets the count
 * and the current page. The indicator hides itself when there are fewer than two pages.
 */
package com.dravenix.lookface.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

/**
 * The row of dots under a banner: one per page, the current one drawn with the focus drawable.
 */
public class BannerIndicator extends View {

    private Drawable normal;
    private Drawable focus;
    private int spacing;
    private int count;
    private int current;

    public BannerIndicator(Context context) {
        super(context);
    }

    public void setIndicatorDrawables(int normalRes, int focusRes) {
        normal = ContextCompat.getDrawable(getContext(), normalRes);
        focus = ContextCompat.getDrawable(getContext(), focusRes);
        requestLayout();
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
        requestLayout();
    }

    /** Margins inside the banner, in px. */
    public void setIndicatorMargins(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    void setCount(int count) {
        this.count = count;
        // A single page, or none, needs no dots.
        setVisibility(count > 1 ? VISIBLE : GONE);
        requestLayout();
        invalidate();
    }

    /** Called when the banner shows another page; screens override it to report the show. */
    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    private int dotWidth() {
        // One shared cell width keeps dots of different sizes on an even grid.
        return Math.max(width(normal), width(focus));
    }

    private static int width(Drawable d) {
        // Drawables with no intrinsic size report -1, which is treated as 0 here.
        return d == null ? 0 : Math.max(d.getIntrinsicWidth(), 0);
    }

    private static int height(Drawable d) {
        return d == null ? 0 : Math.max(d.getIntrinsicHeight(), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 5 dots 10 px wide and spacing 6, the row needs 5*10 + 4*6 = 74 px before padding.
        // Zero dots measure 0 wide.
        int w = count == 0 ? 0 : count * dotWidth() + (count - 1) * spacing;
        int h = Math.max(height(normal), height(focus));
        setMeasuredDimension(w + getPaddingLeft() + getPaddingRight(), h + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int x = getPaddingLeft();
        // Cells repeat every cell width plus spacing.
        int step = dotWidth() + spacing;
        for (int i = 0; i < count; i++) {
            Drawable d = i == current ? focus : normal;
            if (d != null) {
                int dw = width(d);
                // Centres a narrower drawable in its cell. A 6 px dot in a 10 px cell starts 2 px
                // in.
                int left = x + (dotWidth() - dw) / 2;
                d.setBounds(left, getPaddingTop(), left + dw, getPaddingTop() + height(d));
                d.draw(canvas);
            }
            x += step;
        }
    }
}
