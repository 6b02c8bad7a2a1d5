/*
 * Click listener, one per ControllerCover2, that forwards each click on the play/pause icon to
 * togglePlayPause, which pauses or resumes.
 */
package com.dravenix.player.cover;

final class PlayPauseClickListener2 implements android.view.View.OnClickListener {
    private final ControllerCover2 owner;

    private PlayPauseClickListener2(ControllerCover2 owner) {
        this.owner = owner;
    }

    public static android.view.View.OnClickListener create(ControllerCover2 owner) {
        return new PlayPauseClickListener2(owner);
    }

    @Override
    public void onClick(android.view.View view) {
        owner.togglePlayPause(view);
    }
}
