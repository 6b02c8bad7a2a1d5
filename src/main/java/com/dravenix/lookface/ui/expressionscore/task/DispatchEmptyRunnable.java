/*
 * Posted to the main thread by PollingThread when polling produced no bitmap; when run it calls
 * showEmpty there.
 */
package com.dravenix.lookface.ui.expressionscore.task;

final class DispatchEmptyRunnable implements Runnable {
    private final PollingThread owner;

    private DispatchEmptyRunnable(PollingThread owner) {
        this.owner = owner;
    }

    public static Runnable create(PollingThread owner) {
        return new DispatchEmptyRunnable(owner);
    }

    @Override
    public void run() {
        owner.showEmpty();
    }
}
