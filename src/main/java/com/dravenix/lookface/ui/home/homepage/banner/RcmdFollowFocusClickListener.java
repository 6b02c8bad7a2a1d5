/*
 * Follow-button click listener for one recommended-user card. It keeps the adapter, the bean and
 * two holders exactly as create received them. On each click it passes them, in that same order
 * and with the clicked view, to the adapter's onFocusClick.
 */
package com.dravenix.lookface.ui.home.homepage.banner;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.lookface.ui.home.homepage.bean.HomeFeedRcmdFollowBean;

final class RcmdFollowFocusClickListener implements View.OnClickListener {
    private final RcmdFollowAdapter adapter;
    private final HomeFeedRcmdFollowBean bean;
    private final BaseViewHolder holder;
    private final BaseViewHolder itemHolder;

    private RcmdFollowFocusClickListener(RcmdFollowAdapter adapter, HomeFeedRcmdFollowBean bean, BaseViewHolder holder, BaseViewHolder itemHolder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
        this.itemHolder = itemHolder;
    }

    public static View.OnClickListener create(RcmdFollowAdapter adapter, HomeFeedRcmdFollowBean bean, BaseViewHolder holder, BaseViewHolder itemHolder) {
        return new RcmdFollowFocusClickListener(adapter, bean, holder, itemHolder);
    }

    @Override
    public void onClick(View view) {
        // All work is delegated, and the adapter reads the holder positions at this moment rather
        // than at bind time.
        adapter.onFocusClick(bean, holder, itemHolder, view);
    }
}
