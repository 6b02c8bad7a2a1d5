/*
 * Runnable that calls resetWinnersPanel on the LiveAnswerActivity given to its static create
 * factory.
 */
package com.dravenix.liveanswer;

final class LiveAnswerReturnTask implements Runnable {
    private final LiveAnswerActivity activity;

    private LiveAnswerReturnTask(LiveAnswerActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(LiveAnswerActivity activity) {
        return new LiveAnswerReturnTask(activity);
    }

    @Override
    public void run() {
        activity.resetWinnersPanel();
    }
}
