// Stand-in for the SenseTime STMobile SDK (native face detection, beautify, sticker and filter engine, licence-bound): face attributes. Without an activated licence no instance is created and every call fails.
package com.dravenix.stbeautyinterface;

import android.content.res.AssetManager;

import com.dravenix.stbeautyinterface.model.STFaceAttribute;
import com.dravenix.stbeautyinterface.model.STMobile106;

public class STMobileFaceAttributeNative {
    public int createInstanceFromAssetFile(String modelName, AssetManager assets) {
        return STCommon.ST_E_NO_CAPABILITY;
    }

    public int detect(byte[] image, int format, int width, int height, STMobile106[] faces, STFaceAttribute[] attributes) {
        return STCommon.ST_E_NO_CAPABILITY;
    }

    public void destroyInstance() {
    }
}
