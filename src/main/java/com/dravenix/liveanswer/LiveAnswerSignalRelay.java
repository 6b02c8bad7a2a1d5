/*
 * Routes each signal's what code and JSON payload to the activity's handleSystemCommand rather
 * than handleCommand; a JSONException from it reaches the caller, and create is the only way to
 * build one.
 */
package com.dravenix.liveanswer;

import com.dravenix.base.signal.AbsSignal;

import org.json.JSONObject;

final class LiveAnswerSignalRelay implements AbsSignal.EventListener {

    private final LiveAnswerActivity activity;

    private LiveAnswerSignalRelay(LiveAnswerActivity activity) {
        this.activity = activity;
    }

    public static AbsSignal.EventListener create(LiveAnswerActivity activity) {
        return new LiveAnswerSignalRelay(activity);
    }

    @Override
    public void handleSignal(int what, JSONObject json) throws org.json.JSONException {
        activity.handleSystemCommand(what, json);
    }
}
