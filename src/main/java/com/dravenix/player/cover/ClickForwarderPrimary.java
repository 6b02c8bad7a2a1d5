package com.dravenix.player.cover;

/**
 * Click listener that passes every click, with its view, to ControllerCover.togglePlayPause.
 */
final class ClickForwarderPrimary implements android.view.View.OnClickListener {
    private final ControllerCover owner;

    private ClickForwarderPrimary(ControllerCover owner) {
        this.owner = owner;
    }

    public static android.view.View.OnClickListener create(ControllerCover owner) {
        return new ClickForwarderPrimary(owner);
    }

    @Override
    public void onClick(android.view.View view) {
        owner.togglePlayPause(view);
    }
}
