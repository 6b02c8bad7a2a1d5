package com.dravenix.base.cache;

import android.content.Context;

import java.io.File;

/**
 * Folders of the app's file caches. They are set from the app's context by MCacheManager.initialize;
 * CACHE_PATH may be cleared by the user, CACHE_PATH_NO_CLEAN keeps account data.
 */
public class MFileCache {
    public static String CACHE_PATH;
    public static String CACHE_PATH_NO_CLEAN;
    public static String CACHE_TEMP_PIC_PATH;

    static void init(Context context) {
        File cache = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        CACHE_PATH = new File(cache, "mcache").getAbsolutePath();
        CACHE_TEMP_PIC_PATH = new File(cache, "temppic").getAbsolutePath();
        CACHE_PATH_NO_CLEAN = new File(context.getFilesDir(), "mcache_keep").getAbsolutePath();
    }
}
