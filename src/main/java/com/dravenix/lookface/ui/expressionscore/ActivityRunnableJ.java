/*
 * Wraps an ExpressionScoreActivity in a Runnable whose run calls runScheduledTask on it, so that
 * call can be posted or queued wherever a Runnable is accepted.
 */
package com.dravenix.lookface.ui.expressionscore;

final class ActivityRunnableJ implements Runnable {
    private final ExpressionScoreActivity activity;

    private ActivityRunnableJ(ExpressionScoreActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(ExpressionScoreActivity activity) {
        return new ActivityRunnableJ(activity);
    }

    @Override
    public void run() {
        activity.runScheduledTask();
    }
}
