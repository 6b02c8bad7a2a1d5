/*
 * Adapts ChatRoomActivity to AbsSignal.EventListener, passing every integer command and its JSON
 * data straight to handleSignalCommand. This differs from ChatMessageListener, which passes on
 * named events.
 */
package com.dravenix.lookface.ui.room.chat;

import com.dravenix.base.signal.AbsSignal;

import org.json.JSONObject;

final class SignalCommandListener implements AbsSignal.EventListener {

    private final ChatRoomActivity activity;

    private SignalCommandListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    public static AbsSignal.EventListener create(ChatRoomActivity activity) {
        return new SignalCommandListener(activity);
    }

    @Override
    public void handleSignal(int command, JSONObject data) {
        activity.handleSignalCommand(command, data);
    }
}
