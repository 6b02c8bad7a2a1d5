/*
 * Connects PictureEditActivity to its layout. The constructor looks up the container and the three
 * tab views, stores them in the activity's fields, and sends clicks on the tabs and both step
 * buttons to onViewClick through debouncing listeners. unbind reverses this and can run only once.
 */
package com.dravenix.lookface.ui.home.publish;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class PictureEditActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which marks the binding as released.
   */
  private PictureEditActivity target;

  /**
   * These views are kept only so unbind can remove their click listeners.
   */
  private View stickerTabView;

  private View filterTabView;

  private View toolsTabView;

  private View previousStepView;

  private View nextStepView;

  public PictureEditActivity_ViewBinding(final PictureEditActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, citing the given description, when the id is missing from
    // source.
    target.mPicContainer = Utils.findRequiredViewAsType(source, R.id.act_pic_edit_container, "field 'mPicContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.frag_static_sticker_tab, "field 'mStickerTab' and method 'onViewClick'");
    target.mStickerTab = view;
    stickerTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_pic_filter_tab, "field 'mFilterTab' and method 'onViewClick'");
    target.mFilterTab = view;
    filterTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_pic_tools_tab, "field 'mToolsTab' and method 'onViewClick'");
    target.mToolsTab = view;
    toolsTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The step buttons have no field in the activity; only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.pic_edit_previous_step, "method 'onViewClick'");
    previousStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic_edit_next_step, "method 'onViewClick'");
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
    PictureEditActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPicContainer = null;
    target.mStickerTab = null;
    target.mFilterTab = null;
    target.mToolsTab = null;

    // Removing the listeners drops the anonymous listeners that hold the target.
    stickerTabView.setOnClickListener(null);
    stickerTabView = null;
    filterTabView.setOnClickListener(null);
    filterTabView = null;
    toolsTabView.setOnClickListener(null);
    toolsTabView = null;
    previousStepView.setOnClickListener(null);
    previousStepView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
