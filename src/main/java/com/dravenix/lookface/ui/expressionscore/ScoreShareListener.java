/*
 * Forwards each share result to the activity: onShareResult passes the platform and error model
 * unchanged to ScoreShareActivity.showShareError, which decides how to treat a present or absent
 * error.
 */
package com.dravenix.lookface.ui.expressionscore;

import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.SharePlatform;

final class ScoreShareListener implements ShareListener {
    private final ScoreShareActivity activity;

    private ScoreShareListener(ScoreShareActivity activity) {
        this.activity = activity;
    }

    public static ShareListener create(ScoreShareActivity activity) {
        return new ScoreShareListener(activity);
    }

    @Override
    public void onShareResult(SharePlatform platform, MErrorModel error) {
        activity.showShareError(platform, error);
    }
}
