/*
 * Integer stream states onto which QiNiuLiveEngine maps the streaming library's states before
 * passing them to ILiveEngineEventHandler.onStateChanged. UNKNOWN (0) is used for any library
 * state that has no case there.
 */
package com.dravenix.video.liveengine;

public class LiveStreamState {
    public static final  int STREAM_STATE_UNKNOWN = 0;
    public static final  int STREAM_STATE_PREPARING = 1;
    public static final  int STREAM_STATE_READY = 2;
    public static final  int STREAM_STATE_CONNECTING = 3;
    public static final  int STREAM_STATE_STREAMING = 4;
    public static final  int STREAM_STATE_SHUTDOWN = 5;
    public static final  int STREAM_STATE_IOERROR = 6;
    public static final  int STREAM_STATE_DISCONNECTED = 7;
    public static final  int STREAM_STATE_OPEN_CAMERA_FAIL = 8;
    public static final  int STREAM_STATE_INVALID_STREAMING_URL = 9;
    /**
     * No library state is mapped to this code in QiNiuLiveEngine.
     */
    public static final  int STREAM_STATE_CONNECTED = 10;
    public static final  int STREAM_STATE_UNAUTHORIZED_STREAMING_URL = 11;
}
