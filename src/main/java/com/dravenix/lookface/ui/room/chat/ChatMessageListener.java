/*
 * Adapts a ChatRoomActivity to AbsSignal.EventTypeListener. Every event name and JSON payload
 * given to handleEvent is passed unchanged to the activity's handleChatMessage, and each create
 * call binds a new listener.
 */
package com.dravenix.lookface.ui.room.chat;

import com.dravenix.base.signal.AbsSignal;

import org.json.JSONObject;

final class ChatMessageListener implements AbsSignal.EventTypeListener {

    private final ChatRoomActivity activity;

    private ChatMessageListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    public static AbsSignal.EventTypeListener create(ChatRoomActivity activity) {
        return new ChatMessageListener(activity);
    }

    @Override
    public void handleEvent(String event, JSONObject eventData) {
        activity.handleChatMessage(event, eventData);
    }
}
