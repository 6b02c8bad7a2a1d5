/*
 * Task that, when run, calls reloadCurrent on its ListPlayLogic; nothing else is captured.
 */
package com.dravenix.lookface.ui.player;

final class ReleaseRunnable implements Runnable {

    private final ListPlayLogic presenter;

    private ReleaseRunnable(ListPlayLogic presenter) {
        this.presenter = presenter;
    }

    public static Runnable create(ListPlayLogic presenter) {
        return new ReleaseRunnable(presenter);
    }

    @Override
    public void run() {
        presenter.reloadCurrent();
    }
}
