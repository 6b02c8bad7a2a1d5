/*
 * Image span that vertically centers a drawable resource against the surrounding text. getSize
 * reshapes the line's font metrics around the drawable's height, and draw offsets the canvas so
 * the drawable sits in the middle of the line box.
 */
package com.dravenix.lookface.ui.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ImageSpan;

/**
 * ImageSpan that centers its drawable vertically against the text line.
 */
public class ImageResourceSpan extends ImageSpan {

    public ImageResourceSpan(Context context, @DrawableRes int resourceId) {
        super(context, resourceId);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text,
                       int start, int end, @Nullable Paint.FontMetricsInt fm) {

        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int textHeight = (fmPaint.bottom - fmPaint.top);
            int drHeight = rect.bottom - rect.top;
            // Splits the drawable height evenly about a point a quarter text height above the
            // baseline; e.g. a 60px drawable and 40px text give ascent -40 and descent 20, a 60px
            // line.
            int offset = (drHeight / 2 - textHeight / 4);
            int topOffset = drHeight / 2 + textHeight / 4;
            fm.ascent = -topOffset;
            fm.top = -topOffset;
            fm.bottom = offset;
            fm.descent = offset;
        }
        return rect.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top,
                     int y, int bottom, @NonNull Paint paint) {
        final Drawable d = getDrawable();
        final Rect rect = d.getBounds();
        canvas.save();
        int textHeight = bottom - top;

        float transX = x;
        // Centers the drawable in the line box; e.g. line top 0, bottom 60 and drawable bottom 40
        // translate it down by 10.
        int transY = (textHeight - rect.bottom) / 2 + top;
        canvas.translate(transX, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
