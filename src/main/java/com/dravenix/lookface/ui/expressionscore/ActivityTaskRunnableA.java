/*
 * Wraps an ExpressionScoreActivity$3 instance in a Runnable whose run calls its runPostedAction,
 * so that call can be posted or queued wherever a Runnable is accepted.
 */
package com.dravenix.lookface.ui.expressionscore;

final class ActivityTaskRunnableA implements Runnable {
    private final ExpressionScoreActivity$3 task;

    private ActivityTaskRunnableA(ExpressionScoreActivity$3 task) {
        this.task = task;
    }

    public static Runnable create(ExpressionScoreActivity$3 task) {
        return new ActivityTaskRunnableA(task);
    }

    @Override
    public void run() {
        task.runPostedAction();
    }
}
