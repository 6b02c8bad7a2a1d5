/*
 * Clips a RelativeLayout and its children to a rounded rectangle or, in circle mode, a circle,
 * optionally edged with a border. onSizeChanged builds one path inside the padding and a matching
 * region. draw clips the canvas to that path, and dispatchDraw renders the children into an
 * offscreen layer and masks it with the same path. dispatchTouchEvent uses the region to drop
 * presses outside the shape.
 */
package com.dravenix.lookface.ui.expressionscore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.dravenix.lookface.R;

public class RCRelativeLayout extends RelativeLayout {

    private int strokeWidth;// 边框宽度，默认为0
    private int strokeColor;//边框颜色，默认白色

    private Paint paint;
    private Path clipPath;
    private Region clipRegion;
    private RectF bounds;

    /**
     * Eight values, an x and y radius for each corner in the order top-left, top-right,
     * bottom-right, bottom-left, as Path.addRoundRect expects.
     */
    private float[] cornerRadii = new float[8];
    private boolean circleMode = false;//是否圆形，优先于圆角
    private int clipOffset = 10;

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RCRelativeLayout);
        circleMode = typedArray.getBoolean(R.styleable.RCRelativeLayout_round_as_circle, false);
        strokeColor = typedArray.getColor(R.styleable.RCRelativeLayout_stroke_color, Color.WHITE);
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.RCRelativeLayout_stroke_width, 0);
        // Each corner falls back to this shared radius when its own attribute is absent.
        int allRidus = typedArray.getDimensionPixelSize(R.styleable.RCRelativeLayout_round_corner, 0);
        int topLeftRidus = typedArray.getDimensionPixelSize(R.styleable.RCRelativeLayout_round_corner_top_left, allRidus);
        int topRightRidus = typedArray.getDimensionPixelSize(R.styleable.RCRelativeLayout_round_corner_top_right, allRidus);
        int bottomLeftRidus = typedArray.getDimensionPixelSize(R.styleable.RCRelativeLayout_round_corner_bottom_left, allRidus);
        int bottomRightRidus = typedArray.getDimensionPixelSize(R.styleable.RCRelativeLayout_round_corner_bottom_right, allRidus);
        typedArray.recycle();
        cornerRadii[0] = topLeftRidus;
        cornerRadii[1] = topLeftRidus;
        cornerRadii[2] = topRightRidus;
        cornerRadii[3] = topRightRidus;
        cornerRadii[4] = bottomRightRidus;
        cornerRadii[5] = bottomRightRidus;
        cornerRadii[6] = bottomLeftRidus;
        cornerRadii[7] = bottomLeftRidus;
        clipPath = new Path();
        clipRegion = new Region();
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds = new RectF(0, 0, w, h);
        RectF rect = new RectF();
        rect.left = getPaddingLeft();
        rect.top = getPaddingTop();
        rect.right = w - getPaddingRight();
        rect.bottom = h - getPaddingBottom();
        clipPath.reset();
        if (circleMode) {
            float radius;
            // The radius is half the shorter padded side, so 200×120 with no padding gives 60; the
            // circle is centred on w/2, h/2.
            if (rect.width() >= rect.height()) {
                radius = rect.height() / 2;
            } else {
                radius = rect.width() / 2;
            }
            PointF p = new PointF(w / 2, h / 2);
            clipPath.addCircle(p.x, p.y, radius, Path.Direction.CW);
            clipPath.moveTo(-clipOffset, -clipOffset);
            clipPath.moveTo(w + clipOffset, h + clipOffset);
        } else {
            clipPath.addRoundRect(rect, cornerRadii, Path.Direction.CW);
        }
        // The region is the path cut to the padded rectangle, which gives the integer area used
        // for hit testing.
        Region r = new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
        clipRegion.setPath(clipPath, r);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw into an offscreen layer so the later Porter-Duff modes act only on this
        // layout's pixels, not on what lies behind it.
        canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        // 绘制边框
        if (strokeWidth > 0) {
            // DST_OUT at twice the width erases a band centred on the path, and the same band is
            // then painted in strokeColor. The fill below trims the outer half, so strokeWidth 4
            // leaves 4 px of border inside the shape.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(strokeWidth * 2);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(clipPath, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(clipPath, paint);
        }
        // 裁剪
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // DST_IN keeps layer pixels only where the filled path lies, cutting away everything
        // outside the shape.
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(clipPath, paint);
        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Clipping here also trims the layout's own background, which dispatchDraw's layer does
        // not cover.
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A gesture that starts outside the shape returns false before the children ever see it,
        // so it stays unhandled by this layout. Later events of a started gesture always pass on.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && !clipRegion.contains((int) ev.getX(), (int) ev.getY())) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
