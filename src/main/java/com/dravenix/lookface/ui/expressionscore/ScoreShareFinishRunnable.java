/*
 * Wraps a replay() call on a ScoreShareActivity as a Runnable; the activity reference is kept
 * until the runnable is dropped.
 */
package com.dravenix.lookface.ui.expressionscore;

final class ScoreShareFinishRunnable implements Runnable {
    private final ScoreShareActivity activity;

    private ScoreShareFinishRunnable(ScoreShareActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(ScoreShareActivity activity) {
        return new ScoreShareFinishRunnable(activity);
    }

    @Override
    public void run() {
        activity.replay();
    }
}
