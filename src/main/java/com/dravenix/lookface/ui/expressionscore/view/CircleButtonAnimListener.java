/*
 * Forwards every frame of a ValueAnimator to the wrapped CircleButton's updateSweepAngle, so the
 * button reads the animated value itself; instances are made only through createListener.
 */
package com.dravenix.lookface.ui.expressionscore.view;

import android.animation.ValueAnimator;

final class CircleButtonAnimListener implements ValueAnimator.AnimatorUpdateListener{
    private final CircleButton button;

    private CircleButtonAnimListener(CircleButton button) {
        this.button = button;
    }

    public static ValueAnimator.AnimatorUpdateListener createListener(CircleButton button) {
        return new CircleButtonAnimListener(button);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        button.updateSweepAngle(animation);
    }
}
