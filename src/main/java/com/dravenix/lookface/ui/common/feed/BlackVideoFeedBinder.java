/*
 * Variant of VideoFeedHolder that passes its display flags straight through and changes only the
 * layout it inflates, to the black video item.
 */
package com.dravenix.lookface.ui.common.feed;

import com.dravenix.lookface.R;

public class BlackVideoFeedBinder extends VideoFeedHolder {

    public BlackVideoFeedBinder(ItemActionListener listener, boolean showMoreButton, boolean showTopic, boolean showFilm, boolean showFollow) {
        super(listener, showMoreButton, showTopic, showFilm, showFollow);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_common_feed_dynamic_video_black;
    }
}
