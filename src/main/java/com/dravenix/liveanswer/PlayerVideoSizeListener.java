package com.dravenix.liveanswer;

import com.pili.pldroid.player.PLMediaPlayer;

/**
 * Player listener that forwards size changes to LiveAnswerFragment.onVideoSizeChanged,
 * passing the same two integer arguments unchanged.
 */
final class PlayerVideoSizeListener implements PLMediaPlayer.OnVideoSizeChangedListener {
    private final LiveAnswerFragment fragment;

    private PlayerVideoSizeListener(LiveAnswerFragment fragment) {
        this.fragment = fragment;
    }

    public static PLMediaPlayer.OnVideoSizeChangedListener create(LiveAnswerFragment fragment) {
        return new PlayerVideoSizeListener(fragment);
    }

    @Override
    public void onVideoSizeChanged(PLMediaPlayer player, int width, int height) {
        fragment.onVideoSizeChanged(player, width, height);
    }
}
