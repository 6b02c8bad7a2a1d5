/*
 * Bridges the player's completion callback to LiveAnswerFragment.onCompletion with the same
 * player; each instance is tied to the fragment given to the static create factory, which is the
 * only way to build one.
 */
package com.dravenix.liveanswer;

import com.pili.pldroid.player.PLMediaPlayer;

final class PlayerCompletionListener implements PLMediaPlayer.OnCompletionListener {
    private final LiveAnswerFragment fragment;

    private PlayerCompletionListener(LiveAnswerFragment fragment) {
        this.fragment = fragment;
    }

    public static PLMediaPlayer.OnCompletionListener create(LiveAnswerFragment fragment) {
        return new PlayerCompletionListener(fragment);
    }

    @Override
    public void onCompletion(PLMediaPlayer player) {
        fragment.onCompletion(player);
    }
}
