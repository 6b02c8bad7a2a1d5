package com.dravenix.mtmovie.network;

import java.io.File;

import okhttp3.Cache;

/**
 * The HTTP response cache: 10 MB in the given folder.
 */
public class CacheProvide {
    private static final long CACHE_SIZE = 10 * 1024 * 1024;
    private final File cacheDir;

    public CacheProvide(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public Cache provideCache() {
        return new Cache(cacheDir, CACHE_SIZE);
    }
}
