/*
 * Receives the share outcome, the target platform and an error model, and passes both unchanged,
 * together with the stored activity, to one static activity handler that decides what to show.
 */
package com.dravenix.lookface.ui.film;

import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.SharePlatform;

final class FilmDetailShareListener implements ShareListener {
    private final FilmDetailActivity activity;

    private FilmDetailShareListener(FilmDetailActivity activity) {
        this.activity = activity;
    }

    public static ShareListener create(FilmDetailActivity activity) {
        return new FilmDetailShareListener(activity);
    }

    @Override
    public void onShareResult(SharePlatform sharePlatform, MErrorModel mErrorModel) {
        FilmDetailActivity.handleShareResult(this.activity, sharePlatform, mErrorModel);
    }
}
