/*
 * Share result callback that passes the platform and the error model unchanged to
 * LiveAnswerActivity.showShareError. The activity is fixed when the instance is built through the
 * static create factory.
 */
package com.dravenix.liveanswer;

import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.SharePlatform;

final class LiveAnswerShareListener implements ShareListener {
    private final LiveAnswerActivity activity;

    private LiveAnswerShareListener(LiveAnswerActivity activity) {
        this.activity = activity;
    }

    public static ShareListener create(LiveAnswerActivity activity) {
        return new LiveAnswerShareListener(activity);
    }

    @Override
    public void onShareResult(SharePlatform platform, MErrorModel error) {
        activity.showShareError(platform, error);
    }
}
