/*
 * A beauty engine whose methods all ignore their arguments: the int methods return 0 and the void
 * ones do nothing. RTCEngine.setBeautySdkProvider installs it for BEAUTY_SDK_PROVIDER_MTIME, so
 * the beauty setters reach it and return 0.
 */
package com.dravenix.video.rtcengine;

import android.content.Context;

import java.nio.ByteBuffer;

public class MtimeBeautyEngine implements IBeautyEngine {
    @Override
    public void OnCreate(Context context) {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void setLicensePath(String path) {

    }

    /**
     * Returns 0 whatever textureID is passed; the input texture is not handed back.
     */
    @Override
    public int renderProcess(ByteBuffer byteBuffer, int textureID, int width, int height, int mirror) {
        return 0;
    }

    @Override
    public int setBlurLevel(float level) {
        return 0;
    }

    @Override
    public int setColorLevel(float level) {
        return 0;
    }

    @Override
    public int setRedLevel(float level) {
        return 0;
    }

    @Override
    public int setEyeEnlargingLevel(float level) {
        return 0;
    }

    @Override
    public int setCheekThinningLevel(float level) {
        return 0;
    }

    @Override
    public void setStickers(String stickersId) {

    }

    @Override
    public void setFilter(int filterType) {

    }

    @Override
    public void resetBeautyTextureid() {

    }

    @Override
    public int getFaceAttribute(ByteBuffer byteBuffer, int textureID, int width, int height, int mirror, float[] expressionScore) {
        return 0;
    }
}
