/*
 * Bridges a ValueAnimator to RecordButtonView. create wraps the given view, and on every animation
 * frame the animator is passed unchanged to that view's onPulseAnimationUpdate, which reads
 * whatever frame values it needs.
 */
package com.dravenix.lookface.screenshare.view;

import android.animation.ValueAnimator;

final class RecordButtonPulseListener implements ValueAnimator.AnimatorUpdateListener {
    private final RecordButtonView buttonView;

    private RecordButtonPulseListener(RecordButtonView recordButtonView) {
        this.buttonView = recordButtonView;
    }

    public static ValueAnimator.AnimatorUpdateListener create(RecordButtonView recordButtonView) {
        return new RecordButtonPulseListener(recordButtonView);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.buttonView.onPulseAnimationUpdate(valueAnimator);
    }
}
