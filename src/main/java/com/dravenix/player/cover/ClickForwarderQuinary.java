package com.dravenix.player.cover;

/**
 * Click listener that passes every click, with its view, to ControllerCover.nextVideoClick.
 */
final class ClickForwarderQuinary implements android.view.View.OnClickListener {
    private final ControllerCover owner;

    private ClickForwarderQuinary(ControllerCover owner) {
        this.owner = owner;
    }

    public static android.view.View.OnClickListener create(ControllerCover owner) {
        return new ClickForwarderQuinary(owner);
    }

    @Override
    public void onClick(android.view.View view) {
        owner.nextVideoClick(view);
    }
}
