/*
 * Relays the player's prepared callback to LiveAnswerFragment.onPrepared, passing the player and
 * the extra argument unchanged; instances come only from the static create factory, each bound to
 * one fragment.
 */
package com.dravenix.liveanswer;

import com.pili.pldroid.player.PLMediaPlayer;

final class PlayerPreparedListener implements PLMediaPlayer.OnPreparedListener {
    private final LiveAnswerFragment fragment;

    private PlayerPreparedListener(LiveAnswerFragment fragment) {
        this.fragment = fragment;
    }

    public static PLMediaPlayer.OnPreparedListener create(LiveAnswerFragment fragment) {
        return new PlayerPreparedListener(fragment);
    }

    @Override
    public void onPrepared(PLMediaPlayer player, int extra) {
        fragment.onPrepared(player, extra);
    }
}
