/*
 * Routes item clicks from a BaseQuickAdapter to ChatConversationFragment.onConversationClick,
 * passing the adapter, clicked view and position through untouched so the fragment holds all click
 * handling; create makes one listener per fragment.
 */
package com.dravenix.lookface.ui.home.main;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

final class ConversationItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final ChatConversationFragment fragment;

    private ConversationItemClickListener(ChatConversationFragment fragment) {
        this.fragment = fragment;
    }

    public static BaseQuickAdapter.OnItemClickListener create(ChatConversationFragment fragment) {
        return new ConversationItemClickListener(fragment);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        fragment.onConversationClick(baseQuickAdapter, view, position);
    }
}
