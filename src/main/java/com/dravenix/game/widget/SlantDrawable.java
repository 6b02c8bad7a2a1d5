/*
 * Paints a rectangle split by a slanted line: the area above a line running from the left edge to
 * the right edge is filled with the back color, and the area below it with the front color. The
 * height on each edge comes from a whole-number percentage set through the Builder. Both colors
 * are fixed into their Paint objects once, at construction.
 */
package com.dravenix.game.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

public class SlantDrawable extends ShapeDrawable {
    private final Paint frontPaint;
    private final Paint backPaint;
    private int startPercent;
    private int endPercent;
    private int frontColor;
    private int backColor;

    private SlantDrawable(Builder builder) {
        super(builder.shape);
        this.backColor = builder.backColor;
        this.frontColor = builder.frontColor;
        this.startPercent = builder.startPercent;
        this.endPercent = builder.endPercent;
        this.backPaint = new Paint();
        this.backPaint.setStyle(Paint.Style.FILL);
        this.backPaint.setAntiAlias(true);
        this.backPaint.setColor(this.backColor);
        this.frontPaint = new Paint();
        this.frontPaint.setStyle(Paint.Style.FILL);
        this.frontPaint.setAntiAlias(true);
        this.frontPaint.setColor(this.frontColor);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect rectBounds = this.getBounds();
        canvas.drawRect(rectBounds, this.backPaint);
        // The slant is drawn only when both percentages lie strictly between 0 and 100; otherwise
        // the back fill above covers the whole bounds alone.
        if(this.startPercent > 0 && this.endPercent > 0 && this.startPercent < 100 && this.endPercent < 100) {
            // Each height is a percent of bounds.bottom, truncated: with bottom 200, startPercent
            // 30 gives startY 60 and endPercent 70 gives endY 140.
            int startY = (int)((double)(this.startPercent * rectBounds.bottom) * 0.01D);
            int endY = (int)((double)(this.endPercent * rectBounds.bottom) * 0.01D);
            Path path = new Path();
            path.lineTo((float)rectBounds.left, (float)rectBounds.top);
            path.lineTo((float)rectBounds.left, (float)startY);
            path.lineTo((float)rectBounds.right, (float)endY);
            path.lineTo((float)rectBounds.right, (float)rectBounds.top);
            // The front fill covers the full bounds first, so the back-colored path drawn next
            // overwrites the part above the slant; swapping these two draws would hide the slant.
            canvas.drawRect(new Rect(rectBounds.left, rectBounds.top, rectBounds.right, rectBounds.bottom), this.frontPaint);
            canvas.drawPath(path, this.backPaint);
        }

    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    public interface BuilderInterface {
        SlantDrawable build();

        BuilderInterface setEndPercent(int percent);

        BuilderInterface setBackColor(int color);

        BuilderInterface setFrontColor(int color);
    }

    public static class Builder implements BuilderInterface {
        private RectShape shape;
        private int backColor;
        private int frontColor;
        private int startPercent;
        private int endPercent;

        private Builder() {
            this.shape = new RectShape();
            // Both colors default to -1, opaque white as an ARGB int, and both percents default to
            // 0, which leaves only the back fill.
            this.backColor = -1;
            this.frontColor = -1;
            this.startPercent = 0;
            this.endPercent = 0;
        }

        /**
         * Not declared in BuilderInterface, so it must be called on the Builder from newBuilder
         * before any interface setter, because the chain returns BuilderInterface from then on.
         */
        public BuilderInterface setStartPercent(int percent) {
            this.startPercent = percent;
            return this;
        }

        @Override
        public BuilderInterface setEndPercent(int percent) {
            this.endPercent = percent;
            return this;
        }

        @Override
        public BuilderInterface setBackColor(int color) {
            this.backColor = color;
            return this;
        }

        @Override
        public BuilderInterface setFrontColor(int color) {
            this.frontColor = color;
            return this;
        }

        @Override
        public SlantDrawable build() {
            return new SlantDrawable(this);
        }
    }
}
