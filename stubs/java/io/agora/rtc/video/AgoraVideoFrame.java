// Stand-in for the Agora RTC SDK (real-time audio/video service): an external video frame pushed to the engine.
package io.agora.rtc.video;

import android.opengl.EGLContext;

public class AgoraVideoFrame {
    public int format;
    public long timeStamp;
    public int stride;
    public int height;
    public int rotation;
    public int textureID;
    public byte[] buf;
    public float[] transform;
    public EGLContext eglContext14;
}
