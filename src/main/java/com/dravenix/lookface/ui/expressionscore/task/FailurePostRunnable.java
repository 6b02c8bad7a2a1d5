/*
 * Posted to the main thread by ScoreComputeThread when no composed file path was produced; run
 * calls notifyFailure there.
 */
package com.dravenix.lookface.ui.expressionscore.task;

final class FailurePostRunnable implements Runnable {
    private final ScoreComputeThread owner;

    private FailurePostRunnable(ScoreComputeThread owner) {
        this.owner = owner;
    }

    public static Runnable create(ScoreComputeThread owner) {
        return new FailurePostRunnable(owner);
    }

    @Override
    public void run() {
        owner.notifyFailure();
    }
}
