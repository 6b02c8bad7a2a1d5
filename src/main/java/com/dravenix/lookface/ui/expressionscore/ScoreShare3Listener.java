/*
 * Adapts a share callback: onShareResult passes the platform and error model unchanged to
 * showShareError on the ScoreShareActivity$3 object given to lambdaFactory$.
 */
package com.dravenix.lookface.ui.expressionscore;

import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.SharePlatform;

//Lambda class for: com.dravenix.lookface.ui.expressionscore.ScoreShareActivity$3
final class ScoreShare3Listener implements ShareListener {
    private final ScoreShareActivity$3 arg$1;

    private ScoreShare3Listener(ScoreShareActivity$3 scoreShareActivity$3) {
        this.arg$1 = scoreShareActivity$3;
    }

    /**
     * The constructor is private, so this is the only way to get an instance. Each call returns a
     * new listener bound to the given object.
     */
    public static ShareListener lambdaFactory$(ScoreShareActivity$3 scoreShareActivity$3) {
        return new ScoreShare3Listener(scoreShareActivity$3);
    }

    @Override
    public void onShareResult(SharePlatform sharePlatform, MErrorModel mErrorModel) {
        this.arg$1.showShareError(sharePlatform, mErrorModel);
    }
}
