/*
 * Routes each signal delivered through AbsSignal.EventListener to the fragment's handleCommand,
 * passing the integer command and its JSON content unchanged; create returns the listener, which
 * holds the fragment reference.
 */
package com.dravenix.lookface.ui.room.chat;

import com.dravenix.base.signal.AbsSignal;

import org.json.JSONObject;

final class ChatRoomSignalListener implements AbsSignal.EventListener {

    private final BaseChatRoomFragment fragment;

    private ChatRoomSignalListener(BaseChatRoomFragment baseChatRoomFragment) {
        this.fragment = baseChatRoomFragment;
    }

    public static AbsSignal.EventListener create(BaseChatRoomFragment baseChatRoomFragment) {
        return new ChatRoomSignalListener(baseChatRoomFragment);
    }

    @Override
    public void handleSignal(int command, JSONObject content) {
        this.fragment.handleCommand(command, content);
    }
}
