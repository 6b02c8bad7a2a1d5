/*
 * Adapts the signal event callback to LiveAnswerHomeActivity: each signal's type and JSON payload
 * go unchanged to handleSocketEvent, and any JSONException thrown there propagates back to the
 * caller of handleSignal.
 */
package com.dravenix.liveanswer;

import com.dravenix.base.signal.AbsSignal;

import org.json.JSONObject;

final class HomeSignalListener implements AbsSignal.EventListener {
    private final LiveAnswerHomeActivity activity;

    private HomeSignalListener(LiveAnswerHomeActivity activity) {
        this.activity = activity;
    }

    public static AbsSignal.EventListener create(LiveAnswerHomeActivity activity) {
        return new HomeSignalListener(activity);
    }

    @Override
    public void handleSignal(int msgType, JSONObject data) throws org.json.JSONException {
        activity.handleSocketEvent(msgType, data);
    }
}
