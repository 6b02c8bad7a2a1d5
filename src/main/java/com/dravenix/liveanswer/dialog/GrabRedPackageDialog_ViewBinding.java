/*
 * Connects a GrabRedPackageDialog to the views of its inflated layout. The constructor looks up
 * each required view by id, stores it in the dialog's fields, and sends clicks on the red-package
 * panel and on the continue view to the dialog's onViewClick. unbind reverses this: it clears the
 * dialog's fields and detaches both click listeners. It must follow the constructor, and a second
 * call throws.
 */
package com.dravenix.liveanswer.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class GrabRedPackageDialog_ViewBinding implements Unbinder {
  /**
   * Dialog being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private GrabRedPackageDialog target;

  /**
   * Kept apart from the dialog's mRedPkgPanel so unbind can still remove the listener after
   * clearing that field.
   */
  private View viewRedPkgPanel;

  /**
   * The continue view has no field on the dialog, so this is the only reference unbind can use to
   * detach its listener.
   */
  private View viewGrabContinue;

  public GrabRedPackageDialog_ViewBinding(final GrabRedPackageDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, with the quoted description in
    // its message. A layout missing any of these ids fails here at bind time, not later.
    target.mGrabResultPanel = Utils.findRequiredView(source, R.id.dlg_grab_result_show_rrl, "field 'mGrabResultPanel'");
    target.mGrabResultIv = Utils.findRequiredViewAsType(source, R.id.dlg_grab_result_icon_iv, "field 'mGrabResultIv'", ImageView.class);
    target.mGrabResultTitle = Utils.findRequiredViewAsType(source, R.id.dlg_grab_result_title_tv, "field 'mGrabResultTitle'", TextView.class);
    target.mGrabResultContent = Utils.findRequiredViewAsType(source, R.id.dlg_grab_result_content_tv, "field 'mGrabResultContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dlg_grab_pkg_panel, "field 'mRedPkgPanel' and method 'onViewClick'");
    target.mRedPkgPanel = view;
    viewRedPkgPanel = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's re-enable
    // has run on the main thread, so a rapid double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mGrabCirclePanel = Utils.findRequiredViewAsType(source, R.id.dlg_grab_container_fl, "field 'mGrabCirclePanel'", FrameLayout.class);
    target.mGrabIv = Utils.findRequiredView(source, R.id.dlg_grab_icon_iv, "field 'mGrabIv'");
    // Both clickable views feed the same onViewClick and pass the clicked view, which is the only
    // thing that tells them apart.
    view = Utils.findRequiredView(source, R.id.dlg_grab_continue_tv, "method 'onViewClick'");
    viewGrabContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GrabRedPackageDialog target = this.target;
    // Reading the field into a local lets the null check and the clearing act on one value; a
    // second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGrabResultPanel = null;
    target.mGrabResultIv = null;
    target.mGrabResultTitle = null;
    target.mGrabResultContent = null;
    target.mRedPkgPanel = null;
    target.mGrabCirclePanel = null;
    target.mGrabIv = null;

    viewRedPkgPanel.setOnClickListener(null);
    viewRedPkgPanel = null;
    viewGrabContinue.setOnClickListener(null);
    viewGrabContinue = null;
  }
}
