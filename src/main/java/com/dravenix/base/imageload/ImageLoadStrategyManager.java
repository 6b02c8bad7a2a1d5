package com.dravenix.base.imageload;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * The image loader in use (Glide): pause/resume the loads of a screen, e.g. while a list flings.
 */
public class ImageLoadStrategyManager implements IImageLoadStrategy {
    private static final ImageLoadStrategyManager INSTANCE = new ImageLoadStrategyManager();

    public static ImageLoadStrategyManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void pause(Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resume(Context context) {
        Glide.with(context).resumeRequests();
    }
}
