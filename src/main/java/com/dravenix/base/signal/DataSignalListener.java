package com.dravenix.base.signal;

import org.json.JSONObject;

/**
 * A SignalListener that also gets the answer as a JSONObject (onSignalSuccess(String, JSONObject)).
 */
public abstract class DataSignalListener implements SignalListener {

    @Override
    public void onSignalSuccess(String json) {
    }

    public void onSignalSuccess(String message, JSONObject json) {
        onSignalSuccess(message);
    }

    @Override
    public void onSignalFailure(String errorMsg) {
    }
}
