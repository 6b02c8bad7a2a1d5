/*
 * Forwards each ValueAnimator frame to CircleProgress.updateProgress together with the index fixed
 * at creation, so one CircleProgress can drive a separate animator per index.
 */
package com.dravenix.lookface.ui.expressionscore.view;

import android.animation.ValueAnimator;

final class CircleProgressAnimListener implements ValueAnimator.AnimatorUpdateListener {
    private final CircleProgress progress;
    /**
     * Passed unchanged with every frame this listener receives.
     */
    private final int index;

    private CircleProgressAnimListener(CircleProgress progress, int index) {
        this.progress = progress;
        this.index = index;
    }

    public static ValueAnimator.AnimatorUpdateListener createListener(CircleProgress progress, int index) {
        return new CircleProgressAnimListener(progress, index);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        progress.updateProgress(index, animation);
    }
}
