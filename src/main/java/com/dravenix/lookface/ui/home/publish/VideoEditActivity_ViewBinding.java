/*
 * Binds VideoEditActivity's views and click handlers from an inflated layout, and clears them
 * again on unbind. The constructor looks up each required view, stores it into the activity's
 * fields, and routes the five clickable views to onViewClick through debouncing listeners. unbind
 * nulls those fields and detaches the listeners.
 */
package com.dravenix.lookface.ui.home.publish;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meicam.sdk.NvsLiveWindow;
import com.dravenix.lookface.R;

public class VideoEditActivity_ViewBinding implements Unbinder {
  private VideoEditActivity target;

  private View filterTabView;

  private View effectiveTabView;

  private View playView;

  private View previousStepView;

  private View nextStepView;

  /**
   * findRequiredView and findRequiredViewAsType fail at bind time if an id is missing or the view
   * has the wrong type; the description string names the field or method for that failure.
   */
  public VideoEditActivity_ViewBinding(final VideoEditActivity target, View source) {
    this.target = target;

    View view;
    target.mToolsPanel = Utils.findRequiredView(source, R.id.video_tools_ll, "field 'mToolsPanel'");
    target.mVideoContainer = Utils.findRequiredViewAsType(source, R.id.act_video_edit_container, "field 'mVideoContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.frag_video_filter_tab, "field 'mFilterTab' and method 'onViewClick'");
    target.mFilterTab = view;
    filterTabView = view;
    // A debouncing listener sends clicks on to onViewClick, which switches on the view id, so all
    // five views share one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_video_time_tab, "field 'mEffectiveTab' and method 'onViewClick'");
    target.mEffectiveTab = view;
    // The clickable views are also held here so that unbind can remove their listeners after the
    // activity's own fields are cleared.
    effectiveTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mLiveWindow = Utils.findRequiredViewAsType(source, R.id.act_v_edit_window, "field 'mLiveWindow'", NvsLiveWindow.class);
    view = Utils.findRequiredView(source, R.id.act_video_edit_play_iv, "field 'mPlayIv' and method 'onViewClick'");
    target.mPlayIv = view;
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mTabPanel = Utils.findRequiredView(source, R.id.video_edit_effective_tab, "field 'mTabPanel'");
    view = Utils.findRequiredView(source, R.id.video_edit_previous_step, "method 'onViewClick'");
    previousStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_edit_next_step, "method 'onViewClick'");
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoEditActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws IllegalStateException instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolsPanel = null;
    target.mVideoContainer = null;
    target.mFilterTab = null;
    target.mEffectiveTab = null;
    target.mLiveWindow = null;
    target.mPlayIv = null;
    target.mTabPanel = null;

    // Removing the listeners ends their references back to the activity.
    filterTabView.setOnClickListener(null);
    filterTabView = null;
    effectiveTabView.setOnClickListener(null);
    effectiveTabView = null;
    playView.setOnClickListener(null);
    playView = null;
    previousStepView.setOnClickListener(null);
    previousStepView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
