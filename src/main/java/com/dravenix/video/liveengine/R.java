package com.dravenix.video.liveengine;

/** Automatically generated class. Do not modify. */
public final class R {
    public static final class string {
        public static final int app_name=0x7f0900b5;
    }
}
