/*
 * A single shared Linker that maps each FeedItemBean to a binder index through
 * BaseFeedListFragment.getItemViewType: 0 for images, 1 for video, 2 for live.
 */
package com.dravenix.lookface.ui.common;

import com.dravenix.lookface.ui.common.bean.FeedItemBean;

final class FeedItemTypeSelector implements me.drakeet.multitype.Linker {

    private static final FeedItemTypeSelector INSTANCE = new FeedItemTypeSelector();

    private FeedItemTypeSelector() {
    }

    public static me.drakeet.multitype.Linker getInstance() {
        return INSTANCE;
    }

    @Override
    public int index(int position, Object feedItem) {
        return BaseFeedListFragment.getItemViewType(position, (FeedItemBean) feedItem);
    }
}
