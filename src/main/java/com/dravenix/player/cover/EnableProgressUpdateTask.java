/*
 * Binds a ControllerCover to a Runnable through the static factory create, so code that accepts a
 * Runnable can switch that cover's progress updates back on when the task runs.
 */
package com.dravenix.player.cover;

/**
 * Runnable that only calls ControllerCover.enableProgressUpdate when it runs.
 */
final class EnableProgressUpdateTask implements java.lang.Runnable {
    private final ControllerCover owner;

    private EnableProgressUpdateTask(ControllerCover owner) {
        this.owner = owner;
    }

    public static java.lang.Runnable create(ControllerCover owner) {
        return new EnableProgressUpdateTask(owner);
    }

    @Override
    public void run() {
        owner.enableProgressUpdate();
    }
}
