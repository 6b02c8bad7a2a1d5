/*
 * Keeps one lazily created question-and-answer socket connection, and every "signal" event it
 * receives is handed to dealCmdCode. release calls the base release and clears the instance, so
 * the next getInstance creates a new connection.
 */
package com.dravenix.liveanswer.signal;

import com.dravenix.base.signal.SocketManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问答socket封装
 */
public class QaSignal extends LiveSignal {

    private static QaSignal instance;

    public static QaSignal getInstance() {
        if (instance == null) {
            instance = new QaSignal();
        }
        return instance;
    }

    private QaSignal() {
        super("https://party-qa-connector.example");
        mSocket.on("signal", new SocketManager.EmitterListener() {
            @Override
            public void onRecive(JSONObject data) throws JSONException {
                toast("signal " + data);
                // Each signal payload goes straight to dealCmdCode; this class applies no
                // filtering of its own.
                dealCmdCode(data);
            }
        });

    }

    @Override
    public void release() {
        super.release();
        instance = null;
    }

    @Override
    protected String getLogTag() {
        return "qa_signal";
    }
}
