/*
 * Share callback made by the static factory that forwards every share result, the platform
 * together with its MErrorModel, unchanged to the given PlayBackActivity's onShareError.
 */
package com.dravenix.lookface.ui.room.replay;

import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.SharePlatform;

final class ShareResultListener implements ShareListener {
  private final PlayBackActivity activity;

  private ShareResultListener(PlayBackActivity activity) {
    this.activity = activity;
  }

  public static ShareListener create(PlayBackActivity activity) {
    return new ShareResultListener(activity);
  }

  @Override
  public void onShareResult(SharePlatform sharePlatform, MErrorModel errorModel) {
    activity.onShareError(sharePlatform, errorModel);
  }
}
