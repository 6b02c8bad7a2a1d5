/*
 * Click listener bound to one row: it keeps the adapter, that row's FriendBean and its ViewHolder,
 * and on each click hands all three plus the clicked view to the adapter's onItemClick. The bean
 * and holder are fixed when the listener is created, so a listener reused after the row is rebound
 * still reports the old bean.
 */
package com.dravenix.lookface.ui.im.adapter;

import android.view.View;

import com.dravenix.lookface.ui.personal.bean.FriendBean;

final class InviteFriendClickListener implements View.OnClickListener {
    private final InviteFriendAdapter adapter;
    private final FriendBean bean;
    private final InviteFriendAdapter.ViewHolder holder;

    private InviteFriendClickListener(InviteFriendAdapter adapter, FriendBean bean, InviteFriendAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    public static View.OnClickListener create(InviteFriendAdapter adapter, FriendBean bean, InviteFriendAdapter.ViewHolder holder) {
        return new InviteFriendClickListener(adapter, bean, holder);
    }

    @Override
    public void onClick(View v) {
        adapter.onItemClick(bean, holder, v);
    }
}
