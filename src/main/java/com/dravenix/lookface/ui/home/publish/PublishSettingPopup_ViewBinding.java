/*
 * Binds PublishSettingPopup's three setting views inside the given content view. It stores them in
 * the popup's fields and routes their clicks through ButterKnife's debouncing listener to
 * onViewClick. Each view is also kept here so unbind() can clear the fields and detach the
 * listeners, and unbind() may run only once.
 */
package com.dravenix.lookface.ui.home.publish;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class PublishSettingPopup_ViewBinding implements Unbinder {
  private PublishSettingPopup target;

  private View viewCameraDelay;

  private View viewCanvasSize;

  private View viewFlashLight;

  public PublishSettingPopup_ViewBinding(final PublishSettingPopup target, View source) {
    this.target = target;

    View view;
    // The camera delay view is stored as a plain View, so it can be any view type; the other two
    // must be TextViews.
    view = Utils.findRequiredView(source, R.id.publish_setting_camera_delay_tv, "field 'mCameraDelay' and method 'onViewClick'");
    target.mCameraDelay = view;
    viewCameraDelay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View view) {
        target.onViewClick
            (view);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_setting_canvas_size_tv, "field 'mCanvasSize' and method 'onViewClick'");
    // castView throws if the view with this id is not a TextView, so a change of type in the
    // layout fails at bind time rather than at the first setText.
    target.mCanvasSize = Utils.castView(view, R.id.publish_setting_canvas_size_tv, "field 'mCanvasSize'", TextView.class);
    viewCanvasSize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View view) {
        target.onViewClick
            (view);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_setting_flash_light_tv, "field 'mFlashLight' and method 'onViewClick'");
    target.mFlashLight = Utils.castView(view, R.id.publish_setting_flash_light_tv, "field 'mFlashLight'", TextView.class);
    viewFlashLight = view;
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
    PublishSettingPopup target = this.target;
    // target also serves as the bound flag: after the first unbind() it is null, and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraDelay = null;
    target.mCanvasSize = null;
    target.mFlashLight = null;

    // The listeners are removed through the views kept here, since target's fields have just been
    // nulled.
    viewCameraDelay.setOnClickListener(null);
    viewCameraDelay = null;
    viewCanvasSize.setOnClickListener(null);
    viewCanvasSize = null;
    viewFlashLight.setOnClickListener(null);
    viewFlashLight = null;
  }
}
