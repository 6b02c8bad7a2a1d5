// Replacement for the playerbase library: the registered decoders and the one in use.
package com.kk.taurus.playerbase.setting;

import android.util.SparseArray;

public final class DecoderType {

    private static final DecoderType INSTANCE = new DecoderType();

    private final SparseArray<DecoderTypeEntity> types = new SparseArray<>();
    private int defaultType = -1;

    private DecoderType() {
    }

    public static DecoderType getInstance() {
        return INSTANCE;
    }

    public DecoderType addDecoderType(int type, DecoderTypeEntity entity) {
        types.put(type, entity);
        return this;
    }

    public boolean setDefaultDecoderType(int type) {
        if (types.get(type) == null) {
            return false;
        }
        defaultType = type;
        return true;
    }

    public DecoderTypeEntity getDefaultDecoderEntity() {
        if (defaultType >= 0) {
            return types.get(defaultType);
        }
        return types.size() > 0 ? types.valueAt(0) : null;
    }
}
