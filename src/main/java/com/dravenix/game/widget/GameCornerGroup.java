/*
 * RelativeLayout that paints a background bitmap clipped to rounded corners beneath its children.
 * The bitmap comes from styled attributes at construction, or later from setBGResource or
 * setBGBitmap. Each onDraw scales it to the measured size, masks it with a rounded rectangle using
 * SRC_IN, draws the result, and then runs the normal onDraw. Children are drawn after onDraw, so
 * they sit on top of the bitmap.
 */
package com.dravenix.game.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dravenix.lookface.R;

/**
 * 可以设置一个背景，四个角为弧形的RelativeLayout
 */
public class GameCornerGroup extends RelativeLayout {
    private Bitmap backgroundBitmap;
    /**
     * Used as pixels: getDimension returns pixels, but the fallback 6 is applied without any
     * density scaling.
     */
    private int cornerRadius = 6;

    public GameCornerGroup(Context context) {
        this(context, null);
    }

    public GameCornerGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameCornerGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup without a background skips onDraw by default, and without this call the
        // bitmap would never be painted.
        setWillNotDraw(false);//去除onDraw not called 的警告
        setWillNotDraw(false);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // The TypedArray must be recycled once read, which happens after the loop.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundBGRelativeLayout, defStyleAttr, 0);

        // Only attributes actually set in XML are visited, so unset ones keep their defaults: a
        // null bitmap and a radius of 6.
        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                // Index 0 is read as a resource id and decoded into the bitmap; index 1 is read as
                // a dimension for the radius.
                case 0: // 背景图片
                    int bgResId = typedArray.getResourceId(attr, 0);
                    backgroundBitmap = BitmapFactory.decodeResource(getResources(), bgResId);
                    break;
                case 1: // 圆角半径
                    // The cast truncates the value, so 10.5 pixels becomes a radius of 10.
                    cornerRadius = (int) typedArray.getDimension(attr, 6);
                    break;
            }
        }
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (backgroundBitmap != null) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            // Measured width and height must be above zero, or createScaledBitmap throws. The
            // scaled copy is kept local, so later draws rescale from the decoded bitmap.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(backgroundBitmap, width, height, false);
            // A new mask bitmap is built on every draw, sized exactly to the current measured
            // width and height.
            Bitmap roundedCorners = createRoundedBitmap(scaledBitmap, width, height);
            canvas.drawBitmap(roundedCorners, 0, 0, null);
        }

        //执行完自己的onDraw方法 之后，再执行系统的onDraw
        super.onDraw(canvas);
    }

    /**
     * 创建四角为弧形的图片
     *
     * @param source
     * @param width
     * @param height
     * @return
     */
    private Bitmap createRoundedBitmap(Bitmap source, int width, int height) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // ARGB_8888 keeps an alpha channel, so the area outside the rounded rectangle stays
        // transparent.
        Bitmap roundedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundedBitmap);

        RectF rect = new RectF(0, 0, width, height);
        // The opaque rounded rectangle acts as a mask; with radius 6, each corner is cut along a
        // quarter circle 6 pixels wide.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        // SRC_IN keeps source pixels only where the mask was drawn, which makes the four corners
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Drawn at the origin: the source is already scaled to width by height, so it covers the
        // mask exactly.
        canvas.drawBitmap(source, 0, 0, paint);

        return roundedBitmap;
    }

    /**
     * 设置背景图片，同时要重绘，否则背景不会变化
     *
     * @param resId
     */
    public void setBGResource(int resId) {
        this.backgroundBitmap = BitmapFactory.decodeResource(getResources(), resId);
        this.invalidate();
    }

    public void setBGBitmap(Bitmap bitmap) {
        // Stored by reference; passing null makes onDraw skip the background.
        this.backgroundBitmap = bitmap;
        this.invalidate();
    }
}
