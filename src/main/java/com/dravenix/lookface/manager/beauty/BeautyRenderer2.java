package com.dravenix.lookface.manager.beauty;

import android.content.Context;

import com.dravenix.stbeautyinterface.MtimeSTRender;

import java.nio.ByteBuffer;

public class BeautyRenderer2 {

    private MtimeSTRender mFuRender;
    private Context mContext;

    //最近一次渲染结果
    private static int mLastRenderResult = -1;
    private String licensePath;

    /**
     * Set the license path before calling this, because it is passed to the new renderer before
     * that renderer starts.
     */
    public void start(Context context) {
        mContext = context;
        this.mFuRender = new MtimeSTRender(context, 0);
        mFuRender.setLicensePath(licensePath);
        mFuRender.start();
    }

    //释放渲染器
    public void release() {
        // Clearing the renderer makes render and every setter do nothing until start runs again.
        if (mFuRender != null) {
            mFuRender.destroy();
            mFuRender = null;
        }
    }

    public void setLicensePath(String dir){
        licensePath = dir;
    }

    /**
     * 处理一帧图像，未初始化时返回 0
     */
    public int render(ByteBuffer inputImg, int imageWidth, int imageHeight,
                      int inputImageOrientation, int inputBufferType) {
        int out = 0;
        if (mFuRender != null) {
            // The field is static, so it holds the last result from any instance.
            mLastRenderResult = mFuRender.renderProcess(inputImg,
                    imageWidth,
                    imageHeight,
                    inputImageOrientation,
                    inputBufferType);
            out = mLastRenderResult;
        }
        return out;
    }

    //设置美颜磨皮强度参数
    public int setBlurLevel(float level) {
        if (mFuRender != null) {
            mFuRender.setBlurLevel(level);
        }
        // This always returns 0, even when no renderer exists.
        return 0;
    }

    //设置美白强度参数
    public int setColorLevel(float level) {
        if (mFuRender != null) {
            // Whitening, eye enlarging and cheek thinning are scaled down before being passed on,
            // so level 1.0 becomes 0.9, 0.5 and 0.4. Blur is passed on unscaled.
            mFuRender.setColorLevel(0.9f * level);
        }
        return 0;
    }

    //设置大眼强度参数
    public int setEyeEnlargingLevel(float level) {
        if (mFuRender != null) {
            mFuRender.setEyeEnlarging(0.5f *level);
        }
        return 0;
    }

    //设置瘦脸强度参数
    public int setCheekThinningLevel(float level) {
        if (mFuRender != null) {
            mFuRender.setCheekThinning(0.4f * level);
        }
        return 0;
    }

    public  void setSticker(String name){
        if (mFuRender != null) {
            mFuRender.setShowSticker(name);
        }
    }

    public void setFilter(int position) {
        if (mFuRender != null) {
            mFuRender.setCurrentFilterByPosition(position);
        }
    }

    public void setImageFormat(int format){
        if (mFuRender != null) {
            mFuRender.setImgFormat(format);
        }
    }
}
