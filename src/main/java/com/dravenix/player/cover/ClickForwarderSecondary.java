package com.dravenix.player.cover;

/**
 * Click listener that passes every click, with its view, to ControllerCover.onReplayClick.
 */
final class ClickForwarderSecondary implements android.view.View.OnClickListener {
    private final ControllerCover owner;

    private ClickForwarderSecondary(ControllerCover owner) {
        this.owner = owner;
    }

    public static android.view.View.OnClickListener create(ControllerCover owner) {
        return new ClickForwarderSecondary(owner);
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onReplayClick(view);
    }
}
