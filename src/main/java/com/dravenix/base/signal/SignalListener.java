package com.dravenix.base.signal;

/**
 * The answer to a signal sent with AbsSignal.send, on the main thread.
 */
public interface SignalListener {
    /**
     * @param json the server's answer as JSON text
     */
    void onSignalSuccess(String json);

    void onSignalFailure(String errorMsg);
}
