/*
 * Forwards the player's prepared callback and its int argument to MemberFragment.onPrepared, which
 * only logs. It holds the fragment strongly, and instances come only from create.
 */
package com.dravenix.live.ui.member;

import com.pili.pldroid.player.PLMediaPlayer;

final class PlaybackPreparedListener implements PLMediaPlayer.OnPreparedListener {
  private final MemberFragment fragment;

  private PlaybackPreparedListener(MemberFragment fragment) {
    this.fragment = fragment;
  }

  public static PLMediaPlayer.OnPreparedListener create(MemberFragment fragment) {
    return new PlaybackPreparedListener(fragment);
  }

  @Override public void onPrepared(PLMediaPlayer plMediaPlayer, int i) {
    fragment.onPrepared(plMediaPlayer, i);
  }
}
