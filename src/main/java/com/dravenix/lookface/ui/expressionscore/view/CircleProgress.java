/*
 * Draws a circular percentage gauge made of a translucent filled disc, a full background ring, a
 * round-capped arc growing clockwise from the top, and centred text. The text shows the number, a
 * percent sign and an optional tip line below. setProgress never jumps: it animates from 0 up to
 * the new value over one second, and each frame sets progress and redraws. The paints are built
 * once in the constructor, and the colour and width setters update them in place before
 * invalidating.
 */
package com.dravenix.lookface.ui.expressionscore.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgress extends View {

    private int width;
    private int height;
    private int centerX;//圆心x坐标
    private int centerY;//圆心y坐标

    private int ringColor;//进度环背景色
    private int bgColor;//背景色
    private int progressColor;//进度色
    private int textColor;//进度文本色

    private float textSize;//进度文本大小
    private float percentTextSize;//百分比文本大小
    private float tipTextSize;//当前状态文本大小

    private int ringWidth;//圆环宽度
    private Paint bgPaint;//背景画笔
    private Paint ringPaint;//进度环背景画笔
    private Paint progressPaint;//进度画笔
    private Paint textPaint;//文本画笔

    private int progress;//当前进度
    private int maxProgress;//最大进度
    private String tipText;//提示文字

    private ValueAnimator animator;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // The centre coordinates use integer division; the disc radius later derives from centerX
        // alone.
        centerX = width / 2;
        centerY = height / 2;
    }

    final int defaultRingWidth = 15;
    final int defaultTextSize = 70;
    final int defaultMaxProgress = 100;

    private void initPaints(Context context) {
        setBackgroundColor(Color.TRANSPARENT);
        bgColor = Color.parseColor("#66000000");
        ringColor = Color.parseColor("#44000000");
        progressColor = Color.parseColor("#FEC435");
        textColor = Color.parseColor("#FEC435");
        ringWidth = defaultRingWidth;
        maxProgress = defaultMaxProgress;
        textSize = defaultTextSize;
        progress = 0;
        // The secondary texts start at 35% of the main size, so 70 gives 24.5.
        percentTextSize = textSize * 0.35f;
        tipTextSize = textSize * 0.35f;

        bgPaint = new Paint();
        bgPaint.setColor(bgColor);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);//消除锯齿

        ringPaint = new Paint();
        ringPaint.setStyle(Paint.Style.STROKE);//画空心圆，然后设置线的宽度
        ringPaint.setColor(ringColor);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setAntiAlias(true);//消除锯齿

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);//画空心圆，然后设置线的宽度
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(ringWidth);
        progressPaint.setAntiAlias(true);//消除锯齿

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
    }

    public void setRingColor(int color) {
        this.ringColor = color;
        ringPaint.setColor(color);
        invalidate();
    }

    public void setRingWidth(int width) {
        this.ringWidth = width;
        ringPaint.setStrokeWidth(width);
        progressPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBgColor(int color) {
        this.bgColor = color;
        bgPaint.setColor(color);
        invalidate();
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
        progressPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        textPaint.setColor(color);
        invalidate();
    }

    public void setMaxTextSize(int size) {
        this.textSize = size;
        // This setter uses 30% instead: a size of 70 gives 21 for both smaller texts.
        this.percentTextSize = size * 0.3f;
        this.tipTextSize = size * 0.3f;
        invalidate();
    }

    public void setProgress(int progress) {
        animateProgress(progress);
    }

    public void setMaxProgress(int max) {
        this.maxProgress = max;
        invalidate();
    }

    public void setTipText(String text) {
        this.tipText = text;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimation();
    }

    private void animateProgress(int progress) {
        // Each call restarts from 0 rather than from the current value, so setting 80 after 50
        // animates from 0 to 80.
        cancelAnimation();
        animator = ValueAnimator.ofFloat(0, 1.0f);
        animator.addUpdateListener(e -> updateProgress(progress, e));
        animator.setDuration(1000);
        animator.start();
    }

    final void updateProgress(int targetProgress, ValueAnimator animator) {
        // For example, target 80 at fraction 0.5 gives 40; the cast truncates, and the final frame
        // at fraction 1 gives the exact target.
        progress = (int) (targetProgress * (float) animator.getAnimatedValue());
        invalidate();
    }

    private void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCircleBackground(canvas);
        drawRing(canvas);
        drawProgressArc(canvas);
        drawText(canvas);
    }

    private void drawCircleBackground(Canvas canvas) {
        // The radius is centerX minus ringWidth: a 200-px-wide view with ringWidth 15 gives 85,
        // which keeps the disc just inside the ring.
        canvas.drawCircle(centerX, centerY, centerX - ringWidth, bgPaint);
    }

    private void drawRing(Canvas canvas) {
        // ringWidth / 2 is integer division (15 gives 7), which insets the stroke's centre line so
        // the ring stays within the view.
        RectF rect = new RectF(ringWidth / 2, ringWidth / 2, width - ringWidth / 2, height - ringWidth / 2);
        canvas.drawArc(rect, 0, 360, false, ringPaint);
    }

    private void drawProgressArc(Canvas canvas) {
        RectF rect = new RectF(ringWidth / 2, ringWidth / 2, width - ringWidth / 2, height - ringWidth / 2);
        // Integer arithmetic: progress 33 of 100 gives 11880 / 100 = 118°; maxProgress must not be
        // 0, because int division by zero throws.
        canvas.drawArc(rect, -90, 360 * progress / maxProgress, false, progressPaint);
    }

    private void drawText(Canvas canvas) {
        textPaint.setTextSize(textSize);
        // Each piece is measured at its own text size, since one Paint serves all three.
        float progressTextWidth = textPaint.measureText(String.valueOf(progress));
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float progressTextHeight = fontMetrics.descent - fontMetrics.ascent;


        textPaint.setTextSize(percentTextSize);
        float percentTextWidth = textPaint.measureText("%");
        fontMetrics = textPaint.getFontMetrics();
        float percentTextHeight = fontMetrics.descent - fontMetrics.ascent;

        float tipTextWidth = 0;
        float tipTextHeight = 0;
        if (!TextUtils.isEmpty(tipText)) {
            textPaint.setTextSize(tipTextSize);
            tipTextWidth = textPaint.measureText(tipText);
            fontMetrics = textPaint.getFontMetrics();
            tipTextHeight = fontMetrics.descent - fontMetrics.ascent;
        }

        float contentWidth = percentTextWidth + progressTextWidth;
        // Tip height is weighted by 1.3 to leave a gap between the number and the tip; with no tip
        // it is 0, and only the number line is centred.
        float contentHeight = progressTextHeight + 1.3f * tipTextHeight;

        // The block is centred on the wider of the number-plus-percent pair and the tip, and both
        // lines start at the same left edge.
        float textLeft = centerX - Math.max(contentWidth, tipTextWidth) / 2.0f;
        float textTop = centerY - contentHeight / 2;
        float textRight = centerX + Math.max(contentWidth, tipTextWidth) / 2.0f;
        float textBottom = centerY + contentHeight / 2;

        // The size must be set again because measuring left the paint at the percent or tip size.
        textPaint.setTextSize(textSize);
        // This places the baseline 80% of the number's line height below the block top.
        canvas.drawText(String.valueOf(progress), textLeft, textTop + 0.8f * progressTextHeight, textPaint);

        textPaint.setTextSize(percentTextSize);
        // The percent sign shares the number's baseline and starts right where the number ends.
        canvas.drawText("%", textLeft + progressTextWidth, textTop + 0.8f * progressTextHeight, textPaint);

        if (!TextUtils.isEmpty(tipText)) {
            textPaint.setTextSize(tipTextSize);
            // The tip baseline scales the absolute bottom coordinate: centerY 100 and
            // contentHeight 120 give textBottom 160 and a baseline of 144.
            canvas.drawText(tipText, textLeft, textBottom * 0.9f, textPaint);
        }
    }
}
