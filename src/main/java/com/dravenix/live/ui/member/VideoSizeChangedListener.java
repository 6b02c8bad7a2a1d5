/*
 * Forwards the player's video-size-change callback, with width and height, to
 * MemberFragment.onVideoSizeChanged, which only logs. It holds the fragment strongly, and
 * instances come only from create.
 */
package com.dravenix.live.ui.member;

import com.pili.pldroid.player.PLMediaPlayer;

final class VideoSizeChangedListener implements PLMediaPlayer.OnVideoSizeChangedListener {
  private final MemberFragment fragment;

  private VideoSizeChangedListener(MemberFragment fragment) {
    this.fragment = fragment;
  }

  public static PLMediaPlayer.OnVideoSizeChangedListener create(MemberFragment fragment) {
    return new VideoSizeChangedListener(fragment);
  }

  @Override public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height) {
    fragment.onVideoSizeChanged(plMediaPlayer, width, height);
  }
}
