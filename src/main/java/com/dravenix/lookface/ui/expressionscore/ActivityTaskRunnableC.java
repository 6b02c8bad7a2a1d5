/*
 * Wraps an ExpressionScoreActivity$5 instance in a Runnable whose run calls its runPostedAction,
 * so that call can be posted or queued wherever a Runnable is accepted.
 */
package com.dravenix.lookface.ui.expressionscore;

final class ActivityTaskRunnableC implements Runnable {
    private final ExpressionScoreActivity$5 task;

    private ActivityTaskRunnableC(ExpressionScoreActivity$5 task) {
        this.task = task;
    }

    public static Runnable create(ExpressionScoreActivity$5 task) {
        return new ActivityTaskRunnableC(task);
    }

    @Override
    public void run() {
        task.runPostedAction();
    }
}
