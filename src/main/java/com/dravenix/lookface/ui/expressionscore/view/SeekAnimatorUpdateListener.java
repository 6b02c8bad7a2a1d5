/*
 * Animator listener that, on every animation frame, hands the fixed start and end values together
 * with the running ValueAnimator to VerticalSeek.updateThumbPosition.
 */
package com.dravenix.lookface.ui.expressionscore.view;

import android.animation.ValueAnimator;

/**
 * Forwards animation updates to a {@link VerticalSeek}.
 */
final class SeekAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final VerticalSeek seek;
    private final float fromValue;
    private final float toValue;

    private SeekAnimatorUpdateListener(VerticalSeek seek, float fromValue, float toValue) {
        this.seek = seek;
        this.fromValue = fromValue;
        this.toValue = toValue;
    }

    /**
     * The constructor is private, so this factory is the only way to create one.
     */
    public static ValueAnimator.AnimatorUpdateListener create(VerticalSeek seek, float fromValue, float toValue) {
        return new SeekAnimatorUpdateListener(seek, fromValue, toValue);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        seek.updateThumbPosition(fromValue, toValue, valueAnimator);
    }
}
