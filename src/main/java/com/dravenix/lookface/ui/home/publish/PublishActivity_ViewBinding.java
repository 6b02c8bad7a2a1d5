/*
 * Wires PublishActivity's views. The constructor looks up the bottom panel and both buttons in
 * source, then routes clicks on the close and pick-picture buttons through ButterKnife's
 * debouncing listener to onViewClick. unbind() reverses this a single time, clearing the field and
 * both listeners.
 */
package com.dravenix.lookface.ui.home.publish;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class PublishActivity_ViewBinding implements Unbinder {
  private PublishActivity target;

  private View viewClose;

  private View viewPickPicture;

  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, so a missing view shows up at bind time.
    target.mBottomPanel = Utils.findRequiredView(source, R.id.act_publish_bottom_panel, "field 'mBottomPanel'");
    view = Utils.findRequiredView(source, R.id.act_publish_close_iv, "method 'onViewClick'");
    // The button references are kept only so unbind() can detach their listeners.
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View view) {
        target.onViewClick
            (view);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_pick_picture_tv, "method 'onViewClick'");
    viewPickPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View view) {
        target.onViewClick
            (view);
      }
    });
  }

  @Override
  public void unbind() {
    PublishActivity target = this.target;
    // target is nulled by the first unbind(), so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomPanel = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewPickPicture.setOnClickListener(null);
    viewPickPicture = null;
  }
}
