/*
 * Whole-card click listener for one recommended-user card. It keeps the adapter, the bean and two
 * holders exactly as create received them. On each click it passes them, in that same order and
 * with the clicked view, to the adapter's onItemClick.
 */
package com.dravenix.lookface.ui.home.homepage.banner;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.lookface.ui.home.homepage.bean.HomeFeedRcmdFollowBean;

final class RcmdFollowItemClickListener implements View.OnClickListener {
    private final RcmdFollowAdapter adapter;
    private final HomeFeedRcmdFollowBean bean;
    private final BaseViewHolder holder;
    private final BaseViewHolder itemHolder;

    private RcmdFollowItemClickListener(RcmdFollowAdapter adapter, HomeFeedRcmdFollowBean bean, BaseViewHolder holder, BaseViewHolder itemHolder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
        this.itemHolder = itemHolder;
    }

    public static View.OnClickListener create(RcmdFollowAdapter adapter, HomeFeedRcmdFollowBean bean, BaseViewHolder holder, BaseViewHolder itemHolder) {
        return new RcmdFollowItemClickListener(adapter, bean, holder, itemHolder);
    }

    @Override
    public void onClick(View view) {
        // All work is delegated, and the adapter reads the holder positions at this moment rather
        // than at bind time.
        adapter.onItemClick(bean, holder, itemHolder, view);
    }
}
