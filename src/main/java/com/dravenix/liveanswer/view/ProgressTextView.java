/*
 * Draws a rounded progress bar with labels: a pill-shaped track holds the fill, a main text sits
 * on the left, a number text on the right, and a small tab above the right end holds the revive
 * text. onSizeChanged derives the bar's vertical band, corner radius and touch region from the
 * view height and tipHeightRate. onDraw paints the track and fill into an offscreen layer, then
 * draws the three texts on top through one shared text paint. setProgress animates currentProgress
 * toward the target, and mode decides whether the fill and right-hand texts appear and in which
 * color.
 */
package com.dravenix.liveanswer.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;

public class ProgressTextView extends View {
    final String logTag = "ProgressTextView";
    /**
     * Fallback for max when the XML attribute is absent.
     */
    final int maxDefault = 100;
    /**
     * Length in milliseconds of each progress animation started by setProgress.
     */
    final long animDuration = 600;
    final float radiusRate = 0.25f;
    //边框颜色
    private int borderColor;
    //背景颜色
    private int bgColor;
    //答对进度颜色
    private int progressCorrectColor;
    //答错进度颜色
    private int progressWrongColor;
    //文字颜色
    private int textColor;
    //数字文字颜色
    private int numberTextColor;
    //Revive背景颜色
    private int reviveBgColor;
    //Revive文字颜色
    private int reviveTextColor;
    //字体大小
    private int textSize;
    private boolean textBold;
    //数字文本字体大小
    private int numberTextSize;
    private boolean numberTextBold;
    //Revive文本大小
    private int reviveTextSize;
    private boolean reviveTextBold;
    //宽度
    private int width;
    //圆弧半圈半径
    private float radius;
    //上下边距
    private float rectTop;
    private float rectBottom;
    //高度
    private int height;
    //默认
    final int defaultMode = 2;
    //默认状态
    private int mode = 0;

    /**
     * Field initializers run after the View constructor, so getContext() is already available
     * here; the value is 1dp in pixels.
     */
    private int strokeWidth = MScreenUtils.dp2px(getContext(), 1);
    //进度背景的画笔
    private Paint bgPaint;
    //进度的画笔
    private Paint progressPaint;
    //文本的画笔
    private Paint textPaint;
    //Revive相关结构画笔
    private Paint revivePaint;

    /**
     * Share of the view height taken by the revive tab above the bar; half of this share is left
     * empty above and below the bar band.
     */
    private float tipHeightRate = 0.25f;
    private RectF bounds;
    private ValueAnimator animator;
    private Path clipPath;
    /**
     * Rounded bar shape rebuilt in onSizeChanged; onTouchEvent accepts only touches inside it.
     */
    private Region clipRegion;

    //max
    private int max = maxDefault;
    //当前显示的进度
    private int currentProgress;
    /**
     * Final value the animation snaps to when it ends, while currentProgress holds the value shown
     * on the current frame.
     */
    private int targetProgress;
    private String text;
    private String numberText;
    private String reviveText;

    public ProgressTextView(Context context) {
        this(context, null);
    }

    public ProgressTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Any attribute missing from XML falls back to the default given here; text sizes are read
        // as pixel dimensions.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ProgressTextView);
        max = ta.getInt(R.styleable.ProgressTextView_ptMax, maxDefault);
        tipHeightRate = ta.getFloat(R.styleable.ProgressTextView_ptTipHeightRate, 0.25f);
        //进度文本大小
        textSize = ta.getDimensionPixelSize(R.styleable.ProgressTextView_ptTextSize, 50);
        numberTextSize = ta.getDimensionPixelSize(R.styleable.ProgressTextView_ptNumberTextSize, 40);
        reviveTextSize = ta.getDimensionPixelSize(R.styleable.ProgressTextView_ptReviveTextSize, 30);
        textBold = ta.getBoolean(R.styleable.ProgressTextView_ptTextBold, true);
        numberTextBold = ta.getBoolean(R.styleable.ProgressTextView_ptNumberTextBold, false);
        reviveTextBold = ta.getBoolean(R.styleable.ProgressTextView_ptReviveTextBold, false);
        textColor = ta.getColor(R.styleable.ProgressTextView_ptTextColor, Color.BLACK);
        numberTextColor = ta.getColor(R.styleable.ProgressTextView_ptNumberTextColor, Color.GRAY);
        reviveTextColor = ta.getColor(R.styleable.ProgressTextView_ptReviveTextColor, Color.WHITE);
        reviveBgColor = ta.getColor(R.styleable.ProgressTextView_ptReviveBgColor, Color.RED);
        bgColor = ta.getColor(12, Color.WHITE);
        progressCorrectColor = ta.getColor(13, Color.YELLOW);
        progressWrongColor = ta.getColor(14, Color.RED);

        // Every attribute is copied into a field before the array is recycled, because it must not
        // be read afterwards.
        ta.recycle();

        clipPath = new Path();
        clipRegion = new Region();
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        revivePaint = new Paint();
        revivePaint.setColor(reviveBgColor);
        revivePaint.setStyle(Paint.Style.FILL);
        revivePaint.setAntiAlias(true);
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);
        // One paint serves all three texts, so each draw method and onMeasure sets its color, size
        // and bold again before using it.
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setFakeBoldText(textBold);
        textPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;

        bounds = new RectF(0, 0, width, height);
        // With height 100 and tipHeightRate 0.25, the band runs from 12.5 to 87.5 (75px tall) and
        // the corner radius is 37.5. The top 25px holds the tab.
        radius = height * (1 - tipHeightRate) / 2;
        rectTop = height * tipHeightRate / 2;
        rectBottom = height - height * tipHeightRate / 2;

        // The path is rebuilt on every size change so the touch region matches the current band;
        // its corner radius is half the band height.
        clipPath.reset();
        float clipRadius = (rectBottom - rectTop) / 2;
        clipPath.addRoundRect(new RectF(0, rectTop, width, rectBottom), clipRadius, clipRadius, Path.Direction.CW);
        Region globalRegion = new Region(0, 0, width, height);
        clipRegion.setPath(clipPath, globalRegion);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With text set, the width becomes at least height plus the text width. This leaves room
        // for the label and both end caps, each of radius at most height/2. For example, height
        // 100 and a 150px label give a minimum width of 250. With empty text, the size stays as
        // the superclass measured it.
        if (!TextUtils.isEmpty(text)) {
            textPaint.setTextSize(textSize);
            textPaint.setFakeBoldText(textBold);
            float textW = textPaint.measureText(text);
            int height = this.getMeasuredHeight();
            int width = Math.max((int) (height + textW), getMeasuredWidth());
            Log.d(logTag, "text : " + text + ", textW = " + textW + " ,width = " + width);
            setMeasuredDimension(width, height);
        }
    }

    /**
     * onDraw picks the fill color from mode before each draw, so the stored field is what lasts.
     */
    public void setProgressCorrectColor(int progressCorrectColor) {
        this.progressCorrectColor = progressCorrectColor;
        progressPaint.setColor(progressCorrectColor);
        invalidate();
    }

    public void setProgressWrongColor(int progressWrongColor) {
        this.progressWrongColor = progressWrongColor;
        progressPaint.setColor(progressWrongColor);
        invalidate();
    }

    /**
     * These setters only store the value; it is applied to the shared text paint at draw time.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        invalidate();
    }

    public void setTextBold(boolean textBold) {
        this.textBold = textBold;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }

    public void setReviveBgColor(int reviveBgColor) {
        this.reviveBgColor = reviveBgColor;
        revivePaint.setColor(reviveBgColor);
        invalidate();
    }

    public void setNumberTextColor(int numberTextColor) {
        this.numberTextColor = numberTextColor;
        invalidate();
    }

    public void setReviveTextColor(int reviveTextColor) {
        this.reviveTextColor = reviveTextColor;
        invalidate();
    }

    public void setNumberTextSize(int numberTextSize) {
        this.numberTextSize = numberTextSize;
        invalidate();
    }

    public void setReviveTextSize(int reviveTextSize) {
        this.reviveTextSize = reviveTextSize;
        invalidate();
    }

    public void setNumberText(String numberText) {
        this.numberText = numberText;
        invalidate();
    }

    public void setReviveText(String reviveText) {
        this.reviveText = reviveText;
        invalidate();
    }

    /**
     * Recomputes the band geometry and touch region at the current size, because the framework
     * calls onSizeChanged only when the size actually changes.
     */
    public void setReviveTipHeightRate(float tipHeightRate) {
        this.tipHeightRate = tipHeightRate;
        onSizeChanged(width, height, width, height);
        //重新布局
        requestLayout();
        invalidate();
    }

    /**
     * requestLayout makes onMeasure run again, since the minimum width depends on the text's
     * measured width.
     */
    public void setText(String text) {
        this.text = text;
        requestLayout();
    }

    public String getText() {
        return text;
    }

    /**
     * Each call restarts from zero: the animator runs 0 to 1, and each frame shows that fraction
     * of the new value, so for 60 a fraction of 0.5 shows 30. targetProgress is set before the old
     * animator is cancelled, so the cancelled run's end callback already snaps to the new value.
     */
    public void setProgress(int progress) {
        this.targetProgress = progress;
        cancelAnimator();
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(animDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                currentProgress = (int) (value * progress);
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // onAnimationEnd also runs after cancel, and it sets the exact target that the
                // truncated per-frame values may fall short of.
                currentProgress = targetProgress;
                invalidate();
            }
        });
        animator.start();
    }

    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * Only stored; the new max takes effect the next time the fill is drawn.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches outside the rounded bar, such as on the tab or in the margins above and below
        // it, return false so they reach the views behind this one.
        return clipRegion.contains((int) event.getX(), (int) event.getY()) && super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any nonzero mode other than 1 or 2 keeps whatever color progressPaint last had.
        if (mode == 1) {
            progressPaint.setColor(progressWrongColor);
        }
        if (mode == 2) {
            progressPaint.setColor(progressCorrectColor);
        }

        // Border, background and fill go into an offscreen layer bounded by the view and are
        // composited at restore. The texts are drawn afterwards, directly on the canvas.
        canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
        drawBorder(canvas);
        if (mode != 0) {
            //绘制进度
            drawProgress(canvas);
        }

        //还原之前画的东西
        canvas.restore();

        //绘制文本
        drawMainText(canvas);

        if (mode != 0) {
            //绘制数字文本
            drawNumberText(canvas);
            //绘制Revive提示
            drawReviveText(canvas);
        }

    }

    private void drawBorder(Canvas canvas) {
        bgPaint.setColor(borderColor);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(strokeWidth);
        // The stroke rectangle is inset by half the stroke so the line stays within the view
        // horizontally. The fill below is inset by the full stroke, leaving a border-wide rim
        // visible.
        RectF borderRect = new RectF(strokeWidth / 2, rectTop, width - strokeWidth / 2, rectBottom);
        canvas.drawRoundRect(borderRect, radius, radius, bgPaint);

        bgPaint.setColor(bgColor);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setStrokeWidth(0);
        RectF bgRect = new RectF(strokeWidth, rectTop + strokeWidth, width - strokeWidth, rectBottom - strokeWidth);
        canvas.drawRoundRect(bgRect, radius, radius, bgPaint);
    }

    private void drawProgress(Canvas canvas) {
        // Fill width is the share of max times the view width, so 30 of 100 on a 300px view gives
        // 90px. The fill starts at the left edge and uses the track's corner radius.
        int progressWidth = (int) (currentProgress * 1f / max * width);
        RectF progress = new RectF(0, rectTop, progressWidth, rectBottom);
        canvas.drawRoundRect(progress, radius, radius, progressPaint);
    }

    private void drawMainText(Canvas canvas) {
        if (!TextUtils.isEmpty(text)) {
            textPaint.setColor(textColor);
            textPaint.setTextSize(textSize);
            textPaint.setFakeBoldText(textBold);
            RectF divRect = new RectF(0, rectTop, width, rectBottom);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // Centers the glyph box in the band: FontMetrics.top is negative and bottom is
            // positive. For a band from 12.5 to 87.5 with top -40 and bottom 10, the baseline is
            // (100+40-10)/2 = 65, so the glyphs span 25 to 75. The text starts at x = radius,
            // clear of the left cap.
            float textBaseLineY = (divRect.bottom + divRect.top - metrics.top - metrics.bottom) / 2;
            canvas.drawText(text, radius, textBaseLineY, textPaint);
        }
    }

    private void drawNumberText(Canvas canvas) {
        if (!TextUtils.isEmpty(numberText)) {
            textPaint.setColor(numberTextColor);
            textPaint.setTextSize(numberTextSize);
            textPaint.setFakeBoldText(numberTextBold);
            float textW = textPaint.measureText(numberText);
            // Right-aligned, so the text ends one radius from the right edge, mirroring the main
            // text's left inset.
            RectF footRect = new RectF((int) (width - radius - textW), rectTop, (width - radius), rectBottom);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float textBaseLineY = (footRect.top + footRect.bottom - metrics.top - metrics.bottom) / 2;
            canvas.drawText(numberText, footRect.left, textBaseLineY, textPaint);
        }
    }

    private void drawReviveText(Canvas canvas) {
        if (!TextUtils.isEmpty(reviveText)) {
            textPaint.setColor(reviveTextColor);
            textPaint.setTextSize(reviveTextSize);
            textPaint.setFakeBoldText(reviveTextBold);
            float textW = textPaint.measureText(reviveText);
            // The tab is lw tall (the whole tip share of the height) and as wide as the text plus
            // lw, which gives lw/2 of padding on each side. Its right edge lines up with the
            // number text at width - radius.
            float lw = height * tipHeightRate;
            float reviveW = textW + lw;
            RectF reviveRect = new RectF(width - radius - reviveW, 0, width - radius - reviveW + reviveW, lw);
            canvas.drawRoundRect(reviveRect, lw / 2, lw / 2, revivePaint);
            // A square over the lower-right quarter of the pill makes that corner sharp instead of
            // rounded.
            canvas.drawRect(new RectF(reviveRect.right - lw / 2, lw / 2, reviveRect.right, lw), revivePaint);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float textY = (reviveRect.top + reviveRect.bottom - metrics.top - metrics.bottom) / 2;
            canvas.drawText(reviveText, lw / 2 + reviveRect.left, textY, textPaint);
        }
    }
}
