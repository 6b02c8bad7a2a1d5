// Stand-in for the SenseTime STMobile SDK (native face detection, beautify, sticker and filter engine, licence-bound): face stickers. Without an activated licence no instance is created and every call fails.
package com.dravenix.stbeautyinterface;

import android.content.Context;

import com.dravenix.stbeautyinterface.model.STHumanAction;

public class STMobileStickerNative {
    public int createInstance(Context context, String zipPath) {
        return STCommon.ST_E_NO_CAPABILITY;
    }

    public int changeSticker(String path) {
        return STCommon.ST_E_NO_CAPABILITY;
    }

    /** The detection flags the current sticker needs; none without an instance. */
    public long getTriggerAction() {
        return 0;
    }

    public int processTexture(int textureIn, STHumanAction humanAction, int rotate, int width, int height,
                              int needsMirroring, boolean flipSticker, int textureOut) {
        return STCommon.ST_E_NO_CAPABILITY;
    }

    public void destroyInstance() {
    }
}
