package com.dravenix.player.cover;

/**
 * Click listener that passes every click, with its view, to ControllerCover.onPlayStateClick.
 */
final class PlayStateClickListener implements android.view.View.OnClickListener {
    private final ControllerCover owner;

    private PlayStateClickListener(ControllerCover owner) {
        this.owner = owner;
    }

    public static android.view.View.OnClickListener create(ControllerCover owner) {
        return new PlayStateClickListener(owner);
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onPlayStateClick(view);
    }
}
