/*
 * Applies a numbered filter to a bitmap on the CPU through the native MtimeSTFilter.
 * setFilterImage copies the source pixels once into an input buffer and sizes an output buffer to
 * match. Each filterProcess then filters from that same input, so switching filters never stacks
 * effects. mBitDest holds the latest result, and getFilteredImage returns it.
 */
package com.dravenix.video.photoeditengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.dravenix.stbeautyinterface.MtimeSTFilter;

import java.nio.ByteBuffer;

/**
 * CPU渲染滤镜封装类
 */
public class STCPUFilter {

    /**
     * Gates only the timing log in filterProcess; setFilterImage logs its copy time regardless.
     */
    private final boolean DEBUG = true;

    private Context mContext;

    private MtimeSTFilter mFilter;

    private Bitmap mBitSrc, mBitDest, mBitTmp;
    private int mSrcWidth, mSrcHeight;

    public ByteBuffer mInputRGBABuffer;          // RGB格式的输入视频帧数据缓冲区
    public ByteBuffer mOutputRGBABuffer;         // RGB格式的输出视频帧数据缓冲区

    private String mLicensePath;

    public void onCreate(Context context) {
        mContext = context;

        if (mFilter == null) {
            mFilter = new MtimeSTFilter(mContext);
        }
    }

    /**
     * 初始化渲染引擎（尚未创建时）
     */
    public void enablePreProcess(Context context) {
        if (mFilter == null) {
            mFilter = new MtimeSTFilter(context);
        }
    }

    public void destroy() {
        if (mFilter != null)
            mFilter.destroy();
        // With the filter nulled, later non-zero filterProcess calls return the unfiltered source.
        mFilter = null;
    }

    public void setLicensePath(String licensePath) {
        if (licensePath != null) {
            mLicensePath = licensePath;

            mFilter.setLicensePath(mLicensePath);
        }
    }

    /**
     * 设置需要处理的图片
     * @param src 待处理的图片
     */
    public void setFilterImage(Bitmap src) {
        if (src == null) {
            return;
        }
        mBitSrc = src;
        // The result starts as the source itself, so getFilteredImage before any filtering returns
        // the original.
        mBitDest = src;
        mSrcWidth = mBitSrc.getWidth();
        mSrcHeight = mBitSrc.getHeight();

        long tStart = System.currentTimeMillis();
        int mSrcPixelSize = mBitSrc.getByteCount();          // 输入视频帧像素数据块Size
        mInputRGBABuffer = ByteBuffer.allocate(mSrcPixelSize);
        mBitSrc.copyPixelsToBuffer(mInputRGBABuffer);
        // Both buffers hold the source's byte count; for example, 100x50 ARGB_8888 gives 20000
        // bytes, which is what the ARGB_8888 result bitmap reads back.
        mOutputRGBABuffer = ByteBuffer.allocate(mSrcPixelSize);
        if (mBitTmp != null && !mBitTmp.isRecycled()) {
        }
        long tEnd = System.currentTimeMillis();
        long tCost = tEnd - tStart;
        Log.i("测试", "copyPixelsToBuffer: " + tCost + "ms , wxh :" + mSrcWidth + ", "
                + mSrcHeight);
    }

    /**
     * 滤镜渲染实现
     *
     * @param index 滤镜标识
     * @return 添加滤镜效果后的图片
     */
    public Bitmap filterProcess(int index) {
        // Index 0 means no filter and restores the source as the result.
        if (index == 0)
            return mBitDest = mBitSrc;

        if (mFilter != null) {
            long tStart = System.currentTimeMillis();

            int ret = mFilter.setFilter(index);
            // A rejected index leaves the previous result in place.
            if (ret < 0) {
                return mBitDest;
            }

            mInputRGBABuffer.rewind();
            // array() exposes the heap buffers' backing arrays, so the native call reads and
            // writes their storage directly.
            byte[] inputBytes = mInputRGBABuffer.array(); // 获取数组
            mOutputRGBABuffer.rewind();
            byte[] outputBytes = mOutputRGBABuffer.array(); // 获取数组

            ret = mFilter.processFilter(inputBytes, mSrcWidth, mSrcHeight, outputBytes);
            // Only a return of 0 builds a new bitmap; any other code keeps the previous result.
            if (ret == 0) {
                mBitTmp = Bitmap.createBitmap(mSrcWidth, mSrcHeight, Bitmap.Config.ARGB_8888);
                ByteBuffer buffer = ByteBuffer.wrap(outputBytes);
                mBitTmp.copyPixelsFromBuffer(buffer);
                mBitDest = mBitTmp;
            }

            if (DEBUG) {
                long tEnd = System.currentTimeMillis();
                long tCost = tEnd - tStart;
                Log.i("测试", "Tatal: " + tCost + "ms" );
            }

            return mBitDest;
        }

        return mBitSrc;
    }

    /**
     * 获取处理后的图片
     * @return 添加滤镜效果后的图片
     */
    public Bitmap getFilteredImage() {
        return mBitDest;
    }
}
