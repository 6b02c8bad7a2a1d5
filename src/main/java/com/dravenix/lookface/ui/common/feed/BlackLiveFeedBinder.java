/*
 * Variant of LiveFeedHolder that passes its display flags straight through and changes only the
 * layout it inflates, to the black live item.
 */
package com.dravenix.lookface.ui.common.feed;

import com.dravenix.lookface.R;

public class BlackLiveFeedBinder extends LiveFeedHolder {

    public BlackLiveFeedBinder(ItemActionListener listener, boolean showMoreButton, boolean showTopic, boolean showFilm, boolean showFollow) {
        super(listener, showMoreButton, showTopic, showFilm, showFollow);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_common_feed_dynamic_live_black;
    }
}
