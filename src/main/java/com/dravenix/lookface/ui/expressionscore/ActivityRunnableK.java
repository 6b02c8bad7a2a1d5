/*
 * Wraps an ExpressionScoreActivity in a Runnable whose run calls runDeferredTask on it, so that
 * call can be posted or queued wherever a Runnable is accepted.
 */
package com.dravenix.lookface.ui.expressionscore;

final class ActivityRunnableK implements Runnable {
    private final ExpressionScoreActivity activity;

    private ActivityRunnableK(ExpressionScoreActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(ExpressionScoreActivity activity) {
        return new ActivityRunnableK(activity);
    }

    @Override
    public void run() {
        activity.runDeferredTask();
    }
}
