package com.dravenix.player.cover;

import android.view.View;

/**
 * Forwards taps to onPlayPauseClick, which uses isPlaying() to choose pause or play and updates both
 * icons.
 */
final class PlayPauseClickListener implements View.OnClickListener {
    private final ControllerCover owner;

    private PlayPauseClickListener(ControllerCover owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(ControllerCover owner) {
        return new PlayPauseClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        owner.onPlayPauseClick(view);
    }
}
