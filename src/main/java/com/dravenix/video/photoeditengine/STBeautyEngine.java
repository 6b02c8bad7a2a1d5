/*
 * Adapts the MtimeSTRender renderer to IBeautyEngine. OnCreate builds and starts the renderer with
 * any licence path stored earlier. Each level setter forwards only while the renderer exists and
 * returns 0 either way. STFilter drives it: it sets the filter, calls renderToI420Image, then
 * calls resetBeautyTextureid to restart the renderer.
 */
package com.dravenix.video.photoeditengine;

import android.content.Context;

import com.dravenix.stbeautyinterface.MtimeSTRender;

import java.nio.ByteBuffer;

public class STBeautyEngine implements IBeautyEngine {

    private MtimeSTRender mrender;

    private Context mcontext;

    private String mLicensePath;

    @Override
    public void OnCreate(Context cpmtext) {
        mcontext = cpmtext;
        mrender = new MtimeSTRender(mcontext, 0);
        mrender.setLicensePath(mLicensePath);
        mrender.start();
    }

    @Override
    public void destroy() {
        if (mrender != null) {
            mrender.destroy();
            mrender = null;
        }
    }

    /**
     * Storing the path lets it be set before OnCreate; if the renderer already runs, the path is
     * also forwarded at once.
     */
    public void setLicensePath(String licensePath) {
        mLicensePath = licensePath;

        if (mrender != null)
            mrender.setLicensePath(mLicensePath);
    }

    @Override
    public int setBlurLevel(float blurlevel) {
        if (mrender != null)
            mrender.setBlurLevel(blurlevel);
        return 0;
    }

    @Override
    public int setColorLevel(float colorlevel) {
        // Colour, eye and cheek levels are scaled before forwarding, so an input of 1.0 becomes
        // 0.9, 0.5 and 0.4 respectively, while blur and red pass through unchanged.
        if (mrender != null)
            mrender.setColorLevel(colorlevel * 0.9f);
        return 0;
    }

    @Override
    public int setRedLevel(float redlevel) {
        if (mrender != null)
            mrender.setRedLevel(redlevel);
        return 0;
    }

    @Override
    public int setEyeEnlargingLevel(float eyelevel) {
        if (mrender != null)
            mrender.setEyeEnlarging(eyelevel * 0.5f);
        return 0;
    }

    @Override
    public int setCheekThinningLevel(float cheeklevel) {
        if (mrender != null)
            mrender.setCheekThinning(cheeklevel * 0.4f);
        return 0;
    }


    @Override
    public int renderToI420Image(ByteBuffer buffer, int textureId, int videoWidth, int videoHeight) {
        if (mrender != null) {

            // The renderer's result is returned as is, and STFilter treats any value other than -1
            // as the output texture id; without a renderer the result is 0.
            return mrender.renderProcess(buffer, textureId,
                    videoWidth, videoHeight, 1);
        } else {
            return 0;
        }
    }


    @Override
    public int renderProcess(byte[] nv21Byte, int imgWidth, int imgHeight,
                             int instance) {
        return 0;

    }

    @Override
    public void resetBeautyTextureid() {
        if (mrender != null) {
            // Stopping and then starting the same renderer object restarts it; STFilter does this
            // after each successful frame.
            mrender.destroy();
            mrender.start();
        }
    }


    @Override
    public void setStickers(String path) {
        if (mrender != null) {

            mrender.setShowSticker(path);

        }
    }

    @Override
    public void resetShowSticker(String id) {
        if (mrender != null) {
        }
    }

    @Override
    public void setFilter(int position) {
        if (mrender != null) {
            mrender.setCurrentFilterByPosition(position);
        }
    }
}
