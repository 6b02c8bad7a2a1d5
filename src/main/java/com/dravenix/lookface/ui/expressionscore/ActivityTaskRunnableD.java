/*
 * Wraps an ExpressionScoreActivity$6 instance in a Runnable whose run calls its runPostedAction,
 * so that call can be posted or queued wherever a Runnable is accepted.
 */
package com.dravenix.lookface.ui.expressionscore;

final class ActivityTaskRunnableD implements Runnable {
    private final ExpressionScoreActivity$6 task;

    private ActivityTaskRunnableD(ExpressionScoreActivity$6 task) {
        this.task = task;
    }

    public static Runnable create(ExpressionScoreActivity$6 task) {
        return new ActivityTaskRunnableD(task);
    }

    @Override
    public void run() {
        task.runPostedAction();
    }
}
