/*
 * Shows a camera preview through OpenGL ES 2.0 and hands each processed frame to optional
 * listeners. The GL thread creates the renderer and camera proxy in the surface callbacks, binds
 * the camera to an external OES texture through a SurfaceTexture, and draws only on request, which
 * each new camera frame triggers. Every draw converts the camera texture to an RGB texture and
 * fills a shared RGBA buffer, lets an ICameraView callback replace that texture, optionally reads
 * the result out to a FrameArriveOberserver, and draws it to the screen. Camera switches and
 * preview size changes raise mCameraChanging and run their setup on the GL thread through
 * queueEvent.
 */
package com.dravenix.video.cameraengine;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraView extends GLSurfaceView implements GLSurfaceView.Renderer {
    private static String TAG = "CameraView";
    /**
     * GL texture names, where -1 means none is held; cameraTextureId receives camera frames
     * through mSurfaceTexture, and camera2RgbTexureId is the texture drawn each frame.
     */
    private int cameraTextureId = -1;
    private int camera2RgbTexureId = -1;
    private int beautyTextureId = -1;

    /**
     * Camera and preview
     */
    private SurfaceTexture mSurfaceTexture;
    private int mSurfaceHeight;
    private int mSurfaceWidth;
    private ICameraView mCameraSurfaceTextureCallback;
    private CameraProxy mCameraProxy;
    /**
     * Image size, replaced in setUpCamera from the chosen preview size string; 480 wide by 640
     * high until then, matching what "640x480" yields there.
     */
    private int mImageWidth = 480;
    private int mImageHeight = 640;
    private int mCameraID = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * Set while a camera switch or preview resize is pending; written on the caller's thread and
     * cleared on the GL thread, hence volatile. While set, draws return early and new camera
     * frames request no render.
     */
    private volatile boolean mCameraChanging = false;
    /**
     * Preview size choice read by setUpCamera: 1 prefers 1280x720, any other value prefers
     * 640x480.
     */
    private int mCurrentPreview = 0;
    /**
     * When false, frames are still processed and passed to the observer but not drawn to the view.
     */
    private boolean isSurportPreview = true;
    /**
     * Rendering and frame output
     */
    private STGLRender mGLRender;
    private FrameArriveOberserver mOberserver;

    private final String resolution = "640x480";
    /**
     * Those of the three candidate sizes that the open camera supports, filled by initCamera;
     * getSupportPreviewsize and setUpCamera read it and need it filled first.
     */
    private ArrayList<String> mSupportedPreviewSizes;
    private int frameFps = 25;

    /**
     * RGBA bytes of one image, 4 per pixel, allocated on the first draw at the current image size;
     * 480 by 640 gives 1,228,800 bytes. changePreviewSize drops it so the next draw allocates it
     * at the new size.
     */
    private ByteBuffer mRGBABuffer;

    /**
     * Texture Coordinates
     */


    private FloatBuffer mTextureBuffer;

    /**
     * Requests an OpenGL ES 2.0 context and draws only when requestRender is called, so the view
     * redraws as camera frames arrive rather than continuously.
     */
    public CameraView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
        setRenderer(this);
        this.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Same setup as the single-argument constructor, for inflation from layout XML.
     */
    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setRenderer(this);
        this.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public void setmCameraSurfaceTextureCallback(ICameraView mCameraSurfaceTextureCallback) {
        this.mCameraSurfaceTextureCallback = mCameraSurfaceTextureCallback;
    }

    public void setmOberserver(FrameArriveOberserver mOberserver) {
        this.mOberserver = mOberserver;
    }

    //判断是否支持指定的预览尺寸：0 为 640x480，1 为 1280x720
    public boolean getSupportPreviewsize(int type) {
        // Any type other than 0 or 1 returns false; initCamera must have run, since this reads
        // mSupportedPreviewSizes.
        if ((type == 0 && mSupportedPreviewSizes.contains(resolution)) || (type == 1 && mSupportedPreviewSizes.contains("1280x720"))) {
            return true;
        }
        return false;
    }

    /**
     * Runs on the GL thread whenever a context is created; setUpCamera needs that context to
     * create the OES texture.
     */
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glEnable(GL10.GL_DITHER);

        GLES20.glClearColor(0, 0, 0, 0);

        GLES20.glEnable(GL10.GL_DEPTH_TEST);

        if (mGLRender == null) {
            mGLRender = new STGLRender();
        }
        // The proxy is created once; for later contexts onResume reopens the camera through
        // initCamera.
        if (mCameraProxy == null) {
            mCameraProxy = new CameraProxy();
            initCamera();
        }
        // With no camera open, no texture is made and onDrawFrame keeps returning early.
        if (mCameraProxy.getCamera() != null) {
            setUpCamera();
        }

    }

    /**
     * The same creation guards as onSurfaceCreated cover a call without it; the renderer's
     * resources are then built at the current image size.
     */
    public void onSurfaceChanged(GL10 gl, int width, int height) {


        if (mGLRender == null) {
            mGLRender = new STGLRender();
        }
        if (mCameraProxy == null) {
            mCameraProxy = new CameraProxy();
            initCamera();
        }
        adjustViewPort(width, height);

        mGLRender.init(mImageWidth, mImageHeight);
    }

    /**
     * Center crop fills the surface with the image, trimming the overflowing side, and the texture
     * coordinates are rotated and mirrored to match the camera's orientation and facing.
     */
    private void adjustViewPort(int width, int height) {
        mSurfaceHeight = height;
        mSurfaceWidth = width;

        GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
        mGLRender.setmScaleType(STGLRender.ScaleType.CENTER_CROP);   //图像充满整个surface
        mGLRender.calculateVertexBuffer(mSurfaceWidth, mSurfaceHeight, mImageWidth, mImageHeight);


        boolean flipHorizontal = mCameraProxy.isFlipHorizontal();
        mGLRender.adjustTextureBuffer(mCameraProxy.getOrientation(), flipHorizontal, mSurfaceWidth, mSurfaceHeight, mImageWidth, mImageHeight);
    }


    /**
     * Runs on the GL thread for each render request and skips the frame while the camera is
     * changing or no preview texture exists.
     */
    public void onDrawFrame(GL10 gl) {
        if (mCameraChanging || mCameraProxy == null || mCameraProxy.getCamera() == null || mSurfaceTexture == null) {
            return;
        }

        // Latches the newest camera frame into the OES texture; it has to come before preProcess
        // reads that texture.
        mSurfaceTexture.updateTexImage();

        if (mRGBABuffer == null) {
            mRGBABuffer = ByteBuffer.allocate(mImageHeight * mImageWidth * 4);
        }

        // Rewinds so each frame's reads and writes start at byte 0.
        mRGBABuffer.rewind();


        int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
        if (mCameraProxy != null)
            cameraId = mCameraProxy.getCameraId();

        // Without a callback, the converted camera texture is used without filtering.
        //先把摄像头拿到的camerafameBuffer 转成glTexture,然后添加滤镜
        camera2RgbTexureId = mGLRender.preProcess(cameraTextureId, mRGBABuffer);
        // The texture id the callback returns replaces the converted one for both the observer
        // read-back and the screen draw.
        if (mCameraSurfaceTextureCallback != null) {

            camera2RgbTexureId = mCameraSurfaceTextureCallback.onDrawFrame(mRGBABuffer, camera2RgbTexureId, mImageWidth, mImageHeight, cameraId);

        }

        // Runs inline on the GL thread, so the read-back uses the current context and finishes
        // before the screen draw; the observer gets the buffer's backing array, which the next
        // frame overwrites.
        new Runnable() {
            @Override
            public void run() {

                if (mOberserver != null) {
                    //把滤镜处理完后的画面的buffer读取出来
                    mGLRender.saveTextureToFrameBuffer(camera2RgbTexureId, mRGBABuffer);
                    //在读取出来的回调里采集画面
                    mOberserver.onNewFrameArrive(mRGBABuffer.array(), mImageWidth, mImageHeight);
                }
            }
        }.run();

        // Clears and restores the full-surface viewport before the on-screen draw.
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);

        if (isSurportPreview) {
            //把滤镜处理完后的画面显示到界面
            mGLRender.onDrawFrame(camera2RgbTexureId);
        }
    }


    /**
     * Opens mCameraID, switching to the back camera on single-camera devices, and records which
     * candidate sizes it supports; does nothing if a camera is already open.
     */
    public void initCamera() {
        if (mCameraProxy.getCamera() == null) {
            if (mCameraProxy.getNumberOfCameras() == 1) {
                mCameraID = Camera.CameraInfo.CAMERA_FACING_BACK;

            }
            mCameraProxy.openCamera(mCameraID);
            mSupportedPreviewSizes = mCameraProxy.getSupportedPreviewSize(new String[]{"1280x720", "640x480", "720x720"});
        }
    }

    /**
     * Creates the OES texture and SurfaceTexture once per GL context, picks and applies a preview
     * size, frame rate and texture orientation, then starts the preview into the texture; needs
     * the GL thread for the texture creation.
     */
    private void setUpCamera() {
        if (cameraTextureId == -1) {
            cameraTextureId = OpenGLUtils.getExternalOESTextureIDureID();
            mSurfaceTexture = new SurfaceTexture(cameraTextureId);
            mSurfaceTexture.setOnFrameAvailableListener(mOnFrameAvailableListener);
        }
        // Prefers 1280x720 when mCurrentPreview is 1, else 640x480, then the first supported size;
        // with none, the current image size stays.
        String previewSize;
        if (mCurrentPreview == 1 && mSupportedPreviewSizes.contains("1280x720")) {
            previewSize = "1280x720";
        } else if (mSupportedPreviewSizes.contains(resolution)) {
            previewSize = resolution;
        } else if (mSupportedPreviewSizes.size() > 0) {
            previewSize = mSupportedPreviewSizes.get(0);
        } else {
            previewSize = null;

        }
        if (previewSize != null) {
            // The part before 'x' becomes mImageHeight and the part after becomes mImageWidth:
            // "1280x720" gives height 1280 and width 720, passed to setPreviewSize in that order.
            int spit = previewSize.indexOf('x');
            mImageHeight = Integer.parseInt(previewSize.substring(0, spit));
            mImageWidth = Integer.parseInt(previewSize.substring(spit + 1));
            mCameraProxy.setPreviewSize(mImageHeight, mImageWidth);
        }
        mCameraProxy.setFrameFps(frameFps);
        boolean flipHorizontal = mCameraProxy.isFlipHorizontal();
        mGLRender.adjustTextureBuffer(mCameraProxy.getOrientation(), flipHorizontal, mSurfaceWidth, mSurfaceHeight, mImageWidth, mImageHeight);

        mCameraProxy.startPreview(mSurfaceTexture, null);
    }

    /**
     * Ignored on single-camera devices or while a change is in progress; the reopen and setup run
     * on the GL thread.
     */
    public void switchCamera() {
        if (Camera.getNumberOfCameras() == 1) {
            return;
        }
        if (mCameraChanging) {
            return;
        }
        // Camera ids 0 (back) and 1 (front) swap with each call.
        mCameraID = 1 - mCameraID;

        if (mCameraProxy != null) {
            // Set before queuing so draws and frame callbacks pause until the new camera is set
            // up; the queued runnable clears it.
            mCameraChanging = true;
            queueEvent(new Runnable() {
                @Override
                public void run() {

                    // The old texture and SurfaceTexture go first so setUpCamera creates fresh
                    // ones for the new camera.
                    deleteCameraPreviewTexture();
                    mCameraProxy.openCamera(mCameraID);

                    if (mCameraProxy.getCamera() != null) {
                        setUpCamera();
                    }
                    mCameraChanging = false;
                }
            });
        }
        requestRender();
    }

    public void startPreview() {
        if (!isSurportPreview) isSurportPreview = true;
    }

    /**
     * Only stops on-screen drawing; the camera, frame processing and observer keep running.
     */
    public void stopPreview() {
        if (isSurportPreview) isSurportPreview = false;
    }

    /**
     * Restarts preview on the existing texture when possible, then opens mCameraID and reruns
     * setUpCamera, which starts preview again.
     */
    public void enableVideo() {
        if (mCameraProxy != null && mCameraProxy.getCamera() != null && mSurfaceTexture != null) {
            mCameraProxy.startPreview(mSurfaceTexture, null);
        }
        if (mCameraProxy != null) {
            mCameraProxy.openCamera(mCameraID);
            if (mCameraProxy.getCamera() != null) {
                setUpCamera();
            }
        }
    }

    /**
     * Detaches the preview callback and texture and stops preview while keeping the camera open;
     * exceptions are printed and swallowed.
     */
    public void disableVideo() {
        if (mCameraProxy != null) {
            try {
                if (mCameraProxy.getCamera() != null) {
                    mCameraProxy.getCamera().setPreviewCallback(null);
                    mCameraProxy.getCamera().setPreviewTexture(null);
                    mCameraProxy.stopPreview();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Releases the camera on the calling thread, then queues the texture and renderer cleanup,
     * which needs the GL thread.
     */
    public void onPause() {
        if (mCameraProxy != null && mCameraProxy.getCamera() != null) {
            try {
                mCameraProxy.getCamera().setPreviewTexture(null);
            } catch (IOException e) {
                e.printStackTrace();
            }
            mCameraProxy.releaseCamera();
        }

        queueEvent(new Runnable() {
            @Override
            public void run() {
                deleteCameraPreviewTexture();
                // The pause releases the GL context; onSurfaceChanged rebuilds the render's
                // programs and framebuffer in the next one.
                if (mGLRender != null) {
                    mGLRender.destroy();
                }
            }
        });
        super.onPause();
    }

    /**
     * Reopens the camera only when a proxy exists; on first start onSurfaceCreated creates it
     * instead.
     */
    public void onResume() {
        if (mCameraProxy != null) {
            initCamera();
        }
        super.onResume();

    }

    /**
     * Drops the texture, renderer and camera; the ICameraView callback is told only if destroy has
     * not run, and destroy also clears that callback.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        cameraTextureId = -1;
        beautyTextureId = -1;
        camera2RgbTexureId = -1;

        if (mGLRender != null) {
            mGLRender = null;
        }

        if (mCameraProxy != null) {
            mCameraProxy.releaseCamera();
            mCameraProxy = null;
        }
        if (!isdestroy && mCameraSurfaceTextureCallback != null) {
            mCameraSurfaceTextureCallback.onDetachedFromWindow();
        }
    }

    /**
     * Set by destroy so onDetachedFromWindow skips notifying the callback.
     */
    private boolean isdestroy = false;

    /**
     * Releases the camera and SurfaceTexture and forgets the callback; with the proxy nulled, the
     * next surface callback creates a new one.
     */
    public void destroy() {
        if (mCameraProxy != null && mCameraProxy.getCamera() != null) {
            try {
                mCameraProxy.getCamera().setPreviewTexture(null);
            } catch (IOException e) {
                e.printStackTrace();
            }
            mCameraProxy.releaseCamera();
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        cameraTextureId = -1;
        beautyTextureId = -1;
        camera2RgbTexureId = -1;
        mCameraSurfaceTextureCallback = null;

        mCameraProxy = null;
        isdestroy = true;
    }

    /**
     * glDeleteTextures acts on the current context, so this runs on the GL thread; resetting the
     * ids to -1 makes the next setUpCamera create a new texture.
     */
    private void deleteCameraPreviewTexture() {
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }

        GLES20.glDeleteTextures(1, new int[]{cameraTextureId}, 0);
        GLES20.glDeleteTextures(1, new int[]{beautyTextureId}, 0);
        cameraTextureId = -1;
        beautyTextureId = -1;
        camera2RgbTexureId = -1;

    }

    /**
     * Stops preview now, then on the GL thread drops the RGBA buffer, reruns camera setup and
     * rebuilds the renderer at the new image size; ignored with no open camera or while another
     * change is pending.
     */
    public void changePreviewSize(int mCurrentPreview) {
        if (mCameraProxy.getCamera() != null && !mCameraChanging) {
            this.mCurrentPreview = mCurrentPreview;
            mCameraChanging = true;
            mCameraProxy.stopPreview();
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (mRGBABuffer != null) {
                        mRGBABuffer.clear();
                    }
                    mRGBABuffer = null;

                    if (mCameraProxy.getCamera() != null) {
                        setUpCamera();
                    }
                    mGLRender.init(mImageWidth, mImageHeight);
                    mGLRender.calculateVertexBuffer(mSurfaceWidth, mSurfaceHeight, mImageWidth, mImageHeight);
                    mCameraChanging = false;
                    requestRender();
                }
            });
        }
    }

    /**
     * Called for each new camera frame; the render request it makes is what drives drawing, and it
     * is withheld while a change is in progress.
     */
    private SurfaceTexture.OnFrameAvailableListener mOnFrameAvailableListener = new SurfaceTexture.OnFrameAvailableListener() {
        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            if (!mCameraChanging) {
                requestRender();
            }
        }
    };

    /**
     * 是否是前置摄像头,-1：不知道，0：否，1：是
     */
    public int isFrontCamera() {
        // -1 only when no proxy exists, as after destroy or detach.
        if (mCameraProxy != null) {
            return mCameraProxy.isFrontCamera() ? 1 : 0;
        }
        return -1;
    }

    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            mCameraNV21Byte = data;
        }
    };
    private byte[] mCameraNV21Byte;

}
