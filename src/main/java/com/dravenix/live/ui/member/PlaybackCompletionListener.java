/*
 * Forwards the player's playback-completion callback to MemberFragment.onPlaybackComplete, which
 * shows a toast. It holds the fragment strongly, and instances come only from create.
 */
package com.dravenix.live.ui.member;

import com.pili.pldroid.player.PLMediaPlayer;

final class PlaybackCompletionListener implements PLMediaPlayer.OnCompletionListener {
  private final MemberFragment fragment;

  private PlaybackCompletionListener(MemberFragment fragment) {
    this.fragment = fragment;
  }

  public static PLMediaPlayer.OnCompletionListener create(MemberFragment fragment) {
    return new PlaybackCompletionListener(fragment);
  }

  @Override public void onCompletion(PLMediaPlayer plMediaPlayer) {
    fragment.onPlaybackComplete(plMediaPlayer);
  }
}
