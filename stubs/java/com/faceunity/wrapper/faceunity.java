// Stand-in for the FaceUnity SDK (native face tracking and effects renderer, licence-bound): it cannot verify
// a FaceUnity licence, so fuSetup never succeeds, no item is created and frames pass through unchanged.
package com.faceunity.wrapper;

public class faceunity {
    private static int maxFaces = 1;

    /** 0 when the SDK is not set up; the stand-in never accepts a licence. */
    public static int fuSetup(byte[] v3data, byte[] ardata, byte[] authpack) {
        return 0;
    }

    public static int fuCreateEGLContext() {
        return 0;
    }

    public static int fuReleaseEGLContext() {
        return 0;
    }

    /** The new item's handle, or 0 when it could not be created. */
    public static int fuCreateItemFromPackage(byte[] data) {
        return 0;
    }

    public static void fuDestroyItem(int item) {
    }

    public static int fuItemSetParam(int item, String name, double value) {
        return 0;
    }

    public static int fuSetMaxFaces(int faces) {
        int previous = maxFaces;
        maxFaces = faces;
        return previous;
    }

    /** Renders the items onto the NV21 image in place; unset up, the image is left as it is. */
    public static int fuRenderToNV21Image(byte[] image, int width, int height, int frameId, int[] items) {
        return 0;
    }

    public static void fuOnDeviceLost() {
    }
}
