/*
 * Draws a circular countdown: a background ring, a gradient arc that shrinks as time runs out, and
 * the remaining seconds as centered text. Starting a count runs two clocks side by side. A
 * ValueAnimator moves progressFraction linearly to zero for the arc, while a TickRunnable posted
 * once a second decrements progress for the number. Pausing, resetting or detaching cancels the
 * running animator and its pending tick, and only an animator that ends on its own calls the
 * CountDownCompleteListener. maxValue is the count in seconds, 100 unless android:max sets it.
 */
package com.dravenix.game.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.dravenix.game.R;

/**
 * description ：倒计时控件类
 */
public class GameCountDownView extends View {
    /**
     * Read by position, so getInt(0) returns android:max and getInt(1) returns android:progress;
     * the order of this array fixes those indexes.
     */
    private static final int[] ATTRS = {android.R.attr.max, android.R.attr.progress};
    /**
     * 最大分值，在这里表示最大的时间
     */
    private int maxValue;
    /**
     * 当前进度对应当前时间
     */
    private int progress;
    /**
     * 显示的文字颜色
     */
    private int textColor;
    /**
     * 字体大小
     */
    private float textSize;

    /**
     * Stroke width in pixels of the progress arc; the background ring is this width plus twice
     * progressPadding.
     */
    private int progressWidth = 10;
    /**
     * 剩余时间所占的比例
     */
    private float progressFraction = 1;
    private RectF bounds;
    private RectF arcRect;

    private TimeInterpolator interpolator = new LinearInterpolator();
    private ValueAnimator animator;
    private AnimationListener animationListener = new AnimationListener();
    private int progressPadding;
    private int backgroundColor;
    /**
     * Decrements the displayed seconds once per second while a count runs; it is posted to and
     * removed from this view's own message queue.
     */
    private TickRunnable tickRunnable = new TickRunnable();

    private SweepGradient gradient;
    private int[] gradientColors;

    private TextPaint textPaint;
    private Paint backgroundPaint;
    private Paint progressPaint;

    private CountDownCompleteListener listener;

    public GameCountDownView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public GameCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public GameCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @SuppressLint("ResourceType")
    private void initAttributes(Context context, AttributeSet attrs) {
        // The defaults of max 100 and progress 0 must be in place before setMax and setProgress
        // run, since both compare against and clamp to the current values.
        resetValues();
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        setMax(a.getInt(0, maxValue));
        setProgress(a.getInt(1, 0));
        a.recycle();
        a = context.obtainStyledAttributes(attrs, R.styleable.GameCountDownView);
        int indexCount = a.getIndexCount();
        // Black text of size 10 px applies when the attributes are absent; the loop below
        // overwrites only the ones the layout actually sets.
        textColor = 0xff000000;
        textSize = 10;
        for (int i = 0; i < indexCount; i++) {
            int index = a.getIndex(i);
            if (index == R.styleable.GameCountDownView_cdTextColor) {
                textColor = a.getColor(index, 0xff000000);
            } else if (index == R.styleable.GameCountDownView_cdTextSize) {
                textSize = a.getDimensionPixelSize(index, 10);
            } else if (index == R.styleable.GameCountDownView_cdProgressWidth) {
                progressWidth = a.getDimensionPixelSize(index, progressWidth);
            } else if (index == R.styleable.GameCountDownView_cdProgressBackgroundColor) {
                backgroundColor = a.getColor(index, 0xffffffff);
            } else if (index == R.styleable.GameCountDownView_cdProgressPadding) {
                progressPadding = a.getDimensionPixelSize(index, 0);
            }
        }
        a.recycle();
        Resources res = context.getResources();
        int individualDotsColor = res.getColor(R.color.g_color_6C88E3);
        // The gradient starts and ends with the same color, so the sweep has no visible seam where
        // it wraps around.
        gradientColors = new int[]{individualDotsColor, res.getColor(R.color.g_color_aa71de), individualDotsColor};
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressWidth);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        // The background stroke is wider by progressPadding on each side, so the background ring
        // reaches beyond both edges of the progress arc.
        backgroundPaint.setStrokeWidth(progressWidth + progressPadding * 2);
        bounds = new RectF();
        arcRect = new RectF();
        // In the layout editor the XML progress is kept for preview; at runtime the view starts
        // full, for example max 10 shows 10 and a complete ring.
        if (!isInEditMode()) {
            progress = maxValue;
        }
        progressFraction = progress * 1.0f / maxValue;
    }

    /**
     * time is clamped to [0, maxValue], and a result of zero does nothing and calls no listener.
     * For example, with max 10, startCountDownFrom(5) sets the fraction to 0.5 and animates it
     * from 0.5 to 0 over 5000 ms, so the arc shrinks from 180 degrees while the ticks show 4, 3,
     * 2, 1, 0 one second apart.
     */
    public void startCountDownFrom(int time) {
        int duration = clamp(time, 0, maxValue);
        if (duration > 0) {
            // Cancelling first also removes a pending tick, so a restart does not leave two tick
            // chains decrementing progress.
            cancelAnimation();
            progressFraction = duration * 1.0f / maxValue;
            progress = duration;
            animator = ValueAnimator.ofFloat(progressFraction, 0);
            animator.setDuration(duration * 1000);
            animator.setInterpolator(interpolator);
            animator.addUpdateListener(animationListener);
            animator.addListener(animationListener);
            animator.start();
            // The first tick is delayed a full second so the starting number stays visible for
            // that second.
            postDelayed(tickRunnable, 1000);
        }
    }

    /**
     * 开始显示倒计时
     */
    public void startCountDown() {
        startCountDownFrom(maxValue);
    }

    /**
     * 暂停
     */
    public void pause() {
        // Progress and fraction stay where they stopped, so getProgress returns the seconds left.
        // Cancelling also detaches the listeners, so completion is not reported.
        cancelAnimation();
        invalidate();
    }

    /**
     * 倒计时归零
     */
    public void resetToZero() {
        cancelAnimation();
        progressFraction = 0;
        progress = 0;
        invalidate();

    }

    /**
     * Ticks are removed only while the animator is running or started; once the animator has ended
     * by itself, the tick chain stops on its own when progress reaches zero.
     */
    private void cancelAnimation() {
        if (isAnimating()) {
            removeCallbacks(tickRunnable);
            animator.cancel();
        }
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the running animator and its tick chain so they do not keep going for a view that
        // is no longer shown.
        cancelAnimation();
    }

    private boolean isAnimating() {
        return animator != null && (animator.isRunning() || animator.isStarted());
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bounds and the gradient center follow the current size; the sweep is rebuilt here
        // because a SweepGradient has a fixed center.
        bounds.set(0, 0, w, h);
        gradient = new SweepGradient(w / 2, h / 2, gradientColors, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters: the progress arc is drawn over the background ring, and the number on top
        // of both.
        drawBackgroundRing(canvas);
        drawProgressRing(canvas);
        drawCountText(canvas);
    }

    private void drawBackgroundRing(Canvas canvas) {
        float cX = bounds.centerX();
        float cY = bounds.centerY();
        // Example: a 100x100 view with padding 4 and width 10 gives center 50, radius 46 and half
        // 5, so arcRect runs from 9 to 91. The progress stroke then spans 4 to 14, and the 18 px
        // background stroke spans 0 to 18. progressWidth / 2 is integer division, so odd widths
        // round down.
        float radius = Math.min(cX, cY) - progressPadding;
        float half = progressWidth / 2;
        arcRect.set(cX - radius + half, cY - radius + half, cX + radius - half, cY + radius - half);
        canvas.drawArc(arcRect, 0, 360, false, backgroundPaint);
    }

    private void drawProgressRing(Canvas canvas) {
        float cX = bounds.centerX();
        float cY = bounds.centerY();
        float radius = Math.min(cX, cY) - progressPadding;
        float half = progressWidth / 2;
        arcRect.set(cX - radius + half, cY - radius + half, cX + radius - half, cY + radius - half);
        progressPaint.setShader(gradient);
        // The arc starts at 12 o'clock (-90), and the negative sweep runs counter-clockwise; a
        // fraction of 0.25 draws a 90-degree arc from the top round to 9 o'clock.
        float degree = progressFraction * 360;
        canvas.drawArc(arcRect, -90, -degree, false, progressPaint);
    }

    private void drawCountText(Canvas canvas) {
        final float cX = bounds.centerX();
        final float cY = bounds.centerY();
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Centers the font's top-to-bottom box on cY. top is negative, so with top -30 and bottom
        // 8 the baseline is cY - 19 + 30 = cY + 11.
        float mBaseline = cY - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
        String c = String.valueOf(progress);
        float textLength = textPaint.measureText(c);
        canvas.drawText(c, cX - textLength / 2, mBaseline, textPaint);
    }

    /**
     * A new max is applied only when it differs, and a progress above it is lowered to it;
     * progressFraction is not recomputed here.
     */
    public void setMax(int max) {
        if (max < 0) {
            maxValue = 0;
        }
        if (this.maxValue != max) {
            this.maxValue = max;
            if (progress > max) {
                progress = max;
            }
        }
    }

    /**
     * Shows the full count and a complete ring without starting them; a later startCountDown
     * begins again from the top.
     */
    public void resetToFull() {
        cancelAnimation();
        progress = maxValue;
        progressFraction = 1;
        invalidate();
    }

    /**
     * Clamps to [0, maxValue]; it is used only while reading attributes.
     */
    private void setProgress(int progress) {
        int clamped = clamp(progress, 0, maxValue);
        if (clamped != this.progress) {
            this.progress = clamped;
        }
    }

    private static int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    private void resetValues() {
        maxValue = 100;
        progress = 0;
    }

    public void setCountDownCompleteListener(CountDownCompleteListener listener) {
        this.listener = listener;
    }

    public interface CountDownCompleteListener {
        /**
         * 倒计时完成时的回调函数
         */
        void onCountDownComplete();
    }

    private class AnimationListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {

        /**
         * Drives only the arc; the number changes through TickRunnable.
         */
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            progressFraction = (Float) animation.getAnimatedValue();
            invalidate();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Reached only for a count that finishes. A cancelled ValueAnimator also reports end
            // to any listeners still attached, so onAnimationCancel removes them first, and pause,
            // reset and detach never fire the completion callback.
            clearListeners(animation);
            if (listener != null) {
                listener.onCountDownComplete();
            }

        }

        @Override
        public void onAnimationCancel(Animator animation) {
            clearListeners(animation);
        }

        private void clearListeners(Animator animation) {
            animation.removeAllListeners();
            ((ValueAnimator) animation).removeAllUpdateListeners();
        }
    }

    private class TickRunnable implements Runnable {

        @Override
        public void run() {
            // Example: from progress 3, the runs give 2 and reschedule, then 1 and reschedule,
            // then 0 and stop; each run redraws.
            progress--;
            if (progress > 0) {
                postDelayed(this, 1000);
            }
            invalidate();
        }
    }
}
