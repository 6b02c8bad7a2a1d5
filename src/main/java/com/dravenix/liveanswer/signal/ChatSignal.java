/*
 * Keeps one lazily created chat socket connection. Incoming "chat" events are forwarded to the
 * single registered ChatListener, and outgoing chat messages use the inherited send path. release
 * calls the base release and forgets both the listener and the instance, so the next getInstance
 * builds and registers a new connection.
 */
package com.dravenix.liveanswer.signal;

import com.dravenix.base.signal.SignalListener;
import com.dravenix.base.signal.SocketManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天socket封装
 */
public class ChatSignal extends LiveSignal {

    private static ChatSignal instance;

    public static ChatSignal getInstance() {
        if (instance == null) {
            instance = new ChatSignal();
        }
        return instance;
    }

    private ChatSignal() {
        super("https://party-chat-connector.example");
        mSocket.on("chat", new SocketManager.EmitterListener() {
            @Override
            public void onRecive(JSONObject data) throws JSONException {
                toast("caht " + data);
                // Chat events that arrive while no listener is set are dropped.
                if (listener != null) {
                    listener.onMessage(data);
                }
            }
        });
    }

    private ChatListener listener;

    /**
     * Only one listener is held: a new one replaces the old, and null stops delivery.
     */
    public void setListener(ChatListener listener) {
        this.listener = listener;
    }

    public void sendChat(Map<String, Object> params, SignalListener listener) {
        send("chat", params, listener);
    }

    public interface ChatListener {
        void onMessage(JSONObject message);
    }

    @Override
    public void release() {
        super.release();
        listener = null;
        // Clearing the instance makes a later getInstance create a fresh object instead of
        // returning the released one.
        instance = null;
    }

    @Override
    protected String getLogTag() {
        return "qa_chat";
    }
}
