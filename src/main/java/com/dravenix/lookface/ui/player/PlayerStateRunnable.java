/*
 * Task that, when run, calls playOnSelected on its ListPlayLogic with the state value bound at
 * creation; nothing else is captured.
 */
package com.dravenix.lookface.ui.player;

final class PlayerStateRunnable implements Runnable {

    private final ListPlayLogic presenter;
    private final int state;

    private PlayerStateRunnable(ListPlayLogic presenter, int state) {
        this.presenter = presenter;
        this.state = state;
    }

    public static Runnable create(ListPlayLogic presenter, int state) {
        return new PlayerStateRunnable(presenter, state);
    }

    @Override
    public void run() {
        presenter.playOnSelected(state);
    }
}
