/*
 * Video feed binder that keeps all of its parent's item behaviour and only swaps in a
 * black-background layout when the dark theme is set. getLayoutId reads the stored theme on every
 * call, so it follows the latest setTheme.
 */
package com.dravenix.lookface.ui.film.adapter.feed;

import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.common.feed.FeedItemBinder;
import com.dravenix.lookface.ui.common.feed.VideoFeedHolder;
import com.dravenix.lookface.ui.film.ThemeStyle;

public class FilmVideoFeedBinder extends VideoFeedHolder {

    /**
     * Starts light, so without a setTheme call the parent's layout is used.
     */
    private ThemeStyle mTheme = ThemeStyle.THEME_STYLE_LIGHT;

    public FilmVideoFeedBinder(FeedItemBinder.ItemActionListener controller, boolean enableDislike, boolean showMovie, boolean showLog) {
        super(controller, enableDislike, showMovie, showLog);
    }

    public FilmVideoFeedBinder(FeedItemBinder.ItemActionListener controller, boolean enableDislike, boolean showMovie, boolean showLog, boolean showGroupInfo) {
        super(controller, enableDislike, showMovie, showLog, showGroupInfo);
    }

    @Override
    public int getLayoutId() {
        // Any theme other than dark, null included, falls through to the parent's layout.
        if (ThemeStyle.THEME_STYLE_DARK == mTheme) {
            return R.layout.item_common_feed_dynamic_video_black;
        } else {
            return super.getLayoutId();
        }
    }

    public void setTheme(ThemeStyle theme) {
        mTheme = theme;
    }

}
