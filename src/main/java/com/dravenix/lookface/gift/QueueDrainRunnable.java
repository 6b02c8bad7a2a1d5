/*
 * A single shared runnable that, when run, shows the oldest queued gift message and removes it
 * from the queue.
 */
package com.dravenix.lookface.gift;

final class QueueDrainRunnable implements Runnable {

    private static final QueueDrainRunnable INSTANCE = new QueueDrainRunnable();

    private QueueDrainRunnable() {
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        DrainTimerTask.drainQueue();
    }
}
