/*
 * Hands out one shared Recorder per name from a static map, creating it the first time the name is
 * asked for.
 */
package com.dravenix.base.utils.recorder;

import java.util.HashMap;
import java.util.Map;

/**
 * One Recorder per name.
 */
public class RecorderManager {
    private static final Map<String, Recorder> RECORDERS = new HashMap<>();

    /**
     * Synchronized, so two threads asking for a new name get the same instance instead of two.
     */
    public static synchronized Recorder get(String name) {
        Recorder recorder = RECORDERS.get(name);
        if (recorder == null) {
            recorder = new Recorder(name);
            RECORDERS.put(name, recorder);
        }
        return recorder;
    }
}
