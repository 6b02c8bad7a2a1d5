package com.dravenix.live.ui.widget;

import android.animation.TypeEvaluator;
import android.graphics.Bitmap;

/**
 * Evaluator of one flying bitmap in a view of the given size. Subclasses give the path and the
 * frames where a flight starts and ends.
 */
public abstract class FlyEvaluator implements TypeEvaluator<Object> {

    private final int width;
    private final int height;
    private final Bitmap bitmap;

    public FlyEvaluator(int width, int height, Bitmap bitmap) {
        this.width = width;
        this.height = height;
        this.bitmap = bitmap;
    }

    protected int width() {
        return width;
    }

    protected int height() {
        return height;
    }

    protected Bitmap bitmap() {
        return bitmap;
    }

    public abstract FlyFrame startState();

    public abstract FlyFrame endState();
}
