package com.dravenix.lookface.util;

/**
 * Pixel size of a picture file and the rotation (degrees) its EXIF data asks for.
 */
public class ImageInfo {
    public Size size;
    public int rotation;
}
