// Stand-in for the Meishe SDK: an effect on the camera preview, at an index in the capture effect list.
package com.meicam.sdk;

public class NvsCaptureVideoFx {
    private final int index;

    NvsCaptureVideoFx(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
