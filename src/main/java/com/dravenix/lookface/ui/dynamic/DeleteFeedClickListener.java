/*
 * Click listener tying a dialog and a feed item to one FeedListAdapter. On click it calls that
 * adapter's onDeleteFeedClick with the dialog, the item and the clicked view.
 */
package com.dravenix.lookface.ui.dynamic;

import android.view.View;

import com.dravenix.lookface.ui.common.bean.FeedItemBean;
import com.dravenix.lookface.view.CommonTwoButtonDialog;

final class DeleteFeedClickListener implements View.OnClickListener {
    private final DynamicDetailActivity.FeedListAdapter adapter;
    private final CommonTwoButtonDialog dialog;
    /**
     * The item reference is captured when the listener is made, so the click acts on this object,
     * not on whatever the row shows later.
     */
    private final FeedItemBean feedItem;

    private DeleteFeedClickListener(DynamicDetailActivity.FeedListAdapter feedListAdapter, CommonTwoButtonDialog commonTwoButtonDialog, FeedItemBean feedItemBean) {
        this.adapter = feedListAdapter;
        this.dialog = commonTwoButtonDialog;
        this.feedItem = feedItemBean;
    }

    public static View.OnClickListener lambdaFactory$(DynamicDetailActivity.FeedListAdapter feedListAdapter, CommonTwoButtonDialog commonTwoButtonDialog, FeedItemBean feedItemBean) {
        return new DeleteFeedClickListener(feedListAdapter, commonTwoButtonDialog, feedItemBean);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.adapter.onDeleteFeedClick(this.dialog, this.feedItem, view);
    }
}
