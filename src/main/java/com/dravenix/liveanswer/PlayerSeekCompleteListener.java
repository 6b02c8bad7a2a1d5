/*
 * Relays the player's seek completion callback to LiveAnswerFragment.onSeekComplete with the same
 * player; instances come only from the static create factory, each bound to one fragment.
 */
package com.dravenix.liveanswer;

import com.pili.pldroid.player.PLMediaPlayer;

final class PlayerSeekCompleteListener implements PLMediaPlayer.OnSeekCompleteListener {
    private final LiveAnswerFragment fragment;

    private PlayerSeekCompleteListener(LiveAnswerFragment fragment) {
        this.fragment = fragment;
    }

    public static PLMediaPlayer.OnSeekCompleteListener create(LiveAnswerFragment fragment) {
        return new PlayerSeekCompleteListener(fragment);
    }

    @Override
    public void onSeekComplete(PLMediaPlayer player) {
        fragment.onSeekComplete(player);
    }
}
