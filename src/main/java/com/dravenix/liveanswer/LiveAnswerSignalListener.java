/*
 * Adapts a LiveAnswerActivity to AbsSignal.EventListener by passing every signal's what code and
 * JSON payload unchanged to handleCommand; any JSONException it throws reaches the caller, and
 * instances come only from create.
 */
package com.dravenix.liveanswer;

import com.dravenix.base.signal.AbsSignal;

import org.json.JSONObject;

final class LiveAnswerSignalListener implements AbsSignal.EventListener {

    private final LiveAnswerActivity activity;

    private LiveAnswerSignalListener(LiveAnswerActivity activity) {
        this.activity = activity;
    }

    public static AbsSignal.EventListener create(LiveAnswerActivity activity) {
        return new LiveAnswerSignalListener(activity);
    }

    @Override
    public void handleSignal(int what, JSONObject json) throws org.json.JSONException {
        activity.handleCommand(what, json);
    }
}
