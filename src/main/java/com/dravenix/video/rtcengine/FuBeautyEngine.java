/*
 * Runs each camera frame through two beauty stages and tracks a face-expression score.
 * renderProcess first passes the frame to an STBeautyEngine, which on one frame in five also
 * scores the expression. Unless ST sticker mode is on, it then reads the resulting texture back
 * through an offscreen framebuffer, converts it to NV21 and passes both to a FaceRenderer.
 * OnCreate must run first, since it creates both stages and the framebuffer id array, and destroy
 * releases them.
 */
package com.dravenix.video.rtcengine;

import android.content.Context;
import android.opengl.GLES20;
import android.os.Handler;

import com.dravenix.render.FaceRenderer;

import java.nio.ByteBuffer;

public class FuBeautyEngine implements IBeautyEngine {

    private FaceRenderer fubeauty;
    private STBeautyEngine stbeauty;
    private byte mNV21buffer[];
    private ByteBuffer mRGBAbuffer;

    /**
     * Holds the last rounded expression score; getExpressionScore returns 15 until the first
     * scoring frame.
     */
    private int mScore = 15;
    private String mFuLicensePath;
    private String mStLicensePath;
    /**
     * When true, stickers go to the ST engine and renderProcess skips the FaceRenderer stage; when
     * false, stickers go to the FaceRenderer.
     */
    private boolean mIsSTstriker = false;
    private int mFrameBuffers_new[] = null;
    private float[] expressionscore = new float[1];

    private int framenum = 0;

    public FuBeautyEngine(){}
    /**
     * License paths are read only here, so setFuLicensePath and setLicensePath must come before
     * this call to take effect.
     */
    @Override
    public void OnCreate(Context context) {
        fubeauty = new FaceRenderer();
        fubeauty.setLicensePath(mFuLicensePath);
        fubeauty.initialize(context);


        stbeauty = new STBeautyEngine();
        stbeauty.OnCreate(context);
        stbeauty.setNeedFaceAttribute(true);
        stbeauty.setLicensePath(mStLicensePath);

        mFrameBuffers_new = new int[1];
    }

    @Override
    public void destroy() {
        // The framebuffer is deleted only if one was generated; like the other GL calls, this
        // needs the creating context to be current.
        if (mFrameBuffers_new != null && mFrameBuffers_new[0] > 0) {
            GLES20.glDeleteFramebuffers(1, mFrameBuffers_new, 0);
            mFrameBuffers_new[0] = 0;
        }
        fubeauty.release();
        fubeauty = null;
        stbeauty.destroy();
        stbeauty = null;
        mNV21buffer = null;
        mRGBAbuffer = null;
        mFrameBuffers_new = null;
    }

    public void setFuLicensePath(String path){
        mFuLicensePath = path;
    }

    @Override
    public void setLicensePath(String path) {
        mStLicensePath = path;
    }

    /**
     * 美颜渲染逻辑
     * */
    @Override
    public int renderProcess(ByteBuffer byteBuffer, int textureID, int width, int height, int mirror) {
        long start1 = System.currentTimeMillis();

        byteBuffer.rewind();

        // every fifth frame also scores the face expression
        if(framenum == 0) {
            stbeauty.setNeedFaceAttribute(true);
            textureID = stbeauty.getFaceAttribute(byteBuffer, textureID, width, height, mirror, expressionscore);
            // Rounding 2.6 gives 3, which is over 1, so the face-attribute flag is cleared for the
            // four following frames; 1.4 gives 1 and leaves it set. The flag is set again at the
            // start of each five-frame cycle.
            mScore = Math.round(expressionscore[0]);
            if(mScore > 1) {
                stbeauty.setNeedFaceAttribute(false);
            }
        }
        else {
            textureID = stbeauty.renderProcess(byteBuffer, textureID, width, height, mirror);
        }
        // framenum runs 0,1,2,3,4,0, so frames 0, 5, 10 and so on take the scoring path.
        framenum++;
        framenum %= 5;

        long end = System.currentTimeMillis();


        if(!mIsSTstriker) {

            // Both buffers are sized by the current frame and reallocated when it changes. For 1280x720, NV21
            // takes 1280*720*3/2 = 1,382,400 bytes and RGBA takes 1280*720*4 = 3,686,400.
            if (mNV21buffer == null || mNV21buffer.length != width * height * 3 / 2) {
                mNV21buffer = new byte[width * height * 3 / 2];
            }

            if (mRGBAbuffer == null || mRGBAbuffer.capacity() != width * height * 4)
                mRGBAbuffer = ByteBuffer.allocate(width * height * 4);

            // The framebuffer is generated on the first non-sticker frame; if no id results, the
            // ST texture is returned without the FaceRenderer stage.
            if (mFrameBuffers_new[0] <= 0) {
                GLES20.glGenFramebuffers(1, mFrameBuffers_new, 0);
                if (mFrameBuffers_new[0] <= 0)
                    return textureID;
            }

            // Attaching the ST output texture lets glReadPixels copy it into mRGBAbuffer as
            // width*height RGBA pixels; binding 0 afterwards restores the default framebuffer.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers_new[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
                    GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                    textureID, 0);

            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA,
                    GLES20.GL_UNSIGNED_BYTE, mRGBAbuffer);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

            byteBuffer.rewind();

            int result = -1;
            result = stbeauty.RGBAToNV21(mRGBAbuffer, mNV21buffer, width, height);

            end = System.currentTimeMillis();

            // FaceRenderer runs only when the RGBA-to-NV21 conversion returns 0; otherwise the ST
            // texture is returned.
            if(result == 0)
                textureID = fubeauty.renderFrame(mNV21buffer, textureID, width, height, mirror);
        }
        end = System.currentTimeMillis();

        return textureID;
    }

    /**
     * Returns 0 and leaves expressionScore untouched; scores come from renderProcess and are read
     * through getExpressionScore.
     */
    @Override
    public int getFaceAttribute(ByteBuffer byteBuffer, int textureID, int width, int height, int mirror, float[] expressionScore) {
        return 0;
    }

    @Override
    public void resetBeautyTextureid() {

    }

    @Override
    public int setBlurLevel(float level) {
        stbeauty.setBlurLevel(level);
        return 0;
    }

    @Override
    public int setColorLevel(float level) {
        stbeauty.setColorLevel(level);
        return 0;
    }

    @Override
    public int setRedLevel(float level) {
        stbeauty.setRedLevel(level);
        return 0;
    }

    @Override
    public int setEyeEnlargingLevel(float level) {

        stbeauty.setEyeEnlargingLevel(level);
        return 0;
    }

    @Override
    public int setCheekThinningLevel(float level) {

        stbeauty.setCheekThinningLevel(level);
        return 0;
    }


    /**
     * In ST sticker mode the FaceRenderer's effect and music are set to "none" before the ST
     * sticker is applied; otherwise the ST sticker is disabled and the path becomes the
     * FaceRenderer effect.
     */
    @Override
    public void setStickers(String sticker) {
        if(mIsSTstriker) {
            fubeauty.setMusicPath("none");
            fubeauty.setEffectPath("none");
            stbeauty.setStickers(sticker);
        }
        else {
            stbeauty.disableStriker();
            fubeauty.setEffectPath(sticker);
        }
    }

    /**
     * Acts only outside ST sticker mode, where it gives the value to the FaceRenderer as its music
     * path; in ST mode the call is ignored.
     */
    public void setBackgroud(String background) {
        if(!mIsSTstriker) {
            stbeauty.disableStriker();
            fubeauty.setMusicPath(background);
        }
    }


    @Override
    public void setFilter(int filterType) {
        stbeauty.setFilter(filterType);
    }

    public void setHandler(Handler handler){
        stbeauty.setHandler(handler);
    }

    public void setSTstriker(boolean isSTstriker){
        mIsSTstriker = isSTstriker;
    }

    public int getExpressionScore(){
        return mScore;
    }

}
