/*
 * Applies a filter to a bitmap on the GPU through STBeautyEngine. onCreate only constructs the
 * engine, and enablePreProcess starts its renderer. setLicensePath may come before or after
 * enablePreProcess, since the engine stores the path. filterProcess uploads the source as a
 * texture, has the engine render it, reads the output texture back through a framebuffer into a
 * new bitmap and restarts the renderer.
 */
package com.dravenix.video.photoeditengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import com.dravenix.video.photoeditengine.glthread.EGLHelper;
import com.dravenix.video.photoeditengine.glthread.OpenGLUtils;

import java.nio.ByteBuffer;

public class STFilter {
    private IBeautyEngine beautyEngine;
    private Context mContext;

    private Bitmap bitSrc, bitDest;
    private int srcWidth, srcHeight;

    private String mLicensePath;

    public void onCreate(Context context) {
        mContext = context;

        beautyEngine = new STBeautyEngine();
    }

    /**
     * 初始化渲染引擎
     */
    public void enablePreProcess(Context context) {
        if (beautyEngine != null) {
            beautyEngine.OnCreate(context);
        }
    }

    public void destroy() {
        if (beautyEngine != null)
            beautyEngine.destroy();
    }

    public void setLicensePath(String licensePath) {
        mLicensePath = licensePath;

        // 此函数由修图SDK实现，非修图SDK由于没有定义此方法会有报错
        ((STBeautyEngine)beautyEngine).setLicensePath(mLicensePath);
    }

    /**
     * src must be non-null, and the result is reset to the source until a render succeeds.
     */
    public void setFilterImage(Bitmap src) {
        bitSrc = src;
        bitDest = src;
        srcWidth = src.getWidth();
        srcHeight = src.getHeight();
    }

    public Bitmap filterProcess(int index) {
        if (beautyEngine != null) {
            beautyEngine.setFilter(index);


            long tStart = System.currentTimeMillis();


            // The anonymous Thread's run() is called directly rather than through start(), so the
            // render happens synchronously on the calling thread and bitDest is set before the
            // timing and return below.
            new Thread() {
                @Override
                public void run() {
                    EGLHelper eglHelper = new EGLHelper();
                    eglHelper.initEGLContext();

                    ByteBuffer buffer = ByteBuffer.allocate(bitSrc.getByteCount());
                    bitSrc.copyPixelsToBuffer(buffer);
                    // The engine gets the same pixels twice, as the CPU buffer and as a texture;
                    // the buffer is reused later to receive the output.
                    int textureId = OpenGLUtils.loadTexture(bitSrc, -1);

                    int ret = beautyEngine.renderToI420Image(buffer, textureId, srcWidth, srcHeight);

                    // -1 signals failure, and any other value is taken as the id of the texture
                    // holding the rendered image.
                    if (ret != -1) {
                        int[] FBO = new int[1];
                        // 创建FBO
                        GLES20.glGenFramebuffers(1, FBO, 0);
                        // 绑定FBO到纹理id
                        OpenGLUtils.bindFrameBuffer(ret, FBO[0], srcWidth, srcHeight);
                        //激活纹理
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                        //绑定纹理
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ret);
                        //绑定FBO
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, FBO[0]);
                        OpenGLUtils.checkGlError("glBindFramebuffer");

                        GLES20.glViewport(0, 0, srcWidth, srcHeight);
                        // Rewinding undoes the position left by copyPixelsToBuffer so the
                        // read-back fills the buffer from its start; 100x50 pixels take 20000 RGBA
                        // bytes, the byte count of an ARGB_8888 source.
                        buffer.rewind();
                        // 读取图像
                        if (buffer != null) {
                            GLES20.glReadPixels(0, 0,
                                    srcWidth, srcHeight,
                                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
                        }

                        // 如果输出目标为Bitmap, 可执行以下语句
                        Bitmap tmp = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
                        tmp.copyPixelsFromBuffer(buffer);
                        bitDest = tmp;

                        GLES20.glDeleteFramebuffers(1, FBO, 0);
                        // Only the FBO and the uploaded input texture are deleted here; the output
                        // texture belongs to the engine, which is restarted below.
                        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                        eglHelper.swap();
                        eglHelper.destroySurface();

                        beautyEngine.resetBeautyTextureid();
                    } else {
                        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                        eglHelper.destroySurface();
                    }
                }
            }.run();


            long tEnd = System.currentTimeMillis();
            long tCost = tEnd - tStart;
            Log.i("测试", "Tatal: " + tCost + "ms" );

            // On success this is the new bitmap; otherwise it is whatever bitDest already held.
            return bitDest;
        }

        return bitSrc;
    }

    public Bitmap getFilteredImage() {
        return bitDest;
    }


}
