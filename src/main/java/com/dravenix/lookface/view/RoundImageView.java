/*
 * An image view that rounds its corners by erasing them after normal drawing. draw renders into an
 * offscreen layer and then clears a corner-shaped region at each corner with a CLEAR-mode paint.
 * The layer is composited back when it is restored. Corner radii and the mode are read from
 * attributes. The shared path and rect are reused for each corner on every draw.
 */
package com.dravenix.lookface.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.dravenix.lookface.R;

public class RoundImageView extends AppCompatImageView {
    private int cornerRadiusX = 5;
    private int cornerRadiusY = 5;
    /**
     * 0 rounds all four corners; any other value rounds only the top two.
     */
    private int cornerMode = 0;

    private Paint clearPaint;
    private Paint layerPaint;
    private Path path;
    private RectF rect;

    public RoundImageView(Context context) {
        super(context);
        this.readAttributes(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.readAttributes(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.readAttributes(context, attrs);

    }

    private void readAttributes(Context context, AttributeSet attrs) {

        path = new Path();
        rect = new RectF();

        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
            // When attributes exist but omit a radius, the default of 5 is used as raw pixels.
            cornerRadiusX = arr.getDimensionPixelSize(R.styleable.RoundImageView_riv_radius_x, cornerRadiusX);
            cornerRadiusY = arr.getDimensionPixelSize(R.styleable.RoundImageView_riv_radius_y, cornerRadiusY);
            cornerMode = arr.getInt(R.styleable.RoundImageView_riv_round_mode, cornerMode);
            arr.recycle();

        } else {
            float density = context.getResources().getDisplayMetrics().density;
            // Without attributes, the default of 5 is scaled by density, so the radius becomes 5
            // dp.
            cornerRadiusX = (int) (density * cornerRadiusX);
            cornerRadiusY = (int) (density * cornerRadiusY);
        }

        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setAntiAlias(true);
        clearPaint.setStyle(Paint.Style.FILL);
        // CLEAR sets the covered pixels to fully transparent, whatever the paint's color.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        layerPaint = new Paint();
        layerPaint.setXfermode(null);
    }

    /**
     * Radii are in pixels. No redraw is requested, so the change shows at the next draw.
     */
    public void setCornerRadius(int radiusX, int radiusY) {
        this.cornerRadiusX = radiusX;
        this.cornerRadiusY = radiusY;
    }

    @Override
    public void draw(Canvas canvas) {
        // At zero height nothing is drawn, not even the image.
        if (getHeight() > 0) {
            rect.setEmpty();
            rect.set(0, 0, canvas.getWidth(), canvas.getHeight());
            // The offscreen layer confines CLEAR to this view's own pixels, so what lies beneath
            // the view shows through the corners instead of being erased.
            int restore = canvas.saveLayer(rect, layerPaint, Canvas.ALL_SAVE_FLAG);
            super.draw(canvas);
            drawTopLeftCorner(canvas);
            drawTopRightCorner(canvas);
            if (cornerMode == 0) {
                drawBottomLeftCorner(canvas);
                drawBottomRightCorner(canvas);
            }
            // Restoring composites the layer back onto the canvas with layerPaint, which has no
            // transfer mode.
            canvas.restoreToCount(restore);
        }
    }

    private void drawTopLeftCorner(Canvas canvas) {
        rect.setEmpty();
        path.reset();
        // The region runs from the left edge at the radius, up to the corner, along the top edge,
        // then back along the quarter arc. Filling it removes the part outside the curve.
        path.moveTo(0, cornerRadiusY);
        path.lineTo(0, 0);
        path.lineTo(cornerRadiusX, 0);
        rect.set(0, 0, cornerRadiusX * 2, cornerRadiusY * 2);
        // On the box of size 2·rx by 2·ry, the arc starts at the top (-90°) and sweeps 90°
        // counterclockwise to the left side (180°).
        path.arcTo(rect, -90, -90);
        path.close();
        canvas.drawPath(path, clearPaint);
    }

    private void drawBottomLeftCorner(Canvas canvas) {
        rect.setEmpty();
        path.reset();
        path.moveTo(0, getHeight() - cornerRadiusY);
        path.lineTo(0, getHeight());
        path.lineTo(cornerRadiusX, getHeight());
        rect.set(0, getHeight() - cornerRadiusY * 2, cornerRadiusX * 2, getHeight());
        // The arc runs from the bottom of its box (90°) clockwise to the left side (180°), closing
        // back to the start point.
        path.arcTo(rect, 90, 90);
        path.close();
        canvas.drawPath(path, clearPaint);
    }

    private void drawBottomRightCorner(Canvas canvas) {
        rect.setEmpty();
        path.reset();
        path.moveTo(getWidth() - cornerRadiusX, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - cornerRadiusY);
        rect.set(getWidth() - cornerRadiusX * 2, getHeight() - cornerRadiusY * 2, getWidth(), getHeight());
        // The arc runs from the right side of its box (0°) clockwise to the bottom (90°).
        path.arcTo(rect, 0, 90);
        path.close();
        canvas.drawPath(path, clearPaint);
    }

    private void drawTopRightCorner(Canvas canvas) {
        rect.setEmpty();
        path.reset();
        path.moveTo(getWidth(), cornerRadiusY);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - cornerRadiusX, 0);
        rect.set(getWidth() - cornerRadiusX * 2, 0, getWidth(), cornerRadiusY * 2);
        // The arc runs from the top of its box (-90°) clockwise to the right side (0°).
        path.arcTo(rect, -90, 90);
        path.close();
        canvas.drawPath(path, clearPaint);
    }
}
