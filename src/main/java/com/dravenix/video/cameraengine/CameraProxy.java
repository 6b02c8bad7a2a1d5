/*
 * Holds at most one open android.hardware.Camera with its CameraInfo. openCamera releases any
 * previous camera, applies continuous video focus where supported, and reports success. The
 * preview, size and fps calls do nothing while no camera is open. startPreview needs an open
 * camera, and releaseCamera clears the callback, stops the preview and frees the device.
 */
package com.dravenix.video.cameraengine;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens one camera (android.hardware.Camera) and drives its preview into a SurfaceTexture. A
 * camera that cannot be opened leaves getCamera() null.
 */
public class CameraProxy {
    private static final String TAG = "CameraProxy";
    private Camera mCamera;
    /**
     * Holds the value of the CAMERA_FACING_FRONT constant until an openCamera call succeeds.
     */
    private int mCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * One CameraInfo is filled again on each open. Before any open its fields keep their defaults,
     * so orientation is 0 and facing equals CAMERA_FACING_BACK (0).
     */
    private final Camera.CameraInfo mCameraInfo = new Camera.CameraInfo();

    public Camera getCamera() {
        return mCamera;
    }

    public int getCameraId() {
        return mCameraId;
    }

    public int getNumberOfCameras() {
        return Camera.getNumberOfCameras();
    }

    /** Opens the camera with this id, releasing the one open before. */
    public boolean openCamera(int cameraId) {
        // Only one Camera object is held at a time, so the earlier one is freed before opening.
        releaseCamera();
        try {
            mCamera = Camera.open(cameraId);
            Camera.getCameraInfo(cameraId, mCameraInfo);
            mCameraId = cameraId;
            Camera.Parameters parameters = mCamera.getParameters();
            // Continuous video focus is set only when listed as supported. Otherwise the camera
            // keeps its default focus mode.
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                mCamera.setParameters(parameters);
            }
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "openCamera " + cameraId + " failed: " + e);
            if (mCamera != null) {
                mCamera.release();
            }
            mCamera = null;
            return false;
        }
    }

    public void releaseCamera() {
        if (mCamera != null) {
            // The callback is cleared before stopping so no preview frame is delivered during or
            // after release.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void startPreview(SurfaceTexture surfaceTexture, Camera.PreviewCallback callback) {
        if (mCamera == null) {
            return;
        }
        try {
            // The texture must be set before startPreview. If it fails, the method returns without
            // starting the preview.
            mCamera.setPreviewTexture(surfaceTexture);
        } catch (IOException e) {
            Log.e(TAG, "setPreviewTexture failed: " + e);
            return;
        }
        if (callback != null) {
            // A null callback leaves any callback set earlier in place.
            mCamera.setPreviewCallback(callback);
        }
        mCamera.startPreview();
    }

    public void stopPreview() {
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    /** The sizes ("WxH") among the wanted ones that the open camera supports, in the given order. */
    public ArrayList<String> getSupportedPreviewSize(String[] wanted) {
        ArrayList<String> result = new ArrayList<>();
        if (mCamera == null) {
            return result;
        }
        List<String> supported = new ArrayList<>();
        for (Camera.Size size : mCamera.getParameters().getSupportedPreviewSizes()) {
            // Builds strings in the same "WxH" form as the wanted list, for example "1280x720", so
            // plain string matching works.
            supported.add(size.width + "x" + size.height);
        }
        // Keeps the caller's order and drops the sizes the camera lacks. The result is empty when
        // none match.
        for (String size : wanted) {
            if (supported.contains(size)) {
                result.add(size);
            }
        }
        return result;
    }

    public void setPreviewSize(int width, int height) {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setPreviewSize(width, height);
        mCamera.setParameters(parameters);
    }

    /** Picks the supported fps range nearest to fps. */
    public void setFrameFps(int fps) {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        // Fps ranges are in thousandths of a frame per second, so 30 becomes 30000. With the
        // ranges [15000,30000] and [30000,60000], the first has a distance of 0 and is chosen. The
        // strict < keeps the earlier range on a tie.
        int target = fps * 1000;
        int[] best = null;
        for (int[] range : parameters.getSupportedPreviewFpsRange()) {
            if (best == null || Math.abs(range[1] - target) < Math.abs(best[1] - target)) {
                best = range;
            }
        }
        if (best != null) {
            parameters.setPreviewFpsRange(best[0], best[1]);
            mCamera.setParameters(parameters);
        }
    }

    public int getOrientation() {
        // The clockwise angle in degrees, from the last opened camera's info, that the sensor
        // image needs to appear upright.
        return mCameraInfo.orientation;
    }

    public boolean isFrontCamera() {
        return mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /** Front camera images are mirrored. */
    public boolean isFlipHorizontal() {
        return mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }
}
