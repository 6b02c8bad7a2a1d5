// Stand-in for the SenseTime STMobile SDK (native face detection, beautify, sticker and filter engine, licence-bound): CPU style filter. Without an activated licence no instance is created and every call fails.
package com.dravenix.stbeautyinterface;

public class STMobileFilterNative {
    public int createInstance() {
        return STCommon.ST_E_NO_CAPABILITY;
    }

    public int setStyle(String stylePath) {
        return STCommon.ST_E_NO_CAPABILITY;
    }

    public int setParam(int type, float value) {
        return STCommon.ST_E_NO_CAPABILITY;
    }

    public int process(byte[] imageIn, int formatIn, int width, int height, byte[] imageOut, int formatOut) {
        return STCommon.ST_E_NO_CAPABILITY;
    }

    public void destroyInstance() {
    }
}
