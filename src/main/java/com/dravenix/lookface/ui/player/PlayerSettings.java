/*
 * Process-wide static store of int settings keyed by int, plus a single current value; every
 * caller shares the same map and field.
 */
package com.dravenix.lookface.ui.player;

import android.util.SparseIntArray;

public class PlayerSettings {
    private static SparseIntArray valueMap = new SparseIntArray();
    private static int current;

    public static void setValue(int key, int value) {
        valueMap.put(key, value);
    }

    public static int getValue(int key) {
        // SparseIntArray.get returns 0 for a key that was never set, so an unset setting reads as
        // 0.
        return valueMap.get(key);
    }

    public static void setCurrent(int current) {
        PlayerSettings.current = current;
    }

    public static int getCurrent() {
        return current;
    }

}
