/*
 * Forwards player info events to LiveAnswerFragment.onInfo with the same what and extra codes, and
 * returns the fragment's boolean result to the player as this callback's return value.
 */
package com.dravenix.liveanswer;

import com.pili.pldroid.player.PLMediaPlayer;

final class PlayerInfoListener implements PLMediaPlayer.OnInfoListener {
    private final LiveAnswerFragment fragment;

    private PlayerInfoListener(LiveAnswerFragment fragment) {
        this.fragment = fragment;
    }

    public static PLMediaPlayer.OnInfoListener create(LiveAnswerFragment fragment) {
        return new PlayerInfoListener(fragment);
    }

    @Override
    public boolean onInfo(PLMediaPlayer player, int what, int extra) {
        return fragment.onInfo(player, what, extra);
    }
}
