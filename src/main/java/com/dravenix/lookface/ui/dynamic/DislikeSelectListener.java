/*
 * Receives the choice made in a dislike popup. It forwards that choice, together with the feed
 * item captured at creation, to FeedListAdapter.access$4600 for the stored adapter.
 */
package com.dravenix.lookface.ui.dynamic;

import com.dravenix.lookface.ui.common.bean.FeedItemBean;
import com.dravenix.lookface.ui.common.widget.DislikePopupWrapper;

final class DislikeSelectListener implements DislikePopupWrapper.OnDislikeListener {
    private final DynamicDetailActivity.FeedListAdapter adapter;
    private final FeedItemBean feedItem;

    private DislikeSelectListener(DynamicDetailActivity.FeedListAdapter feedListAdapter, FeedItemBean feedItemBean) {
        this.adapter = feedListAdapter;
        this.feedItem = feedItemBean;
    }

    public static DislikePopupWrapper.OnDislikeListener lambdaFactory$(DynamicDetailActivity.FeedListAdapter feedListAdapter, FeedItemBean feedItemBean) {
        return new DislikeSelectListener(feedListAdapter, feedItemBean);
    }

    @Override // com.dravenix.lookface.ui.common.widget.DislikePopupWrapper.OnDislikeListener
    public void onDislike(DislikePopupWrapper.DislikeBean dislikeBean) {
        DynamicDetailActivity.FeedListAdapter.access$4600(this.adapter, this.feedItem, dislikeBean);
    }
}
