/*
 * Share listener that hands each share result, platform and error model included, to the add
 * activity's onWeChatShareError; the private constructor leaves create as the only way to build
 * one.
 */
package com.dravenix.lookface.ui.im;

import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.SharePlatform;

final class AddActivityShareFailListener implements ShareListener {
  private final AddActivity activity;

  private AddActivityShareFailListener(AddActivity activity) {
    this.activity = activity;
  }

  public static ShareListener create(AddActivity activity) {
    return new AddActivityShareFailListener(activity);
  }

  @Override
  public void onShareResult(SharePlatform platform, MErrorModel model) {
    activity.onWeChatShareError(platform, model);
  }
}
