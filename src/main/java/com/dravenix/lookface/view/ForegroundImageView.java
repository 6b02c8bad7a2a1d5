/*
 * Draws an extra drawable over the image, kept in its own field instead of the platform
 * foreground. Every setter ends in setForegroundDrawable, which makes this view the drawable's
 * callback. The overrides then keep the drawable in step: verifyDrawable lets it invalidate the
 * view, state and size changes update its state and bounds, and onDraw paints it after the image.
 */
package com.dravenix.lookface.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.dravenix.lookface.R;

/**
 * An ImageView that draws a drawable over its image (a pressed mask, a video mark, a frame),
 * on every API level.
 */
public class ForegroundImageView extends AppCompatImageView {

    private Drawable foreground;

    public ForegroundImageView(Context context) {
        this(context, null);
    }

    public ForegroundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForegroundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads android:foreground from the layout through this view's own styleable. The array is
        // recycled right after this single read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ForegroundImageView);
        Drawable d = a.getDrawable(R.styleable.ForegroundImageView_android_foreground);
        a.recycle();
        if (d != null) {
            setForegroundDrawable(d);
        }
    }

    public void setForegroundResource(int resId) {
        // Resource id 0 clears the foreground instead of looking up a drawable.
        setForegroundDrawable(resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId));
    }

    @Override
    public void setForeground(Drawable drawable) {
        // The framework setter is routed to the own field and does not call super, so the drawable
        // is drawn once, by onDraw.
        setForegroundDrawable(drawable);
    }

    public void setForegroundDrawable(Drawable drawable) {
        // Passing the same instance again does nothing, so repeated calls cause no extra layout or
        // redraw.
        if (foreground == drawable) {
            return;
        }
        if (foreground != null) {
            // The old drawable is detached so it can no longer invalidate or schedule work on this
            // view.
            foreground.setCallback(null);
            unscheduleDrawable(foreground);
        }
        foreground = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
            if (drawable.isStateful()) {
                drawable.setState(getDrawableState());
            }
            // Covers the whole view. Before the first layout width and height are 0, so
            // onSizeChanged sets the bounds again once the size is known.
            drawable.setBounds(0, 0, getWidth(), getHeight());
        }
        requestLayout();
        invalidate();
    }

    @Override
    public Drawable getForeground() {
        return foreground;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Without this the view would ignore invalidate and scheduling requests from the
        // foreground, and animated or stateful foregrounds would not redraw.
        return super.verifyDrawable(who) || who == foreground;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (foreground != null) {
            foreground.jumpToCurrentState();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Pressed, focused and similar states are passed on to the foreground, which is how a
        // pressed mask appears.
        if (foreground != null && foreground.isStateful()) {
            foreground.setState(getDrawableState());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (foreground != null) {
            foreground.setBounds(0, 0, w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (foreground != null) {
            // Drawn after super.onDraw so it lies on top of the image.
            foreground.draw(canvas);
        }
    }
}
