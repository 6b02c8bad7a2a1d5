/*
 * Paints an arrow-like split inside a rectangle: the back color fills a five-sided region whose
 * tip touches the middle of one side edge, and the front color fills the two corner triangles
 * beside that tip. Direction 1 puts the tip at the left edge and direction 2 at the right edge. A
 * whole-number percent picks where the slanted edges meet the top and bottom. All settings come
 * from the Builder and are fixed at construction.
 */
package com.dravenix.game.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

public class SplitShapeDrawable extends ShapeDrawable {
    private final Paint frontPaint;
    private final Paint backPaint;
    private int percent;
    private int direction;
    private int backColor;
    private int frontColor;

    private SplitShapeDrawable(Builder builder) {
        super(builder.shape);
        this.backColor = builder.backColor;
        this.direction = builder.direction;
        this.percent = builder.percent;
        this.frontColor = builder.frontColor;
        this.backPaint = new Paint();
        this.backPaint.setStyle(Paint.Style.FILL);
        this.backPaint.setColor(this.backColor);
        this.backPaint.setAntiAlias(true);
        this.frontPaint = new Paint();
        this.frontPaint.setAntiAlias(true);
        this.frontPaint.setStyle(Paint.Style.FILL);
        this.frontPaint.setColor(this.frontColor);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        // super.draw fills the RectShape with the drawable's own paint; when the direction is
        // neither 1 nor 2, or the percent is not strictly between 0 and 100, that is all that gets
        // drawn.
        super.draw(canvas);
        Rect bounds = this.getBounds();
        int linePosition;
        Path backPath;
        Path frontTopPath;
        if(this.direction == 1) {
            if(this.percent > 0 && this.percent < 100) {
                // Measured from the left by the complement of percent: with left 0, width 200 and
                // percent 25, linePosition = 0 + (int)(200 * 75 * 0.01) = 150, so the front
                // triangles reach 150 pixels in from the left.
                linePosition = bounds.left + (int)((double)(bounds.width() * (100 - this.percent)) * 0.01D);
                backPath = new Path();
                // The path runs from right-top to left-top, back along the top to linePosition,
                // down to the left edge's midpoint, out to linePosition on the bottom and then to
                // right-bottom; closed on fill, it forms the back region with its tip at the left
                // middle.
                backPath.moveTo((float)bounds.right, (float)bounds.top);
                backPath.lineTo((float)bounds.left, (float)bounds.top);
                backPath.lineTo((float)linePosition, (float)bounds.top);
                backPath.lineTo((float)bounds.left, (float)((bounds.bottom + bounds.top) / 2));
                backPath.lineTo((float)linePosition, (float)bounds.bottom);
                backPath.lineTo((float)bounds.right, (float)bounds.bottom);
                canvas.drawPath(backPath, this.backPaint);
                // The two front triangles fill the top-left and bottom-left corners that the back
                // path leaves out, so together the three paths cover the whole bounds.
                frontTopPath = new Path();
                frontTopPath.moveTo((float)bounds.left, (float)bounds.top);
                frontTopPath.lineTo((float)bounds.left, (float)bounds.top);
                frontTopPath.lineTo((float)bounds.left, (float)((bounds.bottom + bounds.top) / 2));
                frontTopPath.lineTo((float)linePosition, (float)bounds.top);
                canvas.drawPath(frontTopPath, this.frontPaint);
                Path frontBottomPath = new Path();
                frontBottomPath.moveTo((float)bounds.left, (float)bounds.bottom);
                frontBottomPath.lineTo((float)bounds.left, (float)bounds.bottom);
                frontBottomPath.lineTo((float)linePosition, (float)bounds.bottom);
                frontBottomPath.lineTo((float)bounds.left, (float)((bounds.top + bounds.bottom) / 2));
                canvas.drawPath(frontBottomPath, this.frontPaint);
            }
        } else if(this.direction == 2 && this.percent > 0 && this.percent < 100) {
            // Measured directly by percent: with left 0, width 200 and percent 25, linePosition is
            // 50, and the back region runs from the left edge to a tip at the right middle.
            linePosition = bounds.left + (int)((double)(this.percent * bounds.width()) * 0.01D);
            backPath = new Path();
            backPath.moveTo((float)bounds.left, (float)bounds.top);
            backPath.lineTo((float)linePosition, (float)bounds.top);
            backPath.lineTo((float)bounds.right, (float)((bounds.bottom + bounds.top) / 2));
            backPath.lineTo((float)linePosition, (float)bounds.bottom);
            backPath.lineTo((float)bounds.left, (float)bounds.bottom);
            canvas.drawPath(backPath, this.backPaint);
            // The front triangles fill the top-right and bottom-right corners beside the tip.
            frontTopPath = new Path();
            frontTopPath.moveTo((float)linePosition, (float)bounds.top);
            frontTopPath.lineTo((float)linePosition, (float)bounds.top);
            frontTopPath.lineTo((float)bounds.right, (float)bounds.top);
            frontTopPath.lineTo((float)bounds.right, (float)((bounds.bottom + bounds.top) / 2));
            canvas.drawPath(frontTopPath, this.frontPaint);
            Path frontBottomPath = new Path();
            frontBottomPath.moveTo((float)linePosition, (float)bounds.bottom);
            frontBottomPath.lineTo((float)linePosition, (float)bounds.bottom);
            frontBottomPath.lineTo((float)bounds.right, (float)bounds.bottom);
            frontBottomPath.lineTo((float)bounds.right, (float)((bounds.top + bounds.bottom) / 2));
            canvas.drawPath(frontBottomPath, this.frontPaint);
        }

    }

    @Override
    public int getOpacity() {
        return -3;
    }

    public interface BuilderInterface {
        SplitShapeDrawable build();

        BuilderInterface setPercent(int percent);

        BuilderInterface setBackColor(int color);

        BuilderInterface setFrontColor(int color);
    }

    public static class Builder implements BuilderInterface {
        private RectShape shape;
        private int backColor;
        private int frontColor;
        private int direction;
        private int percent;

        private Builder() {
            this.shape = new RectShape();
            this.backColor = -1;
            // Defaults are direction 1, percent 0 (so only super.draw paints) and both colors -1,
            // which is opaque white.
            this.direction = 1;
            this.percent = 0;
            this.frontColor = -1;
        }

        @Override
        public BuilderInterface setBackColor(int color) {
            this.backColor = color;
            return this;
        }

        /**
         * Absent from BuilderInterface, so call it on the Builder before any interface setter;
         * those setters return BuilderInterface, which lacks it.
         */
        public BuilderInterface setDirection(int dir) {
            this.direction = dir;
            return this;
        }

        @Override
        public BuilderInterface setFrontColor(int color) {
            this.frontColor = color;
            return this;
        }

        @Override
        public BuilderInterface setPercent(int percent) {
            this.percent = percent;
            return this;
        }

        @Override
        public SplitShapeDrawable build() {
            return new SplitShapeDrawable(this);
        }
    }
}
