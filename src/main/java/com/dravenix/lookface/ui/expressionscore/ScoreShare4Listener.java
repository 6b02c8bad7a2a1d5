/*
 * Adapts a share callback: onShareResult passes the platform and error model unchanged to
 * showShareError on the ScoreShareActivity$4 object given to lambdaFactory$.
 */
package com.dravenix.lookface.ui.expressionscore;

import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.SharePlatform;

//Lambda class for: com.dravenix.lookface.ui.expressionscore.ScoreShareActivity$4
final class ScoreShare4Listener implements ShareListener {
    private final ScoreShareActivity$4 arg$1;

    private ScoreShare4Listener(ScoreShareActivity$4 scoreShareActivity$4) {
        this.arg$1 = scoreShareActivity$4;
    }

    /**
     * The constructor is private, so this is the only way to get an instance. Each call returns a
     * new listener bound to the given object.
     */
    public static ShareListener lambdaFactory$(ScoreShareActivity$4 scoreShareActivity$4) {
        return new ScoreShare4Listener(scoreShareActivity$4);
    }

    @Override
    public void onShareResult(SharePlatform sharePlatform, MErrorModel mErrorModel) {
        this.arg$1.showShareError(sharePlatform, mErrorModel);
    }
}
