/*
 * Wraps an ExpressionScoreActivity in a Runnable whose run calls runLoadTask on it, so that call
 * can be posted or queued wherever a Runnable is accepted.
 */
package com.dravenix.lookface.ui.expressionscore;

final class ActivityLoadRunnable implements Runnable {
    private final ExpressionScoreActivity activity;

    private ActivityLoadRunnable(ExpressionScoreActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(ExpressionScoreActivity activity) {
        return new ActivityLoadRunnable(activity);
    }

    @Override
    public void run() {
        activity.runLoadTask();
    }
}
