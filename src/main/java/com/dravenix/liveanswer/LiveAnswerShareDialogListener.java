/*
 * Receives the platform chosen in the share dialog and passes it unchanged to
 * LiveAnswerActivity.reportSharePlatform. The activity is fixed when the instance is built through
 * the static create factory, which is the only way to build one.
 */
package com.dravenix.liveanswer;

import com.dravenix.base.share.SharePlatform;
import com.dravenix.lookface.share.ShareDialog;

final class LiveAnswerShareDialogListener implements ShareDialog.PlatformSelectionListener {
    private final LiveAnswerActivity activity;

    private LiveAnswerShareDialogListener(LiveAnswerActivity activity) {
        this.activity = activity;
    }

    public static ShareDialog.PlatformSelectionListener create(LiveAnswerActivity activity) {
        return new LiveAnswerShareDialogListener(activity);
    }

    @Override
    public void onPlatformSelected(SharePlatform platform) {
        activity.reportSharePlatform(platform);
    }
}
