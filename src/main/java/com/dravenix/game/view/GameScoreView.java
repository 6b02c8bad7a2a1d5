/*
 * Draws a progress drawable under a centered number showing the current progress, and can animate
 * that progress upward. setMax and setProgress keep progress within 0..max. Each change is pushed
 * to the drawable as a level from 0 to 10000, on the layer with id android.R.id.progress when the
 * drawable is a LayerDrawable. The number sits in a strip textHeight tall at the top, and the
 * drawable is bounded to the area below it. growUp drives setProgress through a ValueAnimator,
 * whose listener removes itself when the run ends or is cancelled.
 */
package com.dravenix.game.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.dravenix.game.R;

public class GameScoreView extends View {

    private int textColor;
    private float textSize;
    private int textPadding;
    private int progress;
    private int max;
    private TextPaint textPaint;
    /**
     * Full height of the number strip: font bottom minus top plus textPadding. Measuring and the
     * drawable bounds both add it.
     */
    private int textHeight;
    private Drawable progressDrawable;
    /**
     * The drawable actually measured and drawn; setProgressDrawable keeps it equal to
     * progressDrawable.
     */
    private Drawable currentDrawable;
    /**
     * init reads these by index in this order: 0 is max, 1 is progress, 2 is progressDrawable.
     */
    private static final int[] styleAttrs = {android.R.attr.max, android.R.attr.progress, android.R.attr.progressDrawable};
    private ProgressListener animatorListener;
    private ValueAnimator animator;
    private TimeInterpolator interpolator;

    public GameScoreView(Context context) {
        super(context);
        init(context, null);
    }

    public GameScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GameScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @SuppressLint("ResourceType")
    private void init(Context context, AttributeSet attrs) {
        // Gives max its default of 100 first, so setMax and setProgress below compare against a
        // known value.
        resetState();
        final TypedArray array = context.obtainStyledAttributes(attrs, styleAttrs);
        // Max is applied before progress, so progress is clamped to the XML max: max 50 with
        // progress 80 gives 50.
        setMax(array.getInt(0, max));
        setProgress(array.getInt(1, 0));
        // The drawable comes last; setProgressDrawable then pushes the already set progress to it
        // as its level.
        setProgressDrawable(array.getDrawable(2));
        array.recycle();
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GameScoreView);
        // Only attributes present in the XML are visited, so the defaults set just below hold for
        // the rest, and textPadding stays 0.
        final int N = typedArray.getIndexCount();
        textColor = Color.BLACK;
        // Raw pixels, since TextPaint.setTextSize takes pixels; an XML size is converted with
        // getDimensionPixelSize.
        textSize = 10;
        for (int i = 0; i < N; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.GameScoreView_numberTextColor) {
                textColor = typedArray.getColor(attr, Color.BLACK);
            } else if (attr == R.styleable.GameScoreView_numberTextSize) {
                textSize = typedArray.getDimensionPixelSize(attr, 10);
            } else if (attr == R.styleable.GameScoreView_numberTextPadding) {
                textPadding = typedArray.getDimensionPixelSize(attr, 0);
            }
        }
        typedArray.recycle();
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // FontMetricsInt.top is negative, so bottom minus top is the full line height: top -12,
        // bottom 3 and padding 4 give 19.
        textHeight = fontMetrics.bottom - fontMetrics.top + textPadding;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted size is the drawable's intrinsic size plus padding, with the number strip
        // added to the height; resolveSizeAndState then fits it to the parent's specs. Without a
        // drawable only padding and the strip count.
        int dw = 0;
        int dh = 0;
        final Drawable d = currentDrawable;
        if (d != null) {
            dw = d.getIntrinsicWidth();
            dh = d.getIntrinsicHeight();
        }
        dw += getPaddingLeft() + getPaddingRight();
        dh += getPaddingTop() + getPaddingBottom() + textHeight;
        setMeasuredDimension(resolveSizeAndState(dw, widthMeasureSpec, 0),
                resolveSizeAndState(dh, heightMeasureSpec, 0));
    }

    /**
     * Ignored while a run is in progress, so overlapping calls are dropped, not queued. The step
     * is capped at the room left below max, and its duration is that step's share of max times
     * 3000 ms: max 100, progress 70 and target 50 give a step of 30 and a run of 900 ms.
     */
    public void growUp(int target) {
        if (!isAnimating()) {
            if (animatorListener == null) {
                animatorListener = new ProgressListener();
            }
            if (interpolator == null) {
                interpolator = new AccelerateDecelerateInterpolator();
            }
            int value = target;
            if (progress + target > max) {
                value = max - progress;
            }
            // A zero or negative step, including any call once progress equals max, starts no run.
            // A positive step also means max is positive, so the division below never divides by
            // zero.
            if (value > 0) {
                final long delay = (long) (3000 * (value * 1.0F / max));
                animator = ValueAnimator.ofInt(progress, progress + value);
                // One listener both sets progress on each frame and removes the listeners once the
                // run ends.
                animator.addUpdateListener(animatorListener);
                animator.addListener(animatorListener);
                animator.setDuration(delay);
                animator.setInterpolator(interpolator);
                animator.start();
            }
        }
    }

    private boolean isAnimating() {
        // isStarted also covers the time before a run begins, such as a start delay.
        return animator != null && (animator.isRunning() || animator.isStarted());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isAnimating()) {
            // end() jumps to the final value, so progress lands on the target instead of stopping
            // midway, and the end callback removes the listeners.
            animator.end();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // setState returns true only when the drawable's look changed, so a redraw is asked for
        // only then.
        if (currentDrawable != null ? currentDrawable.setState(getDrawableState()) : false) {
            invalidate();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Lets invalidate and scheduling calls from the progress drawable reach this view.
        return who == progressDrawable || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The drawable is drawn first, so the number is painted over it.
        drawProgressDrawable(canvas);
        drawNumber(canvas);
    }

    void drawNumber(Canvas canvas) {
        final Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Subtracting the negative top metric puts the baseline so that the text's top sits at the
        // top padding.
        final int baseline = getPaddingTop() - fontMetrics.top;
        final String text = String.valueOf(progress);
        final float textWidth = textPaint.measureText(text);
        // Centered across the full view width, not the padded area.
        final int x = (int) ((getWidth() - textWidth) / 2.0f);
        canvas.drawText(text, x, baseline, textPaint);
    }

    void drawProgressDrawable(Canvas canvas) {
        final Drawable d = currentDrawable;
        if (d != null) {
            d.draw(canvas);
        }
    }

    private void resetState() {
        max = 100;
        progress = 0;
    }

    public void setMax(int max) {
        // A negative max becomes 0; notifyProgressChanged then uses level 0 instead of dividing by
        // it.
        if (max < 0) {
            max = 0;
        }
        if (this.max != max) {
            this.max = max;
            postInvalidate();
            // Progress is lowered to the new max but never raised. The level is refreshed even
            // when progress is unchanged, because the ratio to max has changed.
            if (progress > max) {
                progress = max;
            }
            notifyProgressChanged(android.R.id.progress, progress);
        }
    }

    public int getProgress() {
        return progress;
    }

    private static int clamp(int value, int min, int max) {
        if (value < min) {
            value = min;
        } else if (value > max) {
            value = max;
        }
        return value;
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped: -5 gives 0, and 120 with max 100 gives 100. An
        // unchanged value leaves the drawable alone.
        progress = clamp(progress, 0, max);
        if (progress != this.progress) {
            this.progress = progress;
            notifyProgressChanged(android.R.id.progress, this.progress);
        }
    }

    private void notifyProgressChanged(int layerId, int progress) {
        // The ratio feeds the level: progress 25 of max 100 gives 0.25, which setLayerLevel turns
        // into 2500.
        setLayerLevel(layerId, max > 0 ? ((float) progress / (float) max) : 0);
    }

    private void setLayerLevel(int id, float level) {
        Drawable d = currentDrawable;
        // Inside a LayerDrawable only the progress layer gets the level, so other layers keep
        // theirs. Without such a layer the whole drawable gets it.
        if (d instanceof LayerDrawable) {
            d = ((LayerDrawable) d).findDrawableByLayerId(id);
            if (d == null) {
                d = currentDrawable;
            }
        }
        if (d != null) {
            d.setLevel((int) (10000.0F * level));
        } else {
            // With no drawable to level, a redraw is requested so the number still updates.
            invalidate();
        }
    }

    public void setProgressDrawable(Drawable d) {
        if (progressDrawable != d) {
            // The old drawable is detached from this view's callbacks and its scheduled work is
            // cancelled before it is replaced.
            if (progressDrawable != null) {
                progressDrawable.setCallback(null);
                unscheduleDrawable(progressDrawable);
            }
            progressDrawable = d;
            if (d != null) {
                d.setCallback(this);
                if (d.isStateful()) {
                    // A stateful drawable takes the view's current state at once, without waiting
                    // for the next state change.
                    d.setState(getDrawableState());
                }
            }
            setCurrentDrawable(d);
            postInvalidate();
            // Uses the current size, which is 0 before layout; onSizeChanged sets the bounds again
            // once the size is known.
            updateBounds(getWidth(), getHeight());
            notifyProgressChanged(android.R.id.progress, progress);
        }
    }

    private void setCurrentDrawable(Drawable newDrawable) {
        Drawable oldDrawable = currentDrawable;
        currentDrawable = newDrawable;
        if (oldDrawable != currentDrawable) {
            if (oldDrawable != null) {
                oldDrawable.setVisible(false, false);
            }
            if (currentDrawable != null) {
                // Visible only while the window is visible and this view and all its ancestors are
                // shown. Passing false for restart leaves any animation of the drawable where it
                // was.
                currentDrawable.setVisible(getWindowVisibility() == View.VISIBLE
                        && isShown(), false);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        updateBounds(w, h);
    }

    private void updateBounds(int width, int height) {
            final int right = width - getPaddingRight();
            final int bottom = height - getPaddingBottom();
            if (progressDrawable != null) {
                // The top starts below the number strip, so the first textHeight pixels stay free
                // for the text.
                progressDrawable.setBounds(getPaddingLeft(), getPaddingTop()+textHeight, right, bottom);
            }
    }

    private class ProgressListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The values are ints because the animator was built with ofInt; setProgress still
            // clamps them.
            final int value = (int) animation.getAnimatedValue();
            setProgress(value);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Removes the end listeners from the finished animation and the frame listeners from
            // the animator field, so the next growUp run adds its own without duplicates.
            animation.removeAllListeners();
            animator.removeAllUpdateListeners();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // A cancelled run is cleaned up the same way as one that ends.
            onAnimationEnd(animation);
        }
    }
}
