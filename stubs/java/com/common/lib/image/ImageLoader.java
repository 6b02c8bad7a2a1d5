// Replacement for the com.common.lib helper library (the maker's own utils, not published): Glide 3 image loading.
package com.common.lib.image;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class ImageLoader {
    private ImageLoader() {
    }

    /** Loads url into view, sized width x height, showing placeholder while loading and on error. */
    public static void loadImage(ImageView view, Activity activity, String url, int placeholder, int width, int height) {
        if (view == null || activity == null || activity.isFinishing()) {
            return;
        }
        Glide.with(activity).load(url).placeholder(placeholder).error(placeholder)
                .override(width, height).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
    }
}
