/*
 * Follow-button click listener for one recommended-topic card. It keeps the adapter, the bean and
 * two holders exactly as create received them. On each click it passes them, in that same order
 * and with the clicked view, to the adapter's onFollowClick.
 */
package com.dravenix.lookface.ui.home.homepage.banner;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.lookface.ui.home.homepage.bean.HomeFeedRcmdTopicBean;

final class RcmdTopicFollowClickListener implements View.OnClickListener {
    private final RcmdTopicAdapter adapter;
    private final HomeFeedRcmdTopicBean bean;
    private final BaseViewHolder holder;
    private final BaseViewHolder itemHolder;

    private RcmdTopicFollowClickListener(RcmdTopicAdapter adapter, HomeFeedRcmdTopicBean bean, BaseViewHolder holder, BaseViewHolder itemHolder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
        this.itemHolder = itemHolder;
    }

    public static View.OnClickListener create(RcmdTopicAdapter adapter, HomeFeedRcmdTopicBean bean, BaseViewHolder holder, BaseViewHolder itemHolder) {
        return new RcmdTopicFollowClickListener(adapter, bean, holder, itemHolder);
    }

    @Override
    public void onClick(View view) {
        // All work is delegated, and the adapter reads the holder positions at this moment rather
        // than at bind time.
        adapter.onFollowClick(bean, holder, itemHolder, view);
    }
}
