/*
 * Wraps a replay() call on a ScoreShareActivity$2 instance as a Runnable, so it can be posted and
 * run later.
 */
package com.dravenix.lookface.ui.expressionscore;

final class ScoreShareDismissRunnable implements Runnable {
    private final ScoreShareActivity$2 owner;

    private ScoreShareDismissRunnable(ScoreShareActivity$2 owner) {
        this.owner = owner;
    }

    public static Runnable create(ScoreShareActivity$2 owner) {
        return new ScoreShareDismissRunnable(owner);
    }

    @Override
    public void run() {
        owner.replay();
    }
}
