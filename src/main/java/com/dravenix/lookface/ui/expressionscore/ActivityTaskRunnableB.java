/*
 * Wraps an ExpressionScoreActivity$2 instance in a Runnable whose run calls its runPostedAction,
 * so that call can be posted or queued wherever a Runnable is accepted.
 */
package com.dravenix.lookface.ui.expressionscore;

final class ActivityTaskRunnableB implements Runnable {
    private final ExpressionScoreActivity$2 task;

    private ActivityTaskRunnableB(ExpressionScoreActivity$2 task) {
        this.task = task;
    }

    public static Runnable create(ExpressionScoreActivity$2 task) {
        return new ActivityTaskRunnableB(task);
    }

    @Override
    public void run() {
        task.runPostedAction();
    }
}
