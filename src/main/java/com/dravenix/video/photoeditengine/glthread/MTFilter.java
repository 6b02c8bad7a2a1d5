/*
 * Applies a beauty-engine filter to a bitmap on a separate GL thread and hands the result back as
 * a new bitmap. onCreate builds the engine and starts MTGLThread with this object as its renderer.
 * setFilterImage stores the source and posts a texture load. filterProcess sets the filter, posts
 * a draw, and blocks the caller until onDrawFrame marks completion. The texture ids, RGBABuffer,
 * dimensions and bitDest are shared between the caller's thread and the GL thread, so calls must
 * go onCreate, setFilterImage, then filterProcess, with destroy ending the thread.
 */
package com.dravenix.video.photoeditengine.glthread;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import com.dravenix.video.photoeditengine.IBeautyEngine;
import com.dravenix.video.photoeditengine.STBeautyEngine;

import java.nio.ByteBuffer;

public class MTFilter implements IGLThreadCallBack {
    private Context mContext;
    private MTGLThread mGLThread;
    private IBeautyEngine beautyEngine;
    private ByteBuffer RGBABuffer;

    /**
     * -1 means no texture yet; onDestroyed puts both ids back to it.
     */
    private int mImageTextureId = -1;
    /**
     * Also receives the engine's result, where -1 is treated as no output.
     */
    private int mFilteredTextureId = -1;

    private Bitmap bitSrc;
    private Bitmap bitDest;
    private int srcWidth;
    private int srcHeight;

    private String mLicensePath;
    /**
     * Written on the GL thread by onDrawFrame and polled by filterProcess on the caller's thread.
     */
    private boolean mProcessStatus = false;

    @Override
    public void onLoadTextrue() {
        if (bitSrc != null) {
            mImageTextureId = OpenGLUtils.loadTexture(bitSrc, mImageTextureId);
        }

        // The buffer is sized from the source bitmap and reused, and is reallocated when a larger
        // source bitmap is loaded.
        if (RGBABuffer == null || RGBABuffer.capacity() < bitSrc.getByteCount())
            RGBABuffer = ByteBuffer.allocate(bitSrc.getByteCount());
        // copyPixelsToBuffer writes from the current position, so without clear a second load
        // would start where the last one ended.
        RGBABuffer.clear();
        bitSrc.copyPixelsToBuffer(RGBABuffer);
    }

    @Override
    public void onDestroyed() {
        mImageTextureId = -1;
        mFilteredTextureId = -1;
        RGBABuffer = null;
    }

    @Override
    public int onDrawFrame() {
        //法术美颜
        long startTime = System.currentTimeMillis();
        // The engine gets both the CPU copy of the pixels and the uploaded texture.
        mFilteredTextureId = beautyEngine.renderToI420Image(RGBABuffer, mImageTextureId, srcWidth, srcHeight);

        long renderToI420Image = System.currentTimeMillis();
        Log.i("测试","renderToI420Image: " + (renderToI420Image - startTime) + "ms");

        // On -1 the waiting caller is still released, but bitDest keeps its earlier bitmap.
        if (mFilteredTextureId == -1) {
            mProcessStatus = true;
            return 0;
        } else {
            // A framebuffer is made for each frame with the filtered texture attached so
            // glReadPixels can read it back, and it is deleted after the copy.
            int[] fFrame = new int[1];
            GLES20.glGenFramebuffers(1, fFrame, 0);
            OpenGLUtils.bindFrameBuffer(mFilteredTextureId, fFrame[0], srcWidth, srcHeight);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mFilteredTextureId);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fFrame[0]);

            OpenGLUtils.checkGlError("glBindFramebuffer");
            GLES20.glViewport(0, 0, srcWidth, srcHeight);

            long bindFrameBuffer = System.currentTimeMillis();
            Log.i("测试","bindFrameBuffer: " + (bindFrameBuffer - renderToI420Image) + "ms");

            // Moves the position back to index 0, since the load left it at the end of the pixel
            // data.
            RGBABuffer.rewind();
            if (RGBABuffer != null)
                GLES20.glReadPixels(0, 0, srcWidth, srcHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, RGBABuffer);

            long glReadPixels = System.currentTimeMillis();
            Log.i("测试","glReadPixels: " + (glReadPixels - bindFrameBuffer) + "ms");

            // The readback is 4 bytes per pixel, so a 1080x1920 image needs 8,294,400 bytes, which
            // matches the buffer sized by getByteCount for an ARGB_8888 source.
            Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(RGBABuffer);
            bitDest = bitmap;

            long endTime = System.currentTimeMillis();
            Log.i("测试","copyPixelsFromBuffer: " + (endTime - glReadPixels) + "ms");

            GLES20.glDeleteFramebuffers(1, fFrame, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            Log.i("测试","Tatal: " + (endTime - startTime) + "ms");
            // Set only after bitDest is assigned, so filterProcess returns the new bitmap.
            mProcessStatus = true;
            return 0;
        }
    }

    /**
     * Must run before setFilterImage or filterProcess, which both use the engine and the thread
     * made here.
     */
    public void onCreate(Context context) {
        mContext = context;
        beautyEngine = new STBeautyEngine();

        mGLThread = new MTGLThread();
        mGLThread.setRenderer(this);
        mGLThread.start();
    }

    /**
     * The engine is released first, and the DESTROYED request then waits its turn behind any
     * request not yet taken.
     */
    public void destroy() {
        if (beautyEngine != null) {
            beautyEngine.destroy();
            beautyEngine = null;
        }
        if (mGLThread != null) {
            mGLThread.requestRender(MTGLThread.DESTROYED);
            mGLThread = null;
        }
    }

    public void enablePreProcess(Context context) {
        if (beautyEngine != null) {
            beautyEngine.OnCreate(context);
        }
    }

    /**
     * The engine reference is kept, so filterProcess still calls into it afterwards.
     */
    public void disablePreProcess() {
        if (beautyEngine != null) {
            beautyEngine.destroy();
        }
    }

    /**
     * The cast holds because onCreate always creates an STBeautyEngine.
     */
    public void setLicensePath(String licensePath) {
        mLicensePath = licensePath;
        ((STBeautyEngine)beautyEngine).setLicensePath(mLicensePath);
    }

    public void setFilterImage(Bitmap bitmap) {
        bitSrc = bitmap;
        // Until a draw succeeds, getFilteredImage and filterProcess return the unfiltered source.
        bitDest = bitSrc;
        srcWidth = bitSrc.getWidth();
        srcHeight = bitSrc.getHeight();
        ((STBeautyEngine) beautyEngine).setLicensePath(mLicensePath);
        // Any later DRAW_FRAME request waits in requestRender until the GL thread has taken this
        // load.
        mGLThread.requestRender(MTGLThread.LOAD_TEXTRUE);
    }

    /**
     * Polls every 10 ms until onDrawFrame sets mProcessStatus or the calling thread is interrupted,
     * in which case the current bitDest is returned. Returns null only when no engine is
     * set.
     */
    public Bitmap filterProcess(int which) {
        if (beautyEngine != null) {
            //法术美颜
            beautyEngine.setFilter(which);

            // Cleared before posting, so a flag left over from the previous draw cannot end the
            // wait early.
            mProcessStatus = false;

            mGLThread.requestRender(MTGLThread.DRAW_FRAME);

            long tempTime = System.currentTimeMillis();
            //保证都处理完
            while (!mProcessStatus) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }

            long endTime = System.currentTimeMillis();
            Log.i("测试","Tatal: " + (endTime - tempTime) + "ms");
            // Either the source, an earlier result, or the bitmap just produced.
            return bitDest;
        }
        return null;
    }
    public Bitmap getFilteredImage() {
        return bitDest;
    }

}
