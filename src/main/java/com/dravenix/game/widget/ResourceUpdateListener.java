/*
 * Wraps a GameResourcePrepareView as a ValueAnimator update listener. Every animation frame is
 * forwarded to its updateOtherProgress together with the animator, so the view can read the
 * animator's current value.
 */
package com.dravenix.game.widget;

import android.animation.ValueAnimator;

final class ResourceUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final GameResourcePrepareView view;

    private ResourceUpdateListener(GameResourcePrepareView view) {
        this.view = view;
    }

    public static ValueAnimator.AnimatorUpdateListener create(GameResourcePrepareView view) {
        return new ResourceUpdateListener(view);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.view.updateOtherProgress(animation);
    }
}
