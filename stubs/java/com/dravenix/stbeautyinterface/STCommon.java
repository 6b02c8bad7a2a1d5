// Stand-in for the SenseTime STMobile SDK (native face detection, beautify, sticker and filter engine, licence-bound): common image helpers. Without an activated licence every call answers ST_E_NO_CAPABILITY.
package com.dravenix.stbeautyinterface;

public class STCommon {
    public static final int ST_E_NO_CAPABILITY = -13;

    public static int stColorConvert(byte[] imageIn, byte[] imageOut, int width, int height, int type) {
        return ST_E_NO_CAPABILITY;
    }
}
