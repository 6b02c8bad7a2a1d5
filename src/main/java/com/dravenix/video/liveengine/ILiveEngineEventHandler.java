/*
 * Receives LiveStreamState codes together with an error string.
 */
package com.dravenix.video.liveengine;

public interface ILiveEngineEventHandler {
    void onStateChanged(int newState, String errorInfo);
}
