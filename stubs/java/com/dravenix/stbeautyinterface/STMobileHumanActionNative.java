// Stand-in for the SenseTime STMobile SDK (native face detection, beautify, sticker and filter engine, licence-bound): face/body detection. Without an activated licence no instance is created and nothing is detected.
package com.dravenix.stbeautyinterface;

import android.content.res.AssetManager;

import com.dravenix.stbeautyinterface.model.STHumanAction;

public class STMobileHumanActionNative {
    private boolean created;

    public int createInstanceFromAssetFile(String modelName, int config, AssetManager assets) {
        created = false;
        return STCommon.ST_E_NO_CAPABILITY;
    }

    public int setParam(int type, float value) {
        return created ? 0 : STCommon.ST_E_NO_CAPABILITY;
    }

    public STHumanAction humanActionDetect(byte[] image, int format, long detectConfig, int rotate, int width, int height) {
        return null;
    }

    public void destroyInstance() {
        created = false;
    }
}
