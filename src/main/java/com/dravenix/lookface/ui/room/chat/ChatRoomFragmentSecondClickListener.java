/*
 * Turns a view click into a call to the fragment's MoreNoticeClick with the same view. The
 * constructor is private, so instances come from create, which keeps the fragment for later
 * clicks.
 */
package com.dravenix.lookface.ui.room.chat;

import android.view.View;

final class ChatRoomFragmentSecondClickListener implements View.OnClickListener {

    private final BaseChatRoomFragment fragment;

    private ChatRoomFragmentSecondClickListener(BaseChatRoomFragment baseChatRoomFragment) {
        this.fragment = baseChatRoomFragment;
    }

    public static View.OnClickListener create(BaseChatRoomFragment baseChatRoomFragment) {
        return new ChatRoomFragmentSecondClickListener(baseChatRoomFragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.MoreNoticeClick(view);
    }
}
