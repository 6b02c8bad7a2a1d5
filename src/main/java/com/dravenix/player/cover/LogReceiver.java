/*
 * Logs every event a BaseReceiver can be notified of (player, error, receiver and cover events)
 * through PLog at debug level, with the event code and its Bundle; it draws nothing and changes no
 * state.
 */
package com.dravenix.player.cover;

import android.content.Context;
import android.os.Bundle;

import com.kk.taurus.playerbase.cover.base.BaseReceiver;
import com.kk.taurus.playerbase.utils.PLog;

/**
 * Receiver without a view that writes the player's, the covers' and the errors' events to the log.
 */
public class LogReceiver extends BaseReceiver {

    /**
     * All four callbacks log under this one tag, so filtering the log by it shows the events of
     * every kind in the order they arrived.
     */
    private static final String TAG = "LFPlayer";

    public LogReceiver(Context context) {
        super(context);
    }

    @Override
    public void onNotifyPlayEvent(int eventCode, Bundle bundle) {
        // Concatenation prints a null bundle as the text null, so none of the callbacks needs a
        // null check.
        PLog.d(TAG, "player event " + eventCode + " " + bundle);
    }

    @Override
    public void onNotifyErrorEvent(int eventCode, Bundle bundle) {
        PLog.d(TAG, "error event " + eventCode + " " + bundle);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        PLog.d(TAG, "receiver event " + eventCode + " " + bundle);
    }

    @Override
    public void onCoverEvent(int eventCode, Bundle bundle) {
        PLog.d(TAG, "cover event " + eventCode + " " + bundle);
    }
}
