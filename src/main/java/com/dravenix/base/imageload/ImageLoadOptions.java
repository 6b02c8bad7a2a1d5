/*
 * Carries image load options; ImageSize is an immutable width and height pair fixed by its
 * constructor.
 */
package com.dravenix.base.imageload;

/**
 * Options of an image load.
 */
public class ImageLoadOptions {

    public static class ImageSize {
        public final int width;
        public final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
