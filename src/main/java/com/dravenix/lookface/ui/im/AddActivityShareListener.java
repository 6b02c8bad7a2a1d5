/*
 * Share listener that hands each share result, with its platform and error model, to the add
 * activity's onQqShareError; create is the only way to build it, as the constructor is private.
 */
package com.dravenix.lookface.ui.im;

import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.SharePlatform;

final class AddActivityShareListener implements ShareListener {
  private final AddActivity activity;

  private AddActivityShareListener(AddActivity activity) {
    this.activity = activity;
  }

  public static ShareListener create(AddActivity activity) {
    return new AddActivityShareListener(activity);
  }

  @Override
  public void onShareResult(SharePlatform platform, MErrorModel model) {
    activity.onQqShareError(platform, model);
  }
}
