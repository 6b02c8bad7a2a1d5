/*
 * Generated ButterKnife binding for ScreenShotShareDialog. The constructor stores the screenshot
 * image view and the four buttons found under source in the dialog's fields, and fails on any view
 * that is missing or has another type. unbind clears those fields.
 */
package com.dravenix.lookface.screenshare.view;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.dravenix.lookface.R;

public class ScreenShotShareDialog_ViewBinding implements Unbinder {
  private ScreenShotShareDialog target;

  public ScreenShotShareDialog_ViewBinding(ScreenShotShareDialog target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the layout lacks the id or the view has another
    // type.
    target.mScreenshotIv = Utils.findRequiredViewAsType(source, R.id.dialog_screenshot_iv, "field 'mScreenshotIv'", ImageView.class);
    target.mWxBtn = Utils.findRequiredViewAsType(source, R.id.dialog_screenshot_wx_btn, "field 'mWxBtn'", ImageView.class);
    target.mQqBtn = Utils.findRequiredViewAsType(source, R.id.dialog_screenshot_qq_btn, "field 'mQqBtn'", ImageView.class);
    target.mSinaBtn = Utils.findRequiredViewAsType(source, R.id.dialog_screenshot_sina_btn, "field 'mSinaBtn'", ImageView.class);
    target.mCloseIv = Utils.findRequiredViewAsType(source, R.id.dialog_screenshot_close_iv, "field 'mCloseIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ScreenShotShareDialog target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScreenshotIv = null;
    target.mWxBtn = null;
    target.mQqBtn = null;
    target.mSinaBtn = null;
    target.mCloseIv = null;
  }
}
