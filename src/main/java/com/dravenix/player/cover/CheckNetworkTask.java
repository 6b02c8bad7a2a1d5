/*
 * Runnable that calls ErrorCover.retryPlayback(). ErrorCover posts it 500 ms after an error event
 * and removes any pending run first.
 */
package com.dravenix.player.cover;

final class CheckNetworkTask implements Runnable {
    private final ErrorCover owner;

    private CheckNetworkTask(ErrorCover owner) {
        this.owner = owner;
    }

    public static Runnable create(ErrorCover owner) {
        return new CheckNetworkTask(owner);
    }

    @Override
    public void run() {
        owner.retryPlayback();
    }
}
