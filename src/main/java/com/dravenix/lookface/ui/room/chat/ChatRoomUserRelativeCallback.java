/*
 * Implements the fragment's UserRelativeCallback by handing each UserRelativeBean result straight
 * to openUserInfoDialog on the same fragment, so a result goes directly to that method; create
 * builds the instance that holds the fragment.
 */
package com.dravenix.lookface.ui.room.chat;

import com.dravenix.lookface.ui.room.film.bean.UserRelativeBean;

final class ChatRoomUserRelativeCallback implements BaseChatRoomFragment.UserRelativeCallback {

    private final BaseChatRoomFragment fragment;

    private ChatRoomUserRelativeCallback(BaseChatRoomFragment baseChatRoomFragment) {
        this.fragment = baseChatRoomFragment;
    }

    public static BaseChatRoomFragment.UserRelativeCallback create(BaseChatRoomFragment baseChatRoomFragment) {
        return new ChatRoomUserRelativeCallback(baseChatRoomFragment);
    }

    @Override
    public void onResult(UserRelativeBean userRelativeBean) {
        this.fragment.openUserInfoDialog(userRelativeBean);
    }
}
