/*
 * Task that, when run, calls replayAfterScroll on the ListPlayLogic.ScrollEndListener bound at
 * creation; it holds no other state.
 */
package com.dravenix.lookface.ui.player;

final class TimerTickRunnable implements Runnable {

    private final ListPlayLogic.ScrollEndListener ticker;

    private TimerTickRunnable(ListPlayLogic.ScrollEndListener ticker) {
        this.ticker = ticker;
    }

    public static Runnable create(ListPlayLogic.ScrollEndListener ticker) {
        return new TimerTickRunnable(ticker);
    }

    @Override
    public void run() {
        ticker.replayAfterScroll();
    }
}
