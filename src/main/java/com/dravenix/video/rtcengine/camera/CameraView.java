/*
 * Shows the camera preview in an OpenGL ES 2.0 view that renders on request, and hands each
 * processed frame to an observer as RGBA bytes. The camera fills an external OES texture through a
 * SurfaceTexture whose frame callback requests a render. onDrawFrame then converts that texture
 * with STGLRender, passes it through the engine's beauty stage, reads it back for the observer
 * and, unless preview is stopped, draws it. Camera, renderer, texture ids and sizes are static, so
 * every instance shares them. GL work runs in renderer callbacks or queueEvent tasks, and
 * mCameraChanging holds off drawing while the camera or preview size is being replaced.
 */
package com.dravenix.video.rtcengine.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.dravenix.video.rtcengine.RTCEngine;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraView extends GLSurfaceView implements
		GLSurfaceView.Renderer {

	private static String TAG = "CameraView";
	private static int cameraTextureId = -1;
	private int mSurfaceWidth;
	private int mSurfaceHeight;

	private static int camera2RgbTexureId = -1;

	private static int beautyTextureId = -1;

	private static SurfaceTexture mSurfaceTexture;

	private static final String resolution = "640x480"; // preferred preview size

	/**
	 * Width and height are swapped against the size string: setUpCamera parses "640x480" into
	 * height 640 and width 480, so these defaults match the preferred size.
	 */
	private static int mImageWidth = 480;
	private static int mImageHeight = 640;

	/**
	 * Index passed to openCamera; initCamera forces 0 when the device has one camera, and
	 * switchCamera toggles between 0 and 1.
	 */
	private static int mCameraID = 1;

	/**
	 * Set while a camera switch or size change is pending on the GL thread; while it is true,
	 * onDrawFrame, the frame listener and new switch or resize requests do nothing.
	 */
	private static boolean mCameraChanging = false;
	private static int mCurrentPreview = 0;

	private FrameArriveOberserver mOberserver;

	private boolean isdestroy = false;
	private static boolean isSurportPreview = true;

	public void setmOberserver(FrameArriveOberserver mOberserver) {
		this.mOberserver = mOberserver;
	}

	private static int frameFps = 25;

	private static STGLRender mGLRender;
	private static CameraProxy mCameraProxy;

	private static ArrayList<String> mSupportedPreviewSizes;
	// 0: 640x480, 1: 1280x720
	public boolean getSupportPreviewsize(int previewmodel) {
		if ((previewmodel == 0 && mSupportedPreviewSizes
				.contains("640x480"))
				|| (previewmodel == 1 && mSupportedPreviewSizes
						.contains("1280x720"))) {
			return true;
		}
		return false;
	}

	private FloatBuffer mTextureBuffer;
	private static byte[] mCameraNV21Byte;
	private ByteBuffer mRGBABuffer;

	public CameraView(Context context) {
		super(context);
		this.setEGLContextClientVersion(2);
		this.setRenderer(this);
		this.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}

	public CameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setEGLContextClientVersion(2);
		this.setRenderer(this);
		this.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GLES20.glEnable(GL10.GL_DITHER);
		GLES20.glClearColor(0, 0, 0, 0);
		GLES20.glEnable(GL10.GL_DEPTH_TEST);

		// The renderer is static and kept across surface recreation, so it is only created the
		// first time.
		mGLRender = (mGLRender == null) ? new STGLRender() : mGLRender;
		// 开启预览。。。
		if (mCameraProxy == null) {
			mCameraProxy = new CameraProxy();
			initCamera();
		}
		if (mCameraProxy.getCamera() != null) {
			setUpCamera();
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {

		mGLRender = (mGLRender == null) ? new STGLRender() : mGLRender;

		if (mCameraProxy == null) {
			mCameraProxy = new CameraProxy();
			initCamera();
		}

		adjustViewPort(width, height);

		mGLRender.init(mImageWidth, mImageHeight);
	}

	private void adjustViewPort(int width, int height) {
		mSurfaceHeight = height;
		mSurfaceWidth = width;

		GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
		mGLRender.setmScaleType(STGLRender.ScaleType.CENTER_CROP);
		mGLRender.calculateVertexBuffer(mSurfaceWidth, mSurfaceHeight,
				mImageWidth, mImageHeight);
		boolean flipHorizontal = mCameraProxy.isFlipHorizontal();
		mGLRender.adjustTextureBuffer(mCameraProxy.getOrientation(),
				flipHorizontal,
				mSurfaceWidth,
				mSurfaceHeight,
				mImageWidth,
				mImageHeight);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		if (!mCameraChanging && mCameraProxy != null && mCameraProxy.getCamera() != null
				&& mSurfaceTexture != null) {

			mSurfaceTexture.updateTexImage();

			// Allocated once per image size at four bytes per pixel, e.g. 480 x 640 x 4 =
			// 1,228,800 bytes; changePreviewSize sets it to null so the next frame allocates for
			// the new size.
			if (mRGBABuffer == null) {
				mRGBABuffer = ByteBuffer.allocate(mImageHeight * mImageWidth
						* 4);
			}
			// Rewound so preProcess fills the buffer from its start on every frame.
			mRGBABuffer.rewind();
			camera2RgbTexureId = mGLRender.preProcess(cameraTextureId,
					mRGBABuffer);

			camera2RgbTexureId = RTCEngine.getInstance().getBeautyEngine()
					.renderToI420Image(mRGBABuffer, camera2RgbTexureId,
							mImageWidth, mImageHeight);
			// Runs at once on the GL thread, so the readback uses the current GL context and the
			// observer gets the buffer's backing array before the next frame overwrites it.
			new Runnable() {

				@Override
				public void run() {
					if (mOberserver != null) {
						mGLRender.saveTextureToFrameBuffer(camera2RgbTexureId,
								mRGBABuffer);
						mOberserver.onNewFrameArrive(mRGBABuffer.array(),
								mImageWidth, mImageHeight);
					}
				}
			}.run();
			GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT
					| GLES20.GL_DEPTH_BUFFER_BIT);
			GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);

			// stopPreview only hides the on-screen drawing; frames are still processed and
			// delivered to the observer above.
			if (isSurportPreview) {
				mGLRender.onDrawFrame(camera2RgbTexureId);
			}
		}
	}

	public void initCamera() {
		if (mCameraProxy.getCamera() == null) {
			if (mCameraProxy.getNumberOfCameras() == 1) {
				mCameraID = 0;
			}

			mCameraProxy.openCamera(mCameraID);
			mSupportedPreviewSizes = mCameraProxy
					.getSupportedPreviewSize(new String[] { "1280x720",
							"640x480", "720x720" });
		}
	}

	private void setUpCamera() {
		if (cameraTextureId == -1) {
			cameraTextureId = OpenGLUtils.getExternalOESTextureIDureID();
			mSurfaceTexture = new SurfaceTexture(cameraTextureId);
			mSurfaceTexture.setOnFrameAvailableListener(mOnFrameAvailableListener);
		}

		// Mode 1 prefers 1280x720 and any other mode 640x480; if the preferred size is unsupported
		// the first supported one is used, and with none the previous image size is kept.
		String preferredSize = (mCurrentPreview == 1) ? "1280x720" : resolution;
		String previewSize = (mSupportedPreviewSizes
				.contains(preferredSize)) ? preferredSize
				: (mSupportedPreviewSizes
				.size() > 0) ? mSupportedPreviewSizes.get(0) : null;
		if (previewSize != null) {
			int xIndex = previewSize.indexOf('x');
			// For "1280x720" this sets height 1280 and width 720, and setPreviewSize receives
			// (1280, 720) in the order of the string.
			mImageHeight = Integer.parseInt(previewSize.substring(0, xIndex));
			mImageWidth = Integer.parseInt(previewSize.substring(xIndex + 1));

			mCameraProxy.setPreviewSize(mImageHeight, mImageWidth);
		}
		// 每秒多少帧
		mCameraProxy.setFrameFps(frameFps);
		boolean flipHorizontal = mCameraProxy.isFlipHorizontal();
		mGLRender.adjustTextureBuffer(mCameraProxy.getOrientation(), flipHorizontal,
				mSurfaceWidth, mSurfaceHeight, mImageWidth, mImageHeight);
		mCameraProxy.startPreview(mSurfaceTexture, null);
	}

	@SuppressWarnings("static-access")
	public void switchCamera() {
		// 当 Camera 个数为 1 时，不允许进行切换。
		if (Camera.getNumberOfCameras() == 1) {
			return;
		}

		if (mCameraChanging) {
			return;
		}

		mCameraID = 1 - mCameraID;
		mCameraChanging = true;

		if (mCameraProxy != null) {
			// The old texture is deleted and the new camera opened and set up on the GL thread;
			// mCameraChanging is cleared only after that, so no frame is drawn from a half-built
			// camera.
			queueEvent(new Runnable() {
				@Override
				public void run() {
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

		if (mCameraProxy == null) {
			mCameraChanging = false;
		}
	}

	public static void startPreview() {
		if (!isSurportPreview) {
			isSurportPreview = true;
		}
	}

	public static void stopPreview() {
		if (isSurportPreview) {
			isSurportPreview = false;
		}
	}

	public void enableVideo() {
		if (mCameraProxy != null && mCameraProxy.getCamera() != null
				&& mSurfaceTexture != null) {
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
	 * Detaches the preview callback and texture and stops preview but keeps the camera open;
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

	@Override
	public void onPause() {

		if (mCameraProxy != null && mCameraProxy.getCamera() != null) {
			try {
				mCameraProxy.getCamera().setPreviewTexture(null);
			} catch (IOException e) {
				e.printStackTrace();
			}
			mCameraProxy.releaseCamera();
		}
		// Texture deletion makes GL calls, so it is queued ahead of the pause on the renderer thread.
		queueEvent(new Runnable() {
			@Override
			public void run() {
				deleteCameraPreviewTexture();
			}
		});
		super.onPause();
	}

	@Override
	public void onResume() {
		// The camera is reopened here; onSurfaceCreated sets it up on the GL thread.
		if (mCameraProxy != null) {
			initCamera();
		}
		super.onResume();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mSurfaceTexture != null) {
			mSurfaceTexture.release();
			mSurfaceTexture = null;
		}
		// Resetting the ids to -1 makes setUpCamera create a fresh OES texture and SurfaceTexture
		// on the next setup.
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
		// The beauty engine's texture id is reset only if destroy has not been called on this
		// view.
		if (isdestroy == false)
			RTCEngine.getInstance().getBeautyEngine().resetBeautyTextureid();

	}

	/**
	 * Releases the camera and SurfaceTexture and forgets the texture ids without making GL calls;
	 * it marks the view so onDetachedFromWindow leaves the beauty engine alone.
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
		mCameraProxy = null;
		isdestroy = true;
	}

	private static void deleteCameraPreviewTexture() {
		if (mSurfaceTexture != null) {
			mSurfaceTexture.release();
			mSurfaceTexture = null;
		}
		// These are GL deletions, so callers run this on the GL thread through queueEvent.
		GLES20.glDeleteTextures(1, new int[] { cameraTextureId }, 0);
		GLES20.glDeleteTextures(1, new int[] { beautyTextureId }, 0);
		cameraTextureId = -1;
		beautyTextureId = -1;
		camera2RgbTexureId = -1;
	}

	private SurfaceTexture.OnFrameAvailableListener mOnFrameAvailableListener = new SurfaceTexture.OnFrameAvailableListener() {

		@Override
		public void onFrameAvailable(SurfaceTexture surfaceTexture) {
			if (!mCameraChanging)
				requestRender();
		}
	};

	public void changePreviewSize(int currentpreview) {
		if (mCameraProxy.getCamera() == null || mCameraChanging) {
			return;
		}

		mCurrentPreview = currentpreview;
		mCameraChanging = true;
		// Preview stops on the calling thread; the queued task drops the RGBA buffer so the next
		// frame reallocates it, restarts preview at the new size through setUpCamera, rebuilds the
		// renderer and vertex buffer for that size, then clears the flag and requests a frame.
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
				mGLRender.calculateVertexBuffer(mSurfaceWidth, mSurfaceHeight,
						mImageWidth, mImageHeight);
				mCameraChanging = false;
				requestRender();
			}
		});
	}

	private static Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {

		@Override
		public void onPreviewFrame(final byte[] data, Camera camera) {
			mCameraNV21Byte = data;
		}
	};

	// 1: front camera, 0: back camera, -1: no camera proxy
	public int isFrontCamera() {
		if (mCameraProxy != null) {
			return mCameraProxy.isFrontCamera() ? 1 : 0;
		}

		return -1;
	}

}
