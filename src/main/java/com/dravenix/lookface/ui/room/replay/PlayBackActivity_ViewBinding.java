/*
 * Binds the playback screen's views into PlayBackActivity fields and sends clicks on the rank,
 * share and close icons to its single onViewClicked method. The constructor looks up each view by
 * id in the given root and fails if a required view is absent or of the wrong type. unbind
 * reverses this by nulling the fields and detaching the three click listeners, and it can run only
 * once before throwing.
 */
package com.dravenix.lookface.ui.room.replay;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.pili.pldroid.player.widget.WeiguanPlayerView;

public class PlayBackActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null, which is how a repeated unbind is detected.
   */
  private PlayBackActivity target;

  /**
   * The three clickable views are kept here so unbind can clear their listeners, since the
   * activity's own image fields are nulled before that step.
   */
  private View rankView;

  private View shareView;

  private View closeView;

  public PlayBackActivity_ViewBinding(final PlayBackActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View, cast into its typed field, then
    // given the click listener.
    View view;
    // findRequiredViewAsType throws with the quoted field description when the id is missing from
    // source or the view is not the stated class.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.act_replay_vv, "field 'mVideoView'", WeiguanPlayerView.class);
    target.mPlayCb = Utils.findRequiredViewAsType(source, R.id.act_replay_play_cb, "field 'mPlayCb'", CheckBox.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.act_replay_seek_sb, "field 'mSeekBar'", SeekBar.class);
    target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.act_replay_progress_tv, "field 'mProgressTv'", TextView.class);
    target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.act_replay_duration_tv, "field 'mDurationTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.act_replay_title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_replay_rank_iv, "field 'actReplayRankIv' and method 'onViewClicked'");
    target.actReplayRankIv = Utils.castView(view, R.id.act_replay_rank_iv, "field 'actReplayRankIv'", ImageView.class);
    rankView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before its reset has run on
    // the main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as the rank icon; all three icons pass the tapped view to the same
    // onViewClicked method.
    view = Utils.findRequiredView(source, R.id.act_replay_share_iv, "field 'actReplayShareIv' and method 'onViewClicked'");
    target.actReplayShareIv = Utils.castView(view, R.id.act_replay_share_iv, "field 'actReplayShareIv'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_replay_close_iv, "field 'actReplayCloseIv' and method 'onViewClicked'");
    target.actReplayCloseIv = Utils.castView(view, R.id.act_replay_close_iv, "field 'actReplayCloseIv'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.actReplayControlLl = Utils.findRequiredViewAsType(source, R.id.act_replay_control_ll, "field 'actReplayControlLl'", LinearLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.video_loading_root_ll, "field 'mLoadingView'", LinearLayout.class);
    target.mRetryTv = Utils.findRequiredViewAsType(source, R.id.room_video_error_retry_tv, "field 'mRetryTv'", TextView.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.video_error_root_ll, "field 'mErrorView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlayBackActivity target = this.target;
    // A second unbind finds target already cleared by the first and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.mPlayCb = null;
    target.mSeekBar = null;
    target.mProgressTv = null;
    target.mDurationTv = null;
    target.mTitleTv = null;
    target.actReplayRankIv = null;
    target.actReplayShareIv = null;
    target.actReplayCloseIv = null;
    target.actReplayControlLl = null;
    target.mLoadingView = null;
    target.mRetryTv = null;
    target.mErrorView = null;

    // Removing the listeners drops the anonymous classes' hold on target, so the views no longer
    // reference the activity.
    rankView.setOnClickListener(null);
    rankView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
