// Replacement for the PictureSelector library: the media kinds a picker can show, and the kind of a MIME type.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    /** 1 for an image, 2 for a video, 3 for audio (image when unknown). */
    public static int isPictureType(String pictureType) {
        if (pictureType == null) {
            return TYPE_IMAGE;
        }
        if (pictureType.startsWith("video")) {
            return TYPE_VIDEO;
        }
        if (pictureType.startsWith("audio")) {
            return TYPE_AUDIO;
        }
        return TYPE_IMAGE;
    }

    public static boolean isGif(String pictureType) {
        return pictureType != null && (pictureType.equals("image/gif") || pictureType.equals("image/GIF"));
    }
}
