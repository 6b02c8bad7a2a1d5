/*
 * Click listener for one row of the friend-selection list: create captures the adapter, the row's
 * FriendBean and its ViewHolder, and each click forwards them with the clicked view to the
 * adapter's onItemClick. The adapter then gets the row's data without looking it up by position.
 */
package com.dravenix.lookface.ui.im.adapter;

import android.view.View;

import com.dravenix.lookface.ui.personal.bean.FriendBean;

final class SelectFriendClickListener implements View.OnClickListener {
    private final SelectFriendAdapter adapter;
    private final FriendBean bean;
    private final SelectFriendAdapter.ViewHolder holder;

    private SelectFriendClickListener(SelectFriendAdapter adapter, FriendBean bean, SelectFriendAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    public static View.OnClickListener create(SelectFriendAdapter adapter, FriendBean bean, SelectFriendAdapter.ViewHolder holder) {
        return new SelectFriendClickListener(adapter, bean, holder);
    }

    @Override
    public void onClick(View v) {
        adapter.onItemClick(bean, holder, v);
    }
}
