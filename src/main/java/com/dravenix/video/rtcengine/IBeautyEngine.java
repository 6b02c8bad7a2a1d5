/*
 * Contract for a beauty filter. OnCreate prepares it, renderProcess takes a frame buffer and
 * texture id and returns the texture id to use next, and setters tune levels, stickers and filters
 * until destroy.
 */
package com.dravenix.video.rtcengine;

import android.content.Context;

import java.nio.ByteBuffer;

public interface IBeautyEngine {
    void OnCreate(Context context);

    void destroy();

    void setLicensePath(String path);

    int renderProcess(ByteBuffer byteBuffer, int textureID, int width, int height, int mirror);

    int setBlurLevel(float level);

    int setColorLevel(float level);

    int setRedLevel(float level);

    int setEyeEnlargingLevel(float level);

    int setCheekThinningLevel(float level);

    void setStickers(String stickersId);

    void setFilter(int filterType);

    void resetBeautyTextureid();

    int getFaceAttribute(ByteBuffer data, int textureID, int width, int height, int mirror, float[] expressionScore);
}
