// Replacement for the PictureSelector library: the options a selection was opened with.
package com.luck.picture.lib.config;

import java.io.Serializable;

public final class PictureSelectionConfig implements Serializable {
    public int mimeType = PictureMimeType.ofAll();
    public boolean camera;
    public int themeStyleId;
    public int selectionMode = PictureConfig.MULTIPLE;
    public int maxSelectNum = 9;
    public int minSelectNum = 0;
    public int imageSpanCount = 4;
    public boolean enablePreview;
    public boolean enPreviewVideo;
    public boolean isCamera = true;
    public boolean zoomAnim = true;
    public boolean isGif;
    public boolean enableCrop;
    public boolean isCompress;
    public boolean hideBottomControls = true;
    public boolean freeStyleCropEnabled;
    public boolean circleDimmedLayer;
    public boolean showCropFrame = true;
    public boolean showCropGrid = true;
    public int aspectRatioX;
    public int aspectRatioY;
    public int cropWidth;
    public int cropHeight;
    public int overrideWidth;
    public int overrideHeight;
}
