/*
 * Bridges the player's buffering progress callback to LiveAnswerFragment.onBufferingUpdate,
 * passing the player and the percent value unchanged; each instance is bound to one fragment
 * through the static create factory.
 */
package com.dravenix.liveanswer;

import com.pili.pldroid.player.PLMediaPlayer;

final class PlayerBufferingListener implements PLMediaPlayer.OnBufferingUpdateListener {
    private final LiveAnswerFragment fragment;

    private PlayerBufferingListener(LiveAnswerFragment fragment) {
        this.fragment = fragment;
    }

    public static PLMediaPlayer.OnBufferingUpdateListener create(LiveAnswerFragment fragment) {
        return new PlayerBufferingListener(fragment);
    }

    @Override
    public void onBufferingUpdate(PLMediaPlayer player, int percent) {
        fragment.onBufferingUpdate(player, percent);
    }
}
