package com.dravenix.base.imageload;

/**
 * How images are loaded; Config holds the app's settings given to ImageHelper.init.
 */
public interface IImageLoadStrategy {

    void pause(android.content.Context context);

    void resume(android.content.Context context);

    class Config {
        /** Folder of the image disk cache; empty for the loader's default. */
        public String cacheDiskPath;
    }
}
