/*
 * Implements IBeautyEngine over an MtimeSTRender that exists only between OnCreate and destroy.
 * Every call checks for the renderer and is a no-op returning 0 without one. The strength setters
 * scale their input before forwarding it. The license path is kept so that a renderer created
 * later receives it.
 */
package com.dravenix.video.liveengine;

import android.content.Context;

import com.dravenix.stbeautyinterface.MtimeSTRender;

import java.nio.ByteBuffer;

public class STBeautyEngine implements IBeautyEngine {

    private MtimeSTRender mrender;
    private Context mcontext;
    private String mLicensePath;

    public void OnCreate(Context context) {
        mcontext = context;
        // Takes whatever license path has been stored so far; a path set afterwards still reaches
        // this renderer through setLicensePath.
        mrender = new MtimeSTRender(mcontext,0);
        mrender.setLicensePath(mLicensePath);
        mrender.start();
    }
    public void destroy(){
        if(mrender!=null){
            mrender.destroy();
            mrender = null;
        }
    }

    public void setLicensePath(final String licensePath) {
        mLicensePath = licensePath;
        if (mrender != null) {
            mrender.setLicensePath(mLicensePath);
        }
    }

    public int renderProcess(ByteBuffer data, int texture, int width, int height, int cameraFacingId){
        if(mrender!=null) {

            return mrender.renderProcess(data, texture, width, height, cameraFacingId);
        }
        return 0;
    }

    /**
     * Restarts the same renderer with destroy then start; the engine calls this after tearing down
     * its render chain and after picture streaming ends.
     */
    public void resetBeautyTextureid(){
        if(mrender!=null){
            mrender.destroy();
            mrender.start();
        }
    }

    public int setBlurLevel (final float value) {
        if(mrender!=null)
            mrender.setBlurLevel(value);
        return 0;
    }

    public int setColorLevel(final float value)
    {
        // Scaled to 90%, so 1.0 becomes 0.9; eye enlarging below uses 0.5 and cheek thinning 0.4,
        // so 1.0 becomes 0.5 and 0.4.
        if(mrender!=null)
            mrender.setColorLevel(value * 0.9f);
        return 0;
    }

    public int setRedLevel(final float value)
    {
        if(mrender!=null)
            mrender.setRedLevel(value);
        return 0;
    }

    public int setEyeEnlargingLevel(final float value)
    {
        if(mrender!=null)
            mrender.setEyeEnlarging(value * 0.5f);
        return 0;
    }

    public int setCheekThinningLevel( final float value)
    {
        if(mrender!=null)
            mrender.setCheekThinning(value * 0.4f);
        return 0;
    }

    @Override
    public void setStickers(String stickerPath){
        if(mrender!=null)
            mrender.setShowSticker(stickerPath);

    }

    @Override
    public void setFilter(int position)
    {
        if(mrender!=null)
            mrender.setCurrentFilterByPosition(position);

    }

    @Override
    public int getFaceAttribute(ByteBuffer data, int texture, int width, int height, int cameraFacingId){
        int ret = 0;
        if(mrender!=null)
            ret = mrender.renderProcess(data, texture, width, height, cameraFacingId);
        return ret;
    }
}
