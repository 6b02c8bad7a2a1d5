/*
 * Keeps the handler, feed item and row holder from the moment the dislike popup opens. When a
 * reason is picked, it passes all three with that reason to
 * FeedActionHandler.dispatchDislikeAction, which reaches the handler's private dislike logic.
 */
package com.dravenix.lookface.ui.common;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.lookface.ui.common.bean.FeedItemBean;
import com.dravenix.lookface.ui.common.widget.DislikePopupWrapper;

final class DislikeSelectCallback implements DislikePopupWrapper.OnDislikeListener {
    private final FeedActionHandler feedHandler;
    private final FeedItemBean feedItem;
    private final BaseViewHolder holder;

    private DislikeSelectCallback(FeedActionHandler feedHandler, FeedItemBean feedItem, BaseViewHolder holder) {
        this.feedHandler = feedHandler;
        this.feedItem = feedItem;
        this.holder = holder;
    }

    public static DislikePopupWrapper.OnDislikeListener create(
            FeedActionHandler feedHandler,
            FeedItemBean feedItem,
            BaseViewHolder holder) {
        return new DislikeSelectCallback(feedHandler, feedItem, holder);
    }

    @Override
    public void onDislike(DislikePopupWrapper.DislikeBean type) {
        // The holder's adapter position is read only later, so the row affected is the one where
        // it sits when the reason is picked.
        FeedActionHandler.dispatchDislikeAction(feedHandler, feedItem, holder, type);
    }
}
