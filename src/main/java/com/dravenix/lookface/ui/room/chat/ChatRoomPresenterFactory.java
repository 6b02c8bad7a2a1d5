/*
 * Supplies the PresenterFactory contract for the chat room. Both create and createPresenter return
 * a new ChatRoomPresenterImpl on each call.
 */
package com.dravenix.lookface.ui.room.chat;

import com.dravenix.base.mvp.PresenterFactory;

class ChatRoomPresenterFactory implements PresenterFactory<ChatRoomPresenterImpl> {
    @Override
    public ChatRoomPresenterImpl create() {
        return createPresenter();
    }

    public ChatRoomPresenterImpl createPresenter() {
        return new ChatRoomPresenterImpl();
    }
}
