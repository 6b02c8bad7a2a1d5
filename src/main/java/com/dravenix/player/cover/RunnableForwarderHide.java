package com.dravenix.player.cover;

/**
 * Runnable that only calls ControllerCover.enableProgressUpdate when it runs.
 */
final class RunnableForwarderHide implements java.lang.Runnable {
    private final ControllerCover owner;

    private RunnableForwarderHide(ControllerCover owner) {
        this.owner = owner;
    }

    public static java.lang.Runnable create(ControllerCover owner) {
        return new RunnableForwarderHide(owner);
    }

    @Override
    public void run() {
        owner.enableProgressUpdate();
    }
}
