/*
 * Forwards the player's seek-complete callback to MemberFragment.onSeekComplete, which only logs.
 * It holds the fragment strongly, and instances come only from create.
 */
package com.dravenix.live.ui.member;

import com.pili.pldroid.player.PLMediaPlayer;

final class SeekCompleteListener implements PLMediaPlayer.OnSeekCompleteListener {
  private final MemberFragment fragment;

  private SeekCompleteListener(MemberFragment fragment) {
    this.fragment = fragment;
  }

  public static PLMediaPlayer.OnSeekCompleteListener create(MemberFragment fragment) {
    return new SeekCompleteListener(fragment);
  }

  @Override public void onSeekComplete(PLMediaPlayer plMediaPlayer) {
    fragment.onSeekComplete(plMediaPlayer);
  }
}
