/*
 * Bridges a ValueAnimator to RecordButtonView. create wraps the given view, and on every animation
 * frame the animator is passed unchanged to that view's onTickAnimationUpdate, which reads
 * whatever frame values it needs.
 */
package com.dravenix.lookface.screenshare.view;

import android.animation.ValueAnimator;

final class RecordButtonTickListener implements ValueAnimator.AnimatorUpdateListener {
    private final RecordButtonView buttonView;

    private RecordButtonTickListener(RecordButtonView recordButtonView) {
        this.buttonView = recordButtonView;
    }

    public static ValueAnimator.AnimatorUpdateListener create(RecordButtonView recordButtonView) {
        return new RecordButtonTickListener(recordButtonView);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.buttonView.onTickAnimationUpdate(valueAnimator);
    }
}
