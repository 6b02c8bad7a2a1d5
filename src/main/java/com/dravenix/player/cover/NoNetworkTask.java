package com.dravenix.player.cover;

/**
 * Posted 200 ms after scheduleNoNetworkCheck(); any ErrorCover show*State call removes it before it runs.
 */
final class NoNetworkTask implements Runnable {
    private final ErrorCover owner;

    private NoNetworkTask(ErrorCover owner) {
        this.owner = owner;
    }

    public static Runnable create(ErrorCover owner) {
        return new NoNetworkTask(owner);
    }

    @Override
    public void run() {
        owner.showNoNetworkDeferred();
    }
}
