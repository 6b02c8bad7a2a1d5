/*
 * Draws a countdown ring with the number of steps left (max minus progress) in its center.
 * startAnimation moves sweepRatio from -1 to 0 over max seconds. onDraw turns that ratio into a
 * counterclockwise arc from the top, which shrinks from a full circle to nothing. progress is set
 * separately through setProgress and affects only the number. Size changes update the center point
 * that both drawing methods measure from.
 */
package com.dravenix.liveanswer.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dravenix.lookface.R;

/**
 * 显示圆形进度和剩余步数的控件，可设置进度颜色
 */
public class CircleStep extends View {
    //宽度
    private int width;
    //高度
    private int height;
    //中心 Y
    private int centerY;
    //中心 X
    private int centerX;
    //默认边线宽度
    final int defaultStrokeWidth = 20;
    /**
     * Fallback for max when the XML attribute is absent; max also sets the animation length in
     * seconds.
     */
    final int defaultMax = 100;
    //最大值
    private int max = defaultMax;
    //进度
    private int progress;
    //边框宽度
    private int borderWidth = defaultStrokeWidth;
    //进度边框颜色
    private int progressColor;
    //文字颜色
    private int stepTextColor;
    //文字大小
    private int stepTextSize;
    //进度边框画笔
    private Paint progressPaint;
    //文本画笔
    private Paint textPaint;
    //进度动画
    private ValueAnimator animator;
    //扫描比例
    private float sweepRatio;

    public CircleStep(Context context) {
        this(context, null);
    }

    public CircleStep(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleStep(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    //初始化参数
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Any attribute missing from XML falls back to the default given here; widths and sizes
        // are in pixels.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleStep);
        max = ta.getInt(R.styleable.CircleStep_csMax, defaultMax);
        borderWidth = ta.getDimensionPixelSize(R.styleable.CircleStep_csBorderWidth, defaultStrokeWidth);
        progressColor = ta.getColor(R.styleable.CircleStep_csProgressColor, Color.YELLOW);
        stepTextColor = ta.getColor(R.styleable.CircleStep_csStepTextColor, Color.BLACK);
        stepTextSize = ta.getDimensionPixelSize(R.styleable.CircleStep_csStepTextSize, 50);
        ta.recycle();

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(borderWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(stepTextColor);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(stepTextSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        //圆心点
        centerX = width / 2;
        centerY = height / 2;
    }

    //设置最大值进度
    public void setMax(int prog) {
        // Changes both the count shown at the next draw and the length of later animations.
        this.max = prog;
        invalidate();
    }

    //获取当前进度
    public int getProgress() {
        return progress;
    }

    /**
     * Each call cancels any running countdown and restarts at a full ring. For max 10 the run
     * lasts 10000ms. Halfway through, the ratio is -0.5, which gives a -180 degree sweep covering
     * the left half of the ring.
     */
    public void startAnimation() {
        cancelAnimator();
        animator = ValueAnimator.ofFloat(-1f, 0f);
        animator.setDuration(max * 1000);
        animator.addUpdateListener(this::updateSweep);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Runs after a normal end and after cancel. The ratio goes to 0, so the ring
                // disappears at the next redraw; this callback does not request one itself.
                sweepRatio = 0f;
            }
        });
        animator.start();
    }

    private void updateSweep(ValueAnimator valueAnimator) {
        sweepRatio = (float) valueAnimator.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animator so it no longer updates and invalidates this view after the view
        // leaves the window.
        cancelAnimator();

    }

    //设置当前进度
    public int setProgress(int prog) {
        // Clamps to the range 0 to max and returns the stored value. With max 10, a call with 12
        // stores 10 and the text shows 0; a call with -3 stores 0 and the text shows 10.
        if (prog <= 0) {
            prog = 0;
        }
        if (prog >= max) {
            prog = max;
        }
        this.progress = prog;
        invalidate();
        return prog;
    }

    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
        }
    }

    //设置边框宽度
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        progressPaint.setStrokeWidth(this.borderWidth);
        invalidate();
    }

    //设置进度颜色
    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        progressPaint.setColor(this.progressColor);
        invalidate();
    }

    //设置进度数字颜色
    public void setStepTextColor(int stepTextColor) {
        this.stepTextColor = stepTextColor;
        textPaint.setColor(this.stepTextColor);
        invalidate();
    }

    //设置进度数字文本大小
    public void setStepTextSize(int stepTextSize) {
        this.stepTextSize = stepTextSize;
        textPaint.setTextSize(this.stepTextSize);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgressArc(canvas);
        drawStepText(canvas);
    }

    /**
     * Reused as scratch by both drawing methods, each of which resets it, so no RectF is allocated
     * per frame.
     */
    RectF arcBounds = new RectF();

    /**
     * 绘制进度扇形
     */
    private void drawProgressArc(Canvas canvas) {
        // The radius fits the shorter side. The stroke is centered on the arc path, so insetting
        // by half the border keeps it inside the view: a 200px view with border 20 gives bounds
        // from 10 to 190, and the stroke reaches from 0 to 200.
        float radius = Math.min(centerX, centerY);
        //留出半个边宽，避免边线被裁切
        float borderInterval = 1.0f * borderWidth / 2;
        arcBounds.setEmpty();
        arcBounds.set(centerX - radius + borderInterval,
                centerY - radius + borderInterval,
                centerX + radius - borderInterval,
                centerY + radius - borderInterval);
        //计算扇形扫描角度
        float sweepAngle = 360 * sweepRatio;
        // -90 degrees is the top of the circle. sweepRatio is never above 0, so the sweep is zero
        // or negative and runs counterclockwise.
        canvas.drawArc(arcBounds, -90, sweepAngle, false, progressPaint);
    }

    /**
     * 绘制进度文本
     */
    private void drawStepText(Canvas canvas) {
        //正方形宽度
        float sqrt = Math.min(centerX, centerY);
        String drawText = String.valueOf(max - progress);
        //文字宽度
        float drawTextWidth = textPaint.measureText(drawText);
        //绘制文本
        //1，找到字占位的矩阵
        double w = Math.sqrt(2);
        // Bounds of the square inscribed in the circle, whose half-side is radius/√2 (70.7 for
        // radius 100). Only its vertical center matters for the baseline; horizontal centering
        // subtracts half the text width from centerX.
        float ll = (float) (centerX - sqrt / w);
        float tt = (float) (centerY - sqrt / w);
        float rr = (float) (centerX + sqrt / w);
        float bb = (float) (sqrt / w + centerY);
        arcBounds.setEmpty();
        arcBounds.set(ll, tt, rr, bb);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float top = metrics.top;//为基线到字体上边框的距离
        float bottom = metrics.bottom;//为基线到字体下边框的距离
        // FontMetrics.top is negative, so subtracting top and bottom centers the glyph box on the
        // square's vertical middle.
        float textBase = (arcBounds.top + arcBounds.bottom - top - bottom) / 2;
        canvas.drawText(drawText, centerX - drawTextWidth / 2, textBase, textPaint);
    }
}
