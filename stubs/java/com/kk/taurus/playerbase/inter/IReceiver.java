// Replacement for the playerbase library: something put in a player container that hears the player's, the covers' and the owner's events (covers, loggers).
package com.kk.taurus.playerbase.inter;

import android.os.Bundle;

import com.kk.taurus.playerbase.callback.OnCoverEventListener;
import com.kk.taurus.playerbase.cover.base.BaseReceiverCollections;

public interface IReceiver extends OnCoverEventListener {

    /** The container holding this receiver is bound to a player; events this receiver sends go to listener. */
    void bindPlayer(IPlayer player, OnCoverEventListener listener);

    /** The collection this receiver is in (to find the other receivers by key). */
    void bindReceiverCollections(BaseReceiverCollections collections);

    void onNotifyPlayEvent(int eventCode, Bundle bundle);

    void onNotifyErrorEvent(int eventCode, Bundle bundle);

    /** An event the owner sends to this receiver only. */
    void onReceiverEvent(int eventCode, Bundle bundle);

    /** An event with any data the owner sends to this receiver only. */
    void onReceiverDataEvent(int eventCode, Object data);

    /** Playback progress, sent about once a second while playing. */
    void onTimerUpdate(int curr, int duration, int bufferPercentage);

    void onNetworkConnected(int netType);

    void onNetworkTypeChanged(int netType);

    void onNetworkDisconnected();

    /** The receiver is taken out of its container. */
    void onReceiverUnBind();
}
