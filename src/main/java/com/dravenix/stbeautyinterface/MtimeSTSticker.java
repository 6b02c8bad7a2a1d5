/*
 * Holds one native sticker handle and one output texture sized at construction; the constructor
 * and destory make GL calls, so run them with a GL context current. setByName forwards the name to
 * the native handle and marks it in use. reset clears only the stored name and flag and leaves the
 * native sticker unchanged.
 */
package com.dravenix.stbeautyinterface;

import android.opengl.GLES20;

import com.dravenix.stbeautyinterface.model.STHumanAction;
import com.dravenix.stbeautyinterface.utils.GlUtil;

public class MtimeSTSticker {

    private STMobileStickerNative mStStickerNative = new STMobileStickerNative();
    private int[] mTextureOutId = new int[1];
    private String mStickerName;
    private boolean isUsing;

    public MtimeSTSticker(int width, int height) {
        GlUtil.initEffectTexture(width, height, mTextureOutId, GLES20.GL_TEXTURE_2D);
        isUsing = false;
        mStickerName = "";
    }

    public void setByName(String name) {
        mStickerName = name;
        mStStickerNative.changeSticker(name);
        isUsing = true;
    }

    public void reset() {
        mStickerName = "";
        isUsing = false;
    }

    public String getStickerName() {
        return mStickerName;
    }

    public boolean getIsUsing() {
        return isUsing;
    }

    public int processTexture(int textureId, STHumanAction humanAction, int rotate, int width, int height) {
        return -1;
    }

    public long getTriggerAction() {
        return mStStickerNative.getTriggerAction();
    }

    /**
     * Deletes the output texture, so the GL context must be current; both references are cleared
     * afterwards.
     */
    public void destory() {
        mStStickerNative.destroyInstance();
        GLES20.glDeleteTextures(1, mTextureOutId, 0);
        mStStickerNative = null;
        mTextureOutId = null;
    }

}
