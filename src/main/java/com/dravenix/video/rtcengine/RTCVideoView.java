package com.dravenix.video.rtcengine;

import android.view.SurfaceView;

public class RTCVideoView {
    public SurfaceView view;
    public int renderMode;
    public int uid;

    /**
     * Defaults to RTC_RENDER_HIDDEN and uid 0.
     */
    public RTCVideoView(SurfaceView view) {
        this.view = view;
        this.renderMode = RTCVideoView.RTC_RENDER_HIDDEN;
        this.uid = 0;
    }

    /**
     * renderMode is taken as given. The RTC_RENDER_* values start at 1, while the stream constants
     * start at 0.
     */
    public RTCVideoView(SurfaceView view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }

    /*
      Image content will be clipped to fill the whole image view.
     */
    public static final int RTC_RENDER_HIDDEN = 1;

    /*
       Image content will be scaled to fix in image view.
    */
    public static final int RTC_RENDER_FIT = 2;

    /*
       The rendering mode follows the settings of local and remote video streams
    */
    public static final int RTC_RENDER_ADAPTIVE = 3;


    /*
       use high quality video stream
    */
    public static final int RTC_VIDEO_STREAM_HIGH = 0;
    /*
    use low quality video stream
    */
    public static final int  RTC_VIDEO_STREAM_LOW = 1;

}
