/*
 * Declares a beauty-and-filter rendering engine: OnCreate starts it, the level and filter setters
 * tune it, renderToI420Image processes a frame given as a pixel buffer plus texture, and destroy
 * releases it.
 */
package com.dravenix.video.photoeditengine;

import android.content.Context;

import java.nio.ByteBuffer;

public interface IBeautyEngine {
    void OnCreate(Context context);

    void destroy();

    int setBlurLevel(float blurlevel);

    int setColorLevel(float colorlevel);

    int setRedLevel(float redlevel);

    int setEyeEnlargingLevel(float eyelevel);

    int setCheekThinningLevel(float cheeklevel);

    int renderToI420Image(ByteBuffer buffer, int textureId, int videoWidth, int videoHeight);

    void setStickers(String path);

    void resetBeautyTextureid();

    void resetShowSticker(String id);

    void setFilter(int position);

    int renderProcess(byte[] nv21Byte, int imgWidth, int imgHeight, int mFrameIndex);
}
