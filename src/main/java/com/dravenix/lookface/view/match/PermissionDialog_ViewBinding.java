/*
 * Copies the permission dialog's four text views and OK button from the dialog content into its
 * fields by resource id, and unbind() nulls all five. Each lookup fails if its view is missing or
 * of another type, so the layout must contain every id.
 */
package com.dravenix.lookface.view.match;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class PermissionDialog_ViewBinding implements Unbinder {
  private PermissionDialog target;

  public PermissionDialog_ViewBinding(PermissionDialog target, View source) {
    this.target = target;

    target.mMicrosoftTv = Utils.findRequiredViewAsType(source, R.id.dialog_microsoft_tv, "field 'mMicrosoftTv'", TextView.class);
    target.mCameraTv = Utils.findRequiredViewAsType(source, R.id.dialog_camera_tv, "field 'mCameraTv'", TextView.class);
    target.mLocationTv = Utils.findRequiredViewAsType(source, R.id.dialog_location_tv, "field 'mLocationTv'", TextView.class);
    target.mNotificationTv = Utils.findRequiredViewAsType(source, R.id.dialog_notification_tv, "field 'mNotificationTv'", TextView.class);
    target.mOkBtn = Utils.findRequiredViewAsType(source, R.id.dialog_ok_btn, "field 'mOkBtn'", Button.class);
  }

  @Override
  public void unbind() {
    PermissionDialog target = this.target;
    // Unbinding twice throws, since the first call clears target before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMicrosoftTv = null;
    target.mCameraTv = null;
    target.mLocationTv = null;
    target.mNotificationTv = null;
    target.mOkBtn = null;
  }
}
