/*
 * A horizontal seek bar that draws a progress drawable as its track, a thumb drawable, and the
 * current integer progress as text in a strip above the track. Values arrive through setMax,
 * setProgress or touch. Each change goes through notifyProgressChanged, which sets the track
 * drawable's level, slides the thumb sideways and, when flagged as from the user, tells the
 * OnSeekBarChangeListener. The vertical placement of the track and thumb is fixed in
 * layoutDrawables when the size changes. The horizontal thumb position is recomputed from the
 * progress fraction on every change. labelHeight is computed once in the constructor and shared by
 * measuring, layout and drawing.
 */
package com.dravenix.lookface.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dravenix.lookface.R;

public class NumberSeekBar extends View {
    /**
     * The constructor reads these by index, so the order matters: 0 max, 1 progress, 2
     * progressDrawable, 3 thumb, 4 thumbOffset.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.max, android.R.attr.progress, android.R.attr.progressDrawable, android.R.attr.thumb, android.R.attr.thumbOffset};
    /**
     * Added to the computed progress only when a touch lands inside the padded track, not at
     * either clamped end.
     */
    float touchOffset;
    /**
     * 进度前景
     */
    private Drawable progressLayer;
    /**
     * 滑块
     */
    private Drawable thumb;
    /**
     * 滑块偏移
     */
    private int thumbOffset;
    /**
     * 最大值
     */
    private int max;
    /**
     * 当前进度值
     */
    private int progress;
    /**
     * 监听
     */
    private OnSeekBarChangeListener listener;
    /**
     * 背景
     */
    private Drawable progressDrawable;

    // label
    private int textColor;
    private float textSize;
    private TextPaint textPaint;
    /**
     * Height of the text strip above the track: label padding plus the font's bottom minus top. It
     * is used as the track's top edge and is added to the measured height.
     */
    private float labelHeight;

    // touch
    private int touchSlop;
    /**
     * Touch x saved on a delayed press, so that a later move can be checked against the touch
     * slop.
     */
    private float downX;
    /**
     * True between startTracking and stopTracking. While true, moves update progress directly
     * instead of waiting for the slop.
     */
    private boolean dragging;

    public NumberSeekBar(Context context) {
        this(context, null);
    }

    public NumberSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ResourceType")
    public NumberSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Defaults must be in place before attributes are read, because the attribute reads fall
        // back to them (max 100, text size 10, white text).
        initDefaults();

        float labelPadding = 0;
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NumberSeekBar, defStyleAttr, 0);
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            final int index = typedArray.getIndex(i);
            // The label padding is extra space added to the label strip.
            switch (index) {
                case R.styleable.NumberSeekBar_nsb_text_size:
                    this.textSize = typedArray.getDimensionPixelSize(index, 10);
                    break;
                case R.styleable.NumberSeekBar_nsb_text_color:
                    this.textColor = typedArray.getColor(index, Color.WHITE);
                    break;
                case R.styleable.NumberSeekBar_nsb_label_padding:
                    labelPadding = typedArray.getDimensionPixelSize(index, 0);
                    break;
            }
        }
        typedArray.recycle();

        // label
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(this.textColor);
        textPaint.setTextSize(textSize);
        Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
        // Example: padding 4 with font top -11 and bottom 3 gives a strip 4 + 14 = 18 px high.
        labelHeight = labelPadding + (metrics.bottom - metrics.top);

        TypedArray seekBarAttrs = context.obtainStyledAttributes(attrs, ATTRS);
        // max is set before progress so that setProgress clamps against the attribute max rather
        // than the default 100.
        this.setMax(seekBarAttrs.getInt(0, this.max));
        this.setProgress(seekBarAttrs.getInt(1, 0));
        this.setProgressDrawable(seekBarAttrs.getDrawable(2));
        // Applied before setThumb, which overwrites thumbOffset with half the thumb's width
        // whenever a thumb is given. The attribute value therefore only lasts when there is no
        // thumb.
        this.setThumbOffset(seekBarAttrs.getDimensionPixelOffset(4, this.thumbOffset));
        this.setThumb(seekBarAttrs.getDrawable(3));
        seekBarAttrs.recycle();

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private void initDefaults() {
        this.max = 100;
        this.progress = 0;
        this.textSize = 10;
        this.textColor = Color.WHITE;
    }

    public void setThumbOffset(int offset) {
        this.thumbOffset = offset;
        this.invalidate();
    }

    /**
     * Replaces the thumb, detaching the old one's callback. A relayout is requested only when the
     * intrinsic size differs from the old thumb, or when there was no old thumb.
     */
    public void setThumb(Drawable d) {
        boolean needUpdate;
        if (this.thumb != null && d != this.thumb) {
            this.thumb.setCallback(null);
            needUpdate = true;
        } else {
            needUpdate = this.thumb == null && d != null;
        }

        if (d != null) {
            d.setCallback(this);
            // With the offset at half the width, positionDrawable plus the -thumbOffset canvas
            // shift in drawThumb put the thumb's centre on the progress point. Example: available
            // 200, thumb 20 wide, scale 0.5 gives dx 100, drawn 90 px in, centred at 100.
            this.thumbOffset = d.getIntrinsicWidth() / 2;
            if (needUpdate && (this.thumb == null || d.getIntrinsicWidth() != this.thumb.getIntrinsicWidth() || d.getIntrinsicHeight() != this.thumb.getIntrinsicHeight())) {
                this.requestLayout();
            }
        }

        this.thumb = d;
        this.invalidate();
        if (needUpdate) {
            // A replaced or first thumb is positioned here; onSizeChanged places it again on resize.
            this.layoutDrawables(this.getWidth(), this.getHeight());
            if (d != null && d.isStateful()) {
                d.setState(this.getDrawableState());
            }
        }

    }

    private void layoutDrawables(int w, int h) {
        // make the thumb to center
        final int track_height = (int) (h - getPaddingTop() - getPaddingBottom() - labelHeight);
        Drawable d = this.progressLayer;
        Drawable thumb = this.thumb;
        int thumbHeight = thumb == null ? 0 : thumb.getIntrinsicHeight();
        int top = (int) labelHeight;
        int trackHeight = track_height;
        // Centres the thumb in the track below the label. Continuing the example with a 24 px
        // thumb: (40 - 24) / 2 + 20 = 28.
        int thumbTop = (trackHeight - thumbHeight) / 2 + top;
        if (d != null) {
            // layout progress
            d.setBounds(0, top, w - this.getPaddingLeft() - this.getPaddingRight(), top + trackHeight);
        }

        if (thumb != null) {
            // layout thumb
            positionDrawable(w, thumb, getScale(), thumbTop);
        }
    }

    private float getScale() {
        int mMax = this.max - 0;
        // Progress as a fraction of max, or 0 when max is 0 so that no division by zero happens.
        return mMax > 0 ? (float) (this.progress - 0) / (float) mMax : 0.0F;
    }

    /**
     * Sets only the drawable's bounds in padded-content coordinates. offset is the 0..1 progress
     * fraction, and offsetY is the top edge, or Integer.MIN_VALUE to keep the current top and
     * bottom.
     */
    private void positionDrawable(int width, Drawable drawable, float offset, int offsetY) {
        int available = width - this.getPaddingLeft() - this.getPaddingRight();
        int pw = drawable.getIntrinsicWidth();
        int ph = drawable.getIntrinsicHeight();
        // The extra 2 * thumbOffset lets the thumb run past the content edges; adding 0.5 before
        // the int cast rounds to nearest.
        int dx = (int) ((available - pw + 2 * thumbOffset) * offset + 0.5F);
        int dy;
        int top;
        if (offsetY != Integer.MIN_VALUE) {
            top = offsetY;
            // dy holds the bottom edge, not a distance.
            dy = offsetY + ph;
        } else {
            // keep the current vertical bounds
            Rect bounds = drawable.getBounds();
            top = bounds.top;
            dy = bounds.bottom;
        }

        drawable.setBounds(dx, top, pw + dx, dy);
    }

    private static int clamp(int value, int min, int max) {
        return value < min ? min : (value > max ? max : value);
    }

    public void setProgress(int progress) {
        // Out-of-range values are pulled into 0..max. Nothing is notified when the clamped value
        // equals the current one.
        int prg = clamp(progress, 0, this.max);
        if (prg != this.progress) {
            this.progress = prg;
            // Passed as from the user, so code calls here also reach the listener, including the
            // one made during construction (when no listener is set yet).
            notifyProgressChanged(android.R.id.progress, this.progress, true);
        }
    }

    public void setMax(int max) {
        // A negative max is treated as 0, which makes every scale 0.
        if (max < 0) {
            max = 0;
        }

        if (this.max != max) {
            this.max = max;
            this.postInvalidate();
            // Lowers progress directly rather than through setProgress, so the notify below
            // reports the clamped value.
            if (this.progress > max) {
                this.progress = max;
            }
            this.notifyProgressChanged(android.R.id.progress, this.progress, true);
        }
    }

    public void setProgressDrawable(Drawable d) {
        if (this.progressDrawable != d) {
            if (this.progressDrawable != null) {
                this.progressDrawable.setCallback(null);
                // Detaches the old drawable so it can no longer invalidate or schedule frames on
                // this view.
                this.unscheduleDrawable(this.progressDrawable);
            }

            this.progressDrawable = d;
            if (d != null) {
                d.setCallback(this);
                if (d.isStateful()) {
                    d.setState(this.getDrawableState());
                }
            }

            this.setProgressLayer(d);
            this.postInvalidate();
            // Bounds are set now in case the view is already sized; onSizeChanged sets them again
            // later.
            this.layoutTrackBounds(this.getWidth(), this.getHeight());
            // Not flagged as from the user: it only syncs the new drawable's level and the thumb,
            // with no listener call.
            this.notifyProgressChanged(android.R.id.progress, this.progress, false);
        }
    }

    private void notifyProgressChanged(int id, int progress, boolean fromUser) {
        float scale = max > 0 ? (float) progress / (float) this.max : 0;
        updateLevel(id, scale);
        if (id == android.R.id.progress && fromUser) {
            // Fires only for the progress id with the user flag; every caller in this class passes
            // android.R.id.progress.
            notifyListener(scale, progress);
        }
    }

    private void notifyListener(float scale, int progress) {
        if (listener != null) {
            listener.onProgressChanged(this, progress);
        }
    }

    private void setProgressLayer(Drawable d) {
        Drawable oldProgress = this.progressLayer;
        this.progressLayer = d;
        if (oldProgress != this.progressLayer) {
            if (oldProgress != null) {
                oldProgress.setVisible(false, false);
            }

            if (this.progressLayer != null) {
                // The new layer starts visible only if the window is visible and the view and all
                // its ancestors are shown.
                this.progressLayer.setVisible(this.getWindowVisibility() == View.VISIBLE && this.isShown(), false);
            }
        }
    }

    private void updateLevel(int id, float scale) {
        Drawable d = this.progressLayer;
        if (d instanceof LayerDrawable) {
            LayerDrawable ld = (LayerDrawable) d;
            // A layered track can hold a separate layer with the progress id; only that layer gets
            // the level. Without one, the whole drawable does.
            d = ld.findDrawableByLayerId(id);
            if (d == null) {
                d = this.progressLayer;
            }
        }

        if (d != null) {
            // Drawable levels run 0..10000, so a scale of 0.37 becomes level 3700.
            d.setLevel((int) (scale * 10000.0F));
        } else {
            this.invalidate();
        }

        this.updateThumbProgress(id, scale);
    }

    void updateThumbProgress(int id, float scale) {
        Drawable thumb = this.thumb;
        if (id == android.R.id.progress && thumb != null) {
            // Integer.MIN_VALUE keeps the thumb's vertical bounds from layoutDrawables and moves
            // it sideways only.
            positionDrawable(getWidth(), thumb, scale, Integer.MIN_VALUE);
            this.invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        layoutTrackBounds(w, h);
        // Runs after layoutTrackBounds. Both fields hold the same drawable, so the bounds set here
        // are the ones that stay.
        layoutDrawables(w, h);
    }

    private void layoutTrackBounds(int w, int h) {
        int width = w - (this.getPaddingRight() + this.getPaddingLeft());
        int height = h - (this.getPaddingTop() + this.getPaddingBottom());
        if (this.progressDrawable != null) {
            this.progressDrawable.setBounds(0, (int) labelHeight, width, height);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = this.progressLayer;
        Drawable thumb = this.thumb;
        int thumbHeight = thumb == null ? 0 : thumb.getIntrinsicHeight();
        int dw = 0;
        int dh = 0;
        if (d != null) {
            dw = d.getIntrinsicWidth();
            dh = d.getIntrinsicHeight();
            // The thumb height only counts when there is a track drawable; without one, the
            // content height is 0.
            dh = Math.max(thumbHeight, dh);
        }

        dw += this.getPaddingLeft() + this.getPaddingRight();
        // The label strip and padding are added on top of the drawables' size before resolving
        // against the parent's spec.
        dh += (int) (this.getPaddingTop() + this.getPaddingBottom() + labelHeight);
        this.setMeasuredDimension(resolveSizeAndState(dw, widthMeasureSpec, 0), resolveSizeAndState(dh, heightMeasureSpec, 0));
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Lets the track and thumb invalidate this view and run animations through it.
        return who == this.progressDrawable || who == this.thumb || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Drawing order puts the thumb over the track and the number over both.
        drawTrack(canvas);
        drawThumb(canvas);
        drawProgressText(canvas);
    }

    void drawProgressText(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.translate(getPaddingLeft() - this.thumbOffset, getPaddingTop());

        Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
        int fontTotalHeight = metrics.top;
        // Putting the baseline at minus the font top places the top of the glyphs at the top of
        // the content area, inside the label strip.
        int offY = -fontTotalHeight;

        String label = String.valueOf(progress);
        float textWidth = textPaint.measureText(label);
        // x is the progress fraction of the inner width, plus paddingLeft, less half the text
        // width and 1 px. The canvas is also shifted by paddingLeft - thumbOffset. Example: width
        // 200, no padding, progress 50 of 100, text 12 wide gives 100 - 6 - 1 = 93.
        int offX = (int) ((getWidth() - getPaddingRight() - getPaddingLeft()) * progress * 1.0F / max + getPaddingLeft() - textWidth / 2 - 1);

        canvas.drawText(label, offX, offY, textPaint);
        canvas.restoreToCount(saveCount);
    }

    void drawThumb(Canvas canvas) {
        Drawable thumb = this.thumb;
        if (thumb != null) {
            int saveCount = canvas.save();
            canvas.translate(getPaddingLeft() - this.thumbOffset, getPaddingTop());
            thumb.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    void drawTrack(Canvas canvas) {
        Drawable d = this.progressLayer;
        if (d != null) {
            int saveCount = canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            d.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    private boolean shouldDelayPress() {
        ViewParent parent;
        // Walks up the ancestors and stops at the first parent that is not a ViewGroup.
        for (parent = this.getParent(); parent != null && parent instanceof ViewGroup; parent = parent.getParent()) {
            // Scrolling containers ask to delay children's pressed state; then a press only counts
            // once the finger moves past the slop.
            if (((ViewGroup) parent).shouldDelayChildPressedState()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false so the events go elsewhere.
        if (!this.isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Inside a delaying parent, a down only records x. Otherwise dragging starts at
                // once.
                if (shouldDelayPress()) {
                    downX = event.getX();
                } else {
                    beginTouch(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    float currentX = event.getX();
                    // Only horizontal movement beyond the scaled touch slop turns a delayed press
                    // into a drag.
                    if (Math.abs(currentX - downX) > touchSlop) {
                        beginTouch(event);
                    }
                } else {
                    moveThumbTo(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    moveThumbTo(event);
                    stopTracking();
                    this.setPressed(false);
                } else {
                    // A tap without a drag still runs the full start, change, stop sequence for
                    // the listener, at the tap position.
                    startTracking();
                    moveThumbTo(event);
                    stopTracking();
                }
                this.invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel ends the drag without moving the thumb, so progress keeps its last
                // value.
                if (dragging) {
                    stopTracking();
                    this.setPressed(false);
                }
                this.invalidate();
                break;
        }
        // Every event is consumed while enabled, so this view receives the rest of each gesture.
        return true;
    }

    void stopTracking() {
        dragging = false;
        if (listener != null) {
            listener.onStopTracking(this);
        }
    }

    private void beginTouch(MotionEvent event) {
        this.setPressed(true);
        if (this.thumb != null) {
            // Redraws only the thumb's area so that its pressed state shows.
            this.invalidate(this.thumb.getBounds());
        }

        this.startTracking();
        moveThumbTo(event);
        // Keeps a scrolling parent from taking over the gesture once the drag has started.
        disallowParentIntercept();
    }

    private void disallowParentIntercept() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    void startTracking() {
        dragging = true;
        if (listener != null) {
            listener.onStartTracking(this);
        }
    }

    private void moveThumbTo(MotionEvent event) {
        // x is rounded to a whole pixel before scaling.
        float rawX = Math.round(event.getX());
        float scale;
        float offset;
        final int width = getWidth();
        final int available = width - getPaddingLeft() - getPaddingRight();
        if (rawX < getPaddingLeft()) {
            scale = 0.0F;
            offset = 0.0f;
        } else if (rawX > width - getPaddingRight()) {
            scale = 1.0F;
            offset = 0.0f;
        } else {
            scale = (rawX - getPaddingLeft()) / available;
            offset = this.touchOffset;
        }

        // Example: width 220, padding 10 each side, x 110 gives (110 - 10) / 200 = 0.5, so
        // progress 50 of max 100. setProgress then clamps and notifies.
        int progress = Math.round(offset + scale * max);
        setProgress(progress);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * During a drag the calls come as onStartTracking, then any onProgressChanged calls, then
     * onStopTracking. onProgressChanged also fires for setProgress and setMax calls from code.
     */
    public interface OnSeekBarChangeListener {
        void onStartTracking(NumberSeekBar seekBar);

        void onProgressChanged(NumberSeekBar seekBar, int progress);

        void onStopTracking(NumberSeekBar seekBar);
    }
}
