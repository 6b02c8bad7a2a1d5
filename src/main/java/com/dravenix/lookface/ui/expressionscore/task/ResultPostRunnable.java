/*
 * Carries the composed image path from ScoreComputeThread onto the main thread, where run calls
 * notifySuccess; the path is non-empty whenever it is posted.
 */
package com.dravenix.lookface.ui.expressionscore.task;

final class ResultPostRunnable implements Runnable {
    private final ScoreComputeThread owner;
    private final String result;

    private ResultPostRunnable(ScoreComputeThread owner, String result) {
        this.owner = owner;
        this.result = result;
    }

    public static Runnable create(ScoreComputeThread owner, String result) {
        return new ResultPostRunnable(owner, result);
    }

    @Override
    public void run() {
        owner.notifySuccess(result);
    }
}
