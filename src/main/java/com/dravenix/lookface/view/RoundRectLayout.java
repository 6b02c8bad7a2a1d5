/*
 * A FrameLayout that rounds its children's corners by erasing the four corner areas after the
 * children are drawn. The radius comes from the rrl_radius attribute or from setRadius, and it is
 * copied into all four per-corner fields. dispatchDraw renders the children into an offscreen
 * layer. Each corner helper then fills the area outside a quarter circle with a CLEAR paint, and
 * the layer is composited back. The helpers share one path and one rect, so each resets them
 * before use.
 */
package com.dravenix.lookface.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dravenix.lookface.R;

public class RoundRectLayout extends FrameLayout {
    private float radius = 0;
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;
    private Paint clearPaint;
    private Path path;
    private RectF bounds;
    private Paint layerPaint;

    public RoundRectLayout(Context context) {
        super(context);
        init(context, null);
    }

    public RoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundRectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setWillNotDraw(false);
        // With null attrs, as from the one-argument constructor, the dimension falls back to 0,
        // and a radius of 0 turns every corner off.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundRectLayout);
        radius = ta.getDimension(R.styleable.RoundRectLayout_rrl_radius, 0);
        ta.recycle();
        topLeftRadius = radius;
        topRightRadius = radius;
        bottomLeftRadius = radius;
        bottomRightRadius = radius;
        path = new Path();
        bounds = new RectF();
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setColor(0);
        clearPaint.setAntiAlias(true);
        clearPaint.setStyle(Paint.Style.FILL);
        // CLEAR makes every covered pixel fully transparent whatever the paint color is, so the
        // color 0 above plays no part in the erasing.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        layerPaint = new Paint();
        layerPaint.setXfermode(null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        topLeftRadius = radius;
        topRightRadius = radius;
        bottomLeftRadius = radius;
        bottomRightRadius = radius;
        // postInvalidate can be called from any thread, and the new radius shows at the next draw.
        postInvalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        bounds.setEmpty();
        bounds.set(0, 0, canvas.getWidth(), canvas.getHeight());
        // Drawing into a separate layer keeps the CLEAR paint to the children's pixels. Without
        // the layer, the erase would also wipe what was already drawn beneath this view.
        int count = canvas.saveLayer(bounds, layerPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);
        canvas.restoreToCount(count);
    }

    private void drawTopLeftCorner(Canvas canvas) {
        if (topLeftRadius > 0) {
            path.reset();
            bounds.setEmpty();
            path.moveTo(0, topLeftRadius);
            path.lineTo(0, 0);
            path.lineTo(topLeftRadius, 0);
            bounds.set(0, 0, topLeftRadius * 2, topLeftRadius * 2);
            // Start angle -90 is the oval's top point (r, 0), and a -90 sweep runs
            // counterclockwise to its left point (0, r). The closed path is therefore the wedge
            // between the square corner and the curve.
            path.arcTo(bounds, -90, -90);
            path.close();
            canvas.drawPath(path, clearPaint);
        }
    }

    private void drawTopRightCorner(Canvas canvas) {
        if (topRightRadius > 0) {
            int width = getWidth();
            path.reset();
            bounds.setEmpty();
            path.moveTo(width - topRightRadius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, topRightRadius);
            // For width 100 and radius 10, the path runs from (90,0) to (100,0) to (100,10). It
            // then arcs inside the oval (80,0,100,20) back to (90,0), so it covers only the part
            // outside the curve.
            bounds.set(width - topRightRadius * 2, 0, width, topRightRadius * 2);
            path.arcTo(bounds, 0, -90);
            path.close();
            canvas.drawPath(path, clearPaint);
        }
    }

    private void drawBottomLeftCorner(Canvas canvas) {
        if (bottomLeftRadius > 0) {
            int height = getHeight();
            path.reset();
            bounds.setEmpty();
            path.moveTo(0, height - bottomLeftRadius);
            path.lineTo(0, height);
            path.lineTo(bottomLeftRadius, height);
            bounds.set(0, height - bottomLeftRadius * 2, bottomLeftRadius * 2, height);
            // The arc starts at 90 degrees, the oval's bottom point (r, height), and sweeps 90
            // clockwise to its left point (0, height - r). That closes the bottom-left wedge.
            path.arcTo(bounds, 90, 90);
            path.close();
            canvas.drawPath(path, clearPaint);
        }
    }

    private void drawBottomRightCorner(Canvas canvas) {
        if (bottomRightRadius > 0) {
            int height = getHeight();
            int width = getWidth();
            path.reset();
            bounds.setEmpty();
            path.moveTo(width - bottomRightRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - bottomRightRadius);
            bounds.set(width - bottomRightRadius * 2, height - bottomRightRadius * 2, width, height);
            path.arcTo(bounds, 0, 90);
            path.close();
            canvas.drawPath(path, clearPaint);
        }
    }
}
