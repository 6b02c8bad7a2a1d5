/*
 * Single-method callback that receives a boolean result through onFinished.
 */
package com.dravenix.video.rtcengine.recorder;

public interface IRecorderEventHandler {
    void onFinished(boolean result);
}
