/*
 * Relays a share outcome, the platform and an MErrorModel, to trackSharePlatform on the
 * ActorDetailActivity$1 given to create. The error is forwarded exactly as received.
 */
package com.dravenix.lookface.ui.actor;

import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.SharePlatform;

final class ShareResultListener implements ShareListener {
  private final ActorDetailActivity$1 activity;

  private ShareResultListener(ActorDetailActivity$1 activity) {
    this.activity = activity;
  }

  public static ShareListener create(ActorDetailActivity$1 activity) {
    return new ShareResultListener(activity);
  }

  @Override
  public void onShareResult(SharePlatform platform, MErrorModel error) {
    activity.trackSharePlatform(platform, error);
  }
}
