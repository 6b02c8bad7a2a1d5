/*
 * Turns one dislike choice into a click listener. create captures the handler, dialog, view
 * holder, feed item and dislike choice, and each click hands all of them, plus the clicked view,
 * to FeedActionHandler.dispatchRemoveDislikedFeed.
 */
package com.dravenix.lookface.ui.common;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.lookface.ui.common.bean.FeedItemBean;
import com.dravenix.lookface.ui.common.widget.DislikePopupWrapper;
import com.dravenix.lookface.view.CommonTwoButtonDialog;

final class DislikeClickListener implements View.OnClickListener {
    private final FeedActionHandler host;
    private final CommonTwoButtonDialog dialog;
    private final BaseViewHolder holder;
    private final FeedItemBean bean;
    private final DislikePopupWrapper.DislikeBean dislikeBean;

    private DislikeClickListener(FeedActionHandler host, CommonTwoButtonDialog dialog, BaseViewHolder holder, FeedItemBean bean, DislikePopupWrapper.DislikeBean dislikeBean) {
        this.host = host;
        this.dialog = dialog;
        this.holder = holder;
        this.bean = bean;
        this.dislikeBean = dislikeBean;
    }

    /**
     * The constructor is private, so this factory is the only way to build one. The captured
     * values never change, so each item and choice needs its own listener.
     */
    public static View.OnClickListener create(FeedActionHandler host, CommonTwoButtonDialog dialog, BaseViewHolder holder, FeedItemBean bean, DislikePopupWrapper.DislikeBean dislikeBean) {
        return new DislikeClickListener(host, dialog, holder, bean, dislikeBean);
    }

    @Override
    public void onClick(View view) {
        FeedActionHandler.dispatchRemoveDislikedFeed(host, dialog, holder, bean, dislikeBean, view);
    }
}
