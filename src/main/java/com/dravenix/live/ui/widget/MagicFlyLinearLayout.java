/*
 * Draws animated bitmaps that fly over this layout's children. fly picks a random bitmap, builds a
 * BezierFlyEvaluator from the measured size and runs a ValueAnimator. Each update stores the
 * latest FlyFrame in the shared frames map and asks for a redraw, and dispatchDraw paints every
 * stored frame after the children. When the animation ends or is cancelled, its entry is removed,
 * so frames only holds flights that are still running.
 */
package com.dravenix.live.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.util.SparseArrayCompat;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

import com.dravenix.lookface.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MagicFlyLinearLayout extends LinearLayout {

    /**
     * This is keyed by the hash code of each flight's FrameUpdater, so its FrameRemover deletes
     * the same entry. Each entry holds only that flight's latest frame.
     */
    private SparseArrayCompat<FlyFrame> frames = new SparseArrayCompat<>();
    private List<Bitmap> bitmaps = new ArrayList<>();
    private Paint paint;
    private Rect srcRect;
    private Rect dstRect;
    private int height;
    private int width;
    private int duration;

    private class FlyStarter implements Runnable {
        @Override
        public void run() {
            // With no bitmaps added, nothing flies.
            if (bitmaps.size() > 0) {
                int index = new Random().nextInt(bitmaps.size());
                // A new evaluator per flight gives each flight its own random control points.
                FlyEvaluator flyEvaluator = new BezierFlyEvaluator(width, height, bitmaps.get(index));
                ValueAnimator flyAnimator = ValueAnimator.ofObject(flyEvaluator, flyEvaluator.startState(), flyEvaluator.endState());
                flyAnimator.setDuration(duration);
                // The fraction passed to the evaluator rises slowly at first, so the bitmap
                // lingers near its start and then speeds up.
                flyAnimator.setInterpolator(new AccelerateInterpolator());
                FrameUpdater updater = new FrameUpdater();
                flyAnimator.addUpdateListener(updater);
                // The key is taken from the updater that writes the entry, pairing the writer and
                // the remover of one flight.
                flyAnimator.addListener(new FrameRemover(updater.hashCode()));
                flyAnimator.start();
            }
        }
    }

    private class FrameUpdater implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // This replaces the previous frame of this flight; postInvalidate leads to
            // dispatchDraw repainting all frames.
            frames.put(this.hashCode(), (FlyFrame) animation.getAnimatedValue());
            postInvalidate();
        }
    }

    private class FrameRemover extends AnimatorListenerAdapter {

        private int frameKey;

        public FrameRemover(int frameKey) {
            this.frameKey = frameKey;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Without removal on both end and cancel, a finished flight's last frame would keep
            // being drawn.
            frames.remove(frameKey);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            frames.remove(frameKey);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MagicFlyLinearLayout);
        // The flight length is in milliseconds and defaults to 4000.
        duration = attributes.getInt(R.styleable.MagicFlyLinearLayout_flyDuration, 4000);
        attributes.recycle();

        srcRect = new Rect();
        dstRect = new Rect();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
    }

    public MagicFlyLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    public MagicFlyLinearLayout(Context context) {
        this(context, null);
    }

    public MagicFlyLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Running flights keep their own bitmap references and go on drawing until they end.
     */
    public void clearBitmaps() {
        bitmaps.clear();
        postInvalidate();
    }

    /**
     * Each resource is decoded immediately; adding the same resource twice doubles its chance of
     * being picked.
     */
    public void addBitmaps(int... drawables) {
        for (int drawable : drawables) {
            Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), drawable);
            bitmaps.add(bitmap);
        }
    }

    public void fly() {
        FlyStarter starter = new FlyStarter();
        // The start is deferred only when both sizes are still zero; the starter is posted to run
        // later, giving measurement a chance to set them first.
        if (height <= 0 && width <= 0) {
            // not measured yet
            post(starter);
        } else {
            starter.run();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These sizes bound the flight path given to each new evaluator.
        height = getMeasuredHeight();
        width = getMeasuredWidth();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the flying bitmaps appear on top of them.
        super.dispatchDraw(canvas);

        for (int i = 0; i < frames.size(); i++) {
            FlyFrame value = frames.valueAt(i);
            if (value != null) {
                srcRect.left = 0;
                srcRect.top = 0;
                srcRect.right = value.bitmap.getWidth();
                srcRect.bottom = value.bitmap.getHeight();

                dstRect.left = (int) value.pointF.x;
                dstRect.top = (int) value.pointF.y;
                // Scaling keeps the top-left fixed: a 100x80 bitmap at scale 0.5 fills a 50x40 box
                // starting at pointF.
                dstRect.right = dstRect.left + (int) (value.scale * value.bitmap.getWidth());
                dstRect.bottom = dstRect.top + (int) (value.scale * value.bitmap.getHeight());

                // Alpha falls toward 0 as the flight goes on, fading the bitmap out.
                paint.setAlpha(value.alpha);

                canvas.drawBitmap(value.bitmap, srcRect, dstRect, paint);
            }
        }
    }

}
