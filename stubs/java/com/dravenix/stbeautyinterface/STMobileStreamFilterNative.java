// Stand-in for the SenseTime STMobile SDK (native face detection, beautify, sticker and filter engine, licence-bound): GPU style filter. Without an activated licence no instance is created and every call fails.
package com.dravenix.stbeautyinterface;

public class STMobileStreamFilterNative {
    public int createInstance() {
        return STCommon.ST_E_NO_CAPABILITY;
    }

    public int setStyle(String stylePath) {
        return STCommon.ST_E_NO_CAPABILITY;
    }

    public int setParam(int type, float value) {
        return STCommon.ST_E_NO_CAPABILITY;
    }

    public int processTexture(int textureIn, int width, int height, int textureOut) {
        return STCommon.ST_E_NO_CAPABILITY;
    }

    public void destroyInstance() {
    }
}
