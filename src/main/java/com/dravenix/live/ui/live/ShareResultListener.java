/*
 * A ShareListener that hands each share result, meaning the platform and its error model, to
 * handleShareError of the wrapped BaseLiveFragment$6. create is the only way to build one.
 */
package com.dravenix.live.ui.live;

import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.SharePlatform;

final class ShareResultListener implements ShareListener {
  private final BaseLiveFragment$6 owner;

  private ShareResultListener(BaseLiveFragment$6 owner) {
    this.owner = owner;
  }

  public static ShareListener create(BaseLiveFragment$6 owner) {
    return new ShareResultListener(owner);
  }

  @Override
  public void onShareResult(SharePlatform platform, MErrorModel error) {
    owner.handleShareError(platform, error);
  }
}
