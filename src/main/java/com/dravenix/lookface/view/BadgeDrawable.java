/*
 * Wraps another drawable and can paint a small filled red dot over its top-right corner. Draw
 * paints the wrapped drawable first and the dot on top. Size, bounds, alpha, color filter and
 * opacity all come from or go to the wrapped drawable. A caller only switches the dot through
 * setShowBadge.
 */
package com.dravenix.lookface.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.util.TypedValue;

import com.dravenix.lookface.R;

public class BadgeDrawable extends Drawable {

    private Drawable drawable;
    private Paint badgePaint;
    private float badgeRadius;
    private float badgeOffset;
    private boolean showBadge;

    public BadgeDrawable(Context context, int drawableResId) {
        this(context, AppCompatResources.getDrawable(context, drawableResId));
    }

    public BadgeDrawable(Context context, Drawable drawable) {
        this.drawable = drawable;
        badgePaint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
        badgePaint.setColor(context.getResources().getColor(R.color.red_FF0C61));
        // The 5 dp radius and 2 dp inset are turned into pixels with the screen density, so at
        // density 2 they become 10 px and 4 px.
        badgeRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
        badgeOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics());
    }

    public void setShowBadge(boolean showBadge) {
        // A redraw is requested only when the state really changes, so setting the same value
        // again costs nothing.
        if (this.showBadge != showBadge) {
            this.showBadge = showBadge;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        drawable.draw(canvas);
        if (showBadge) {
            // The dot's center sits radius plus inset in from the right and top edges. With right
            // 100, top 0, radius 10 and inset 4, the center is (86, 14). The int casts drop any
            // fraction.
            int right = getBounds().right;
            int top = getBounds().top;
            canvas.drawCircle((int) (right - (badgeRadius + badgeOffset)),
                    (int) (top + (badgeRadius + badgeOffset)), badgeRadius, badgePaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return drawable.getOpacity();
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public void setBounds(Rect bounds) {
        // Both setBounds overloads pass the bounds on to the wrapped drawable. Draw relies on it
        // painting into the same rectangle that the badge reads from getBounds.
        super.setBounds(bounds);
        drawable.setBounds(bounds);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        drawable.setBounds(left, top, right, bottom);
    }

    public static BadgeDrawable create(Context context, int drawableResId) {
        return new BadgeDrawable(context, drawableResId);
    }
}
