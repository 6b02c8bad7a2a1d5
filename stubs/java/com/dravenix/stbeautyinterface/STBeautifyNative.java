// Stand-in for the SenseTime STMobile SDK (native face detection, beautify, sticker and filter engine, licence-bound): beautify (smooth, whiten, redden, eyes, face). Without an activated licence no instance is created and every call fails.
package com.dravenix.stbeautyinterface;

import com.dravenix.stbeautyinterface.model.STHumanAction;

public class STBeautifyNative {
    public int createInstance() {
        return STCommon.ST_E_NO_CAPABILITY;
    }

    public int setParam(int type, float value) {
        return STCommon.ST_E_NO_CAPABILITY;
    }

    public int processTexture(int textureIn, int width, int height, STHumanAction humanAction, int textureOut,
                              STHumanAction humanActionOut) {
        return STCommon.ST_E_NO_CAPABILITY;
    }

    public void destroyBeautify() {
    }
}
