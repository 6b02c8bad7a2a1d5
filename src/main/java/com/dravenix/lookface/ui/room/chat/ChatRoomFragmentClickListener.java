/*
 * Turns a view click into a call to the fragment's MoreGiftClick with the same view. The
 * constructor is private, so instances come from create, which keeps the fragment for later
 * clicks.
 */
package com.dravenix.lookface.ui.room.chat;

import android.view.View;

final class ChatRoomFragmentClickListener implements View.OnClickListener {

    private final BaseChatRoomFragment fragment;

    private ChatRoomFragmentClickListener(BaseChatRoomFragment baseChatRoomFragment) {
        this.fragment = baseChatRoomFragment;
    }

    public static View.OnClickListener create(BaseChatRoomFragment baseChatRoomFragment) {
        return new ChatRoomFragmentClickListener(baseChatRoomFragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.MoreGiftClick(view);
    }
}
