// Stand-in for the Meishe SDK: a video effect drawn by the app's own renderer.
package com.meicam.sdk;

public class NvsCustomVideoFx {

    /** The app's renderer of a custom effect. */
    public interface Renderer {
        void onInit();

        void onCleanup();

        void onPreloadResources();

        void onRender(RenderContext renderContext);
    }

    /** One frame to draw: the input and output textures and the effect time (microseconds). */
    public static class RenderContext {
        public VideoFrame inputVideoFrame;
        public VideoFrame outputVideoFrame;
        public long effectTime;
        public long effectStartTime;
        public long effectEndTime;
    }

    public static class VideoFrame {
        public int texId;
        public int width;
        public int height;
        public boolean isUpsideDownTexture;
    }
}
