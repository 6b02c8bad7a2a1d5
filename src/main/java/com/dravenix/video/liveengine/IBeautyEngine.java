/*
 * Contract for a beauty filter driven by the streaming engine: OnCreate starts it, and
 * renderProcess takes each frame's RGBA buffer and texture and returns the texture to draw on. The
 * setters tune effect strengths.
 */
package com.dravenix.video.liveengine;

import android.content.Context;

import java.nio.ByteBuffer;

public interface IBeautyEngine {
    void OnCreate(Context context);
    void destroy();
    int renderProcess(ByteBuffer data, int texture, int width, int height, int cameraFacingId);
    void resetBeautyTextureid();
    int setBlurLevel(final float value);
    int setColorLevel(final float value);
    int setRedLevel(final float value);

    int setEyeEnlargingLevel(final float value);
    int setCheekThinningLevel( final float value);

    void setStickers(String stickerPath);
    void setFilter(int position);

    int getFaceAttribute(ByteBuffer data, int texture, int width, int height, int cameraFacingId);
}
