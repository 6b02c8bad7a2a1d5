package com.dravenix.lookface.ui.beautify;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Time bar of the video effects: positions are percents (0..100) of the clip. It shows the play
 * position (the first value, a thumb the user drags to seek) and the ranges an effect was applied
 * over, each in the effect's colour. startRange opens a range at a position; while it is active
 * with auto-adjust on, seekTo stretches it to the play position; endRange closes it.
 */
public class EffectRangeBar extends View {

    /** Told when the user drags the thumb (left value) or a range's end moves (right value). */
    public interface OnDataChangedListener {
        void onLeftValueChanged(float value);

        void onRightValueChanged(float value);
    }

    private static class Range {
        float start;
        float end;
        int color;
    }

    private final List<Range> ranges = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Range current;
    private OnDataChangedListener listener;
    private boolean editable;
    private boolean autoAdjust;
    private int actionMode;
    private int colorMode;
    private int previousColor = Color.YELLOW;
    private int soulAndShakeColor = Color.YELLOW;
    private float firstValue;

    public EffectRangeBar(Context context) {
        super(context);
    }

    /** When set, the thumb can be dragged in any action mode, not only while adjusting (mode 1). */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setOndataChanged(OnDataChangedListener listener) {
        this.listener = listener;
    }

    /** 0: an effect is being applied as the clip plays; 1: the user adjusts the position. */
    public void setActionMode(int actionMode) {
        this.actionMode = actionMode;
    }

    public int getFirstValue() {
        return Math.round(firstValue);
    }

    /** Whether a range is open (an effect is being applied). */
    public boolean isActive() {
        return current != null;
    }

    public void setPreviousColor(int color) {
        this.previousColor = color;
    }

    public void setSoulAndShakeColor(int color) {
        this.soulAndShakeColor = color;
    }

    /** 1 paints the open range in the soul-and-shake colour, otherwise in the previous colour. */
    public void setcolorMode(int colorMode) {
        this.colorMode = colorMode;
    }

    public void setAutoAdjust(boolean autoAdjust) {
        this.autoAdjust = autoAdjust;
    }

    public void setLeftValue(float value) {
        firstValue = clamp(value);
        invalidate();
    }

    public void setRightValue(float value) {
        if (current != null) {
            current.end = Math.max(current.start, clamp(value));
            if (listener != null) {
                listener.onRightValueChanged(current.end);
            }
        }
        invalidate();
    }

    public void startRange(float value, int color) {
        current = new Range();
        current.start = clamp(value);
        current.end = current.start;
        current.color = colorMode == 1 ? soulAndShakeColor : (color != 0 ? color : previousColor);
        ranges.add(current);
        invalidate();
    }

    public void endRange(float value) {
        if (current != null) {
            current.end = Math.max(current.start, clamp(value));
            current = null;
        }
        invalidate();
    }

    /** Moves the play position; an open range follows it while auto-adjust is on. */
    public void seekTo(int value, boolean fromPlayer) {
        firstValue = clamp(value);
        if (current != null && autoAdjust && firstValue > current.end) {
            current.end = firstValue;
        }
        invalidate();
    }

    /** Undoes the newest range (an open one first). */
    public void reset() {
        if (!ranges.isEmpty()) {
            ranges.remove(ranges.size() - 1);
        }
        current = null;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editable && actionMode != 1) {
            return false;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                firstValue = clamp((event.getX() - getPaddingLeft()) * 100f / width);
                if (listener != null) {
                    listener.onLeftValueChanged(firstValue);
                }
                invalidate();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight();
        paint.setColor(0x33FFFFFF);
        canvas.drawRect(left, 0, left + width, height, paint);
        for (Range range : ranges) {
            paint.setColor(range.color);
            canvas.drawRect(left + width * range.start / 100f, 0, left + width * range.end / 100f, height, paint);
        }
        paint.setColor(Color.WHITE);
        float x = left + width * firstValue / 100f;
        canvas.drawRect(x - 3, 0, x + 3, height, paint);
    }

    private static float clamp(float value) {
        return value < 0 ? 0 : (value > 100 ? 100 : value);
    }
}
