/*
 * Task that, when run, calls playIfCurrent on its ListPlayLogic with the index bound at creation;
 * it holds no other state.
 */
package com.dravenix.lookface.ui.player;

final class PlayerIndexRunnable implements Runnable {

    private final ListPlayLogic presenter;
    private final int index;

    private PlayerIndexRunnable(ListPlayLogic presenter, int index) {
        this.presenter = presenter;
        this.index = index;
    }

    public static Runnable create(ListPlayLogic presenter, int index) {
        return new PlayerIndexRunnable(presenter, index);
    }

    @Override
    public void run() {
        presenter.playIfCurrent(index);
    }
}
