/*
 * Adapts the IBeautyEngine interface onto a MtimeSTRender instance, which does the actual frame
 * processing. OnCreate builds and starts the renderer with any license path stored beforehand, and
 * destroy releases it and clears the field. Most methods forward only while the renderer exists
 * and otherwise do nothing, so calls made before OnCreate or after destroy have no effect. The
 * last three methods call the renderer directly.
 */
package com.dravenix.video.rtcengine;

import android.content.Context;
import android.os.Handler;

import com.dravenix.stbeautyinterface.MtimeSTRender;

import java.nio.ByteBuffer;

public class STBeautyEngine implements IBeautyEngine {

    private String mLicensePath;
    private Context mcontext;
    private MtimeSTRender mrender;

    @Override
    public void OnCreate(Context context) {
        mcontext  = context ;
        mrender = new MtimeSTRender(this.mcontext, 0);
        // mLicensePath is still null here if setLicensePath was not called before OnCreate.
        mrender.setLicensePath(mLicensePath);
        mrender.start();
    }

    @Override
    public void destroy() {
        if (mrender!=null) {
            mrender.destroy();
            mrender= null;
        }
    }

    @Override
    public void setLicensePath(String licensePath) {
        // The path is kept so that a later OnCreate can apply it, and it is also pushed to a live
        // renderer at once.
        mLicensePath= licensePath;
        if (mrender!=null) {
            mrender.setLicensePath(mLicensePath);
        }
    }

    @Override
    public int renderProcess(final ByteBuffer buffer, int width, int height, int textureIn, int textureFormat) {
        return (mrender != null) ? mrender.renderProcess(buffer, width, height, textureIn, textureFormat) : 0;
    }

    @Override
    public void resetBeautyTextureid() {
        if (mrender != null) {
            mrender.destroy();
            mrender.start();
        }
    }

    @Override
    public int setBlurLevel(float level) {
        if (mrender != null) {
            mrender.setBlurLevel(level);
        }
        return 0;
    }

    @Override
    public int setColorLevel(float level) {
        if (mrender != null) {
            // Input levels are scaled before forwarding: color by 0.9, eye enlarging by 0.5 and
            // cheek thinning by 0.4. A level of 1.0 therefore reaches the renderer as 0.9, 0.5 and
            // 0.4, while blur and red pass through unchanged.
            mrender.setColorLevel(level * 0.9f);
        }
        return 0;
    }

    @Override
    public int setRedLevel(float level) {
        if (mrender != null) {
            mrender.setRedLevel(level);
        }
        return 0;
    }

    @Override
    public int setEyeEnlargingLevel(float level) {
        if (mrender != null) {
            mrender.setEyeEnlarging(level * 0.5f);
        }
        return 0;
    }

    @Override
    public int setCheekThinningLevel(float level) {
        if (mrender != null) {
            mrender.setCheekThinning(level * 0.4f);
        }
        return 0;
    }

    @Override
    public void setStickers(final String style_path) {
        if (mrender != null) {
            mrender.setShowSticker(style_path);
        }
    }

    @Override
    public void setFilter(int position) {
        if (mrender != null) {
            mrender.setCurrentFilterByPosition(position);
        }
    }

    public void setNeedFaceAttribute(boolean isNeed) {
        if (mrender != null) {
            mrender.setNeedFaceAttribute(isNeed);
        }
    }

    @Override
    public int getFaceAttribute(final ByteBuffer buffer, int width, int height, int textureIn, int textureFormat, float[] score) {
        if (mrender != null) {
            // The frame is processed first, and then the expression score is written into
            // score[0], so score needs at least one element. With no renderer, score is left
            // untouched and 0 is returned.
            int beautyResult = mrender.renderProcess(buffer, width, height, textureIn, textureFormat);
            score[0] = mrender.getExpressionScore();
            return beautyResult;
        } else {
            return 0;
        }
    }

    public int RGBAToNV21(ByteBuffer buffer ,byte[] dstBuffer, int  width, int height) {
       return mrender.RGBAToNV21(buffer ,dstBuffer, width,height);
    }

    public void disableStriker() {
        mrender.disableSticker();
    }

    public void setHandler(Handler handler) {
        mrender.setHandler(handler);
    }
}
