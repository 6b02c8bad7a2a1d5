/*
 * Forwards the player's buffering-percentage callbacks to MemberFragment.onBufferingUpdate. It
 * keeps a strong reference to the fragment for as long as the player holds this listener. The
 * constructor is private, so instances come only from create.
 */
package com.dravenix.live.ui.member;

import com.pili.pldroid.player.PLMediaPlayer;

final class BufferingUpdateListener implements PLMediaPlayer.OnBufferingUpdateListener {
  private final MemberFragment fragment;

  private BufferingUpdateListener(MemberFragment fragment) {
    this.fragment = fragment;
  }

  public static PLMediaPlayer.OnBufferingUpdateListener create(MemberFragment fragment) {
    return new BufferingUpdateListener(fragment);
  }

  @Override public void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int i) {
    fragment.onBufferingUpdate(plMediaPlayer, i);
  }
}
