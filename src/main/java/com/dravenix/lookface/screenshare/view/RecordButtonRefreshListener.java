/*
 * Bridges a ValueAnimator to RecordButtonView. create wraps the given view, and on every animation
 * frame both the view and the animator are passed to the static RecordButtonView.access$8100, so
 * each frame's handling happens there.
 */
package com.dravenix.lookface.screenshare.view;

import android.animation.ValueAnimator;

final class RecordButtonRefreshListener implements ValueAnimator.AnimatorUpdateListener {
    private final RecordButtonView buttonView;

    private RecordButtonRefreshListener(RecordButtonView recordButtonView) {
        this.buttonView = recordButtonView;
    }

    public static ValueAnimator.AnimatorUpdateListener create(RecordButtonView recordButtonView) {
        return new RecordButtonRefreshListener(recordButtonView);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        RecordButtonView.access$8100(this.buttonView, valueAnimator);
    }
}
