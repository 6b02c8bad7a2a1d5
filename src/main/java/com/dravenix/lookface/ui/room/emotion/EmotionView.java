/*
 * Shows an emotion image centered over a parent and clears it three seconds later. show reuses the
 * parent's top EmotionView or adds a full-size one. showEmotion asks EmotionManager for a local
 * path or remote URL and loads it with Glide, using this view as the request listener. When a
 * remote URL loads, the bitmap goes back to EmotionManager.saveBitmap under the id remembered in
 * pendingPaths, so later shows of that id can read the cached file.
 */
package com.dravenix.lookface.ui.room.emotion;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dravenix.base.utils.MLogWriter;
import com.dravenix.base.utils.MScreenUtils;

import java.util.HashMap;
import java.util.Map;

public class EmotionView extends FrameLayout implements RequestListener, Runnable {
    /**
     * Maps each remote URL being loaded to its emotion id, so onImageLoaded can tell saveBitmap
     * which id the bitmap belongs to.
     */
    private Map<String, Long> pendingPaths = new HashMap<>();

    private ImageView imageView;
    private MLogWriter logger;

    /**
     * Set on detach; after that, loaded bitmaps are neither saved nor shown.
     */
    private boolean detached;

    /**
     * True while an image is on screen and a hide is scheduled.
     */
    private boolean visible;

    public EmotionView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        logger = new MLogWriter("EmotionView");
        imageView = new AppCompatImageView(getContext());

        // The image area is a fixed 100dp square, and the CENTER scale type draws the bitmap
        // unscaled in its middle.
        final int emojiSize = MScreenUtils.dp2px(getContext(), 100.0F);
        final LayoutParams params = new LayoutParams(emojiSize, emojiSize);
        params.gravity = Gravity.CENTER;

        imageView.setScaleType(ImageView.ScaleType.CENTER);

        addView(imageView, params);
    }

    public static void show(ViewGroup parent, long id) {
        final int childCount = parent.getChildCount();

        if (childCount > 0) {
            // Only the last child, which is drawn on top, is checked, so an EmotionView below
            // other children is not reused.
            final View bottomChild = parent.getChildAt(childCount - 1);
            if (bottomChild instanceof EmotionView) {
                if (parent.indexOfChild(bottomChild) != childCount - 1) {
                    parent.removeView(bottomChild);
                    parent.addView(bottomChild);
                }

                ((EmotionView) bottomChild).showEmotion(id);

                return;
            }
        }

        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        final EmotionView emotionView = new EmotionView(parent.getContext());
        parent.addView(emotionView, params);

        emotionView.showEmotion(id);
    }

    private void showEmotion(long id) {
        final EmotionManager emotionManager = EmotionManager.getInstance();
        final String imagePath = emotionManager.getImagePath(id);

        logger.i("show " + imagePath);

        if (!TextUtils.isEmpty(imagePath)) {
            // Local paths need no saving, so only URLs are remembered.
            if (!isLocalPath(imagePath)) {
                pendingPaths.put(imagePath, id);
            }
            loadImage(imagePath);
        }
    }

    private void loadImage(String imagePath) {
        Glide.with(getContext()).load(imagePath).asBitmap()
                .listener(this)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    @Override
    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {

        logger.i("load exception " + model);

        // A failure while an image is showing keeps that image; returning true tells Glide the
        // event is handled, so it sets no error drawable itself.
        if (!visible) {
            imageView.setImageDrawable(null);
        }

        return true;
    }

    @Override
    public boolean onResourceReady(Object theBitmap, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        return onImageLoaded((Bitmap) theBitmap, model, target, isFromMemoryCache, isFirstResource);
    }

    public boolean onImageLoaded(Bitmap theBitmap, Object model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        logger.i("load success " + model);

        // A new load while an image is showing cancels the pending hide, so the three-second timer
        // restarts from this image.
        if (visible) {
            removeCallbacks(this);
        }

        if (!isLocalPath(String.valueOf(model))) {
            if (!detached) {
                EmotionManager.getInstance().saveBitmap(theBitmap, pendingPaths.get(model), String.valueOf(model));
            }

        }

        visible = true;
        postDelayed(this, 3000);

        // Returning true after detach stops Glide from putting the bitmap into the image view;
        // false lets Glide display it.
        return detached;
    }

    @Override
    public void run() {
        visible = false;
        logger.i("hide emotion");
        imageView.setImageDrawable(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        detached = true;

        removeCallbacks(this);
        pendingPaths.clear();
    }

    private boolean isLocalPath(String imagePath) {
        // Paths built from the cache directory are absolute, so a leading slash separates them
        // from remote URLs.
        return imagePath.startsWith("/");
    }
}
