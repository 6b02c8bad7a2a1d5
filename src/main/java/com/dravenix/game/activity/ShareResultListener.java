/*
 * Adapts ShareListener callbacks to the activity: each share result, its platform plus error
 * model, is handed unchanged to GameShareActivity.showShareError, so the activity alone decides
 * how to present it.
 */
package com.dravenix.game.activity;

import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.SharePlatform;

final class ShareResultListener implements ShareListener {
    private final GameShareActivity activity;

    private ShareResultListener(GameShareActivity activity) {
        this.activity = activity;
    }

    public static ShareListener create(GameShareActivity activity) {
        return new ShareResultListener(activity);
    }

    @Override
    public void onShareResult(SharePlatform platform, MErrorModel error) {
        activity.showShareError(platform, error);
    }
}
