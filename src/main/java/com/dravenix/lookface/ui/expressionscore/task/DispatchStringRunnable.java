/*
 * Hands a saved image path from the polling thread to the main thread, where run passes it to the
 * thread object's dispatchString.
 */
package com.dravenix.lookface.ui.expressionscore.task;

final class DispatchStringRunnable implements Runnable {
    private final PollingThread owner;
    private final String text;

    private DispatchStringRunnable(PollingThread owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    public static Runnable create(PollingThread owner, String text) {
        return new DispatchStringRunnable(owner, text);
    }

    @Override
    public void run() {
        owner.dispatchString(text);
    }
}
