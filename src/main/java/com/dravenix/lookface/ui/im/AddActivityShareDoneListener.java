/*
 * Share listener whose only job is to route each share result, with its platform and error model,
 * to the add activity's onShareError; instances come only from the static create factory, since
 * the constructor is private.
 */
package com.dravenix.lookface.ui.im;

import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.SharePlatform;

final class AddActivityShareDoneListener implements ShareListener {
  private final AddActivity activity;

  private AddActivityShareDoneListener(AddActivity activity) {
    this.activity = activity;
  }

  public static ShareListener create(AddActivity activity) {
    return new AddActivityShareDoneListener(activity);
  }

  @Override
  public void onShareResult(SharePlatform platform, MErrorModel model) {
    activity.onShareError(platform, model);
  }
}
