/*
 * Task that, when run, calls reattachCurrent on the ListPlayLogic it was created with; it carries
 * no other state.
 */
package com.dravenix.lookface.ui.player;

final class RefreshRunnable implements Runnable {

    private final ListPlayLogic presenter;

    private RefreshRunnable(ListPlayLogic presenter) {
        this.presenter = presenter;
    }

    public static Runnable create(ListPlayLogic presenter) {
        return new RefreshRunnable(presenter);
    }

    @Override
    public void run() {
        presenter.reattachCurrent();
    }
}
