/*
 * Collects a request's settings in a Builder and, on showload, turns them into one Glide bitmap
 * request. The request uses the URL from getLoadUrl, placeholder and error images, an override
 * size, a blur followed by a circle or round-corner crop, and a listener that reports to the
 * callback. The result goes into an ImageView, onto the background of any other view or, with no
 * view, only to the callback. Builders made without a context use the app context set by init, so
 * init must run first.
 */
package com.dravenix.base.imageload;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.dravenix.base.image.CircleTransform;
import com.dravenix.base.image.RoundCornerTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads an image (Glide): ImageHelper.with(context, sizeType, clipType).override(w, h).placeholder(..)
 * .view(imageView).load(url).callback(..).showload(). With a size type and an override size the URL is
 * asked from the image proxy at that size (ImageProxyUrl).
 */
public class ImageHelper {

    /**
     * Set by init and null until then; every with() that passes no context relies on it.
     */
    private static Context sAppContext;
    private static IImageLoadStrategy.Config sConfig;

    public static void init(Context context, IImageLoadStrategy.Config config) {
        sAppContext = context.getApplicationContext();
        sConfig = config;
    }

    public static Builder with() {
        return new Builder(sAppContext, null, null);
    }

    public static Builder with(ImageProxyUrl.SizeType sizeType, ImageProxyUrl.ClipType clipType) {
        return new Builder(sAppContext, sizeType, clipType);
    }

    public static Builder with(Context context) {
        return new Builder(context, null, null);
    }

    public static Builder with(Activity activity) {
        return new Builder(activity, null, null);
    }

    /**
     * A fragment not attached to an activity gives a null context, which the Builder replaces with
     * the app context.
     */
    public static Builder with(Fragment fragment) {
        return new Builder(fragment.getActivity(), null, null);
    }

    public static Builder with(Context context, ImageProxyUrl.SizeType sizeType, ImageProxyUrl.ClipType clipType) {
        return new Builder(context, sizeType, clipType);
    }

    public static Builder with(Activity activity, ImageProxyUrl.SizeType sizeType, ImageProxyUrl.ClipType clipType) {
        return new Builder(activity, sizeType, clipType);
    }

    public static Builder with(Fragment fragment, ImageProxyUrl.SizeType sizeType, ImageProxyUrl.ClipType clipType) {
        return new Builder(fragment.getActivity(), sizeType, clipType);
    }

    public static class Builder {
        private final Context context;
        private final ImageProxyUrl.SizeType sizeType;
        private final ImageProxyUrl.ClipType clipType;
        /**
         * Width and height stay 0 until override is called; 0 in either means no resize and no
         * proxy URL.
         */
        private int width;
        private int height;
        private boolean cropCircle;
        private int cornerRadius;
        private int placeholder;
        private int error;
        private int blurRadius;
        private int blurSampling = 1;
        private View view;
        private String url;
        private boolean resource;
        private ImageShowLoadCallback callback;

        Builder(Context context, ImageProxyUrl.SizeType sizeType, ImageProxyUrl.ClipType clipType) {
            // Example: with((Context) null) still loads through sAppContext; if init never ran,
            // both are null and showload and download do nothing.
            this.context = context != null ? context : sAppContext;
            this.sizeType = sizeType;
            this.clipType = clipType;
        }

        public Builder override(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder cropCircle() {
            cropCircle = true;
            return this;
        }

        /**
         * Rounds the corners (radius in px); margin and corner type are kept for callers, all corners are
         * rounded.
         */
        public Builder roundedCorners(int radius, int margin, Enum<?> cornerType) {
            cornerRadius = radius;
            return this;
        }

        public Builder placeholder(int resId) {
            placeholder = resId;
            return this;
        }

        public Builder error(int resId) {
            error = resId;
            return this;
        }

        /**
         * @param radius   blur radius in px of the scaled-down image
         * @param sampling the image is scaled down by this factor before blurring
         */
        public Builder blur(int radius, int sampling) {
            blurRadius = radius;
            // Sampling below 1 becomes 1, which also keeps BlurTransform from dividing by zero.
            blurSampling = Math.max(1, sampling);
            return this;
        }

        /**
         * The view that shows the image: an ImageView shows it as its image, any other view as its background.
         */
        public Builder view(View view) {
            this.view = view;
            return this;
        }

        public Builder load(String url) {
            this.url = url;
            resource = false;
            return this;
        }

        /**
         * Loads a drawable resource of the app (never through the image proxy).
         */
        public Builder load(int resId) {
            // The resource flag keeps this URI out of the image proxy; with no context the URL is
            // null.
            this.url = context == null ? null : "android.resource://" + context.getPackageName() + "/" + resId;
            resource = true;
            return this;
        }

        public Builder callback(ImageShowLoadCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * The URL that is loaded: the proxy URL at the override size when a size type is set.
         */
        public String getLoadUrl() {
            // Example: a size type, override(200, 100) and a network URL give the proxy URL for
            // 200x100, using FIX_WIDTH_AND_HEIGHT when no clip type was given; override(200, 0) or
            // a resource gives the URL unchanged.
            if (sizeType != null && width > 0 && height > 0 && !resource) {
                return ImageProxyUrl.createProxyUrl(url, new ImageLoadOptions.ImageSize(width, height), sizeType,
                        clipType == null ? ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT : clipType);
            }
            return url;
        }

        /**
         * Fetches the image into the disk cache without showing it.
         */
        public void download() {
            if (context == null) {
                return;
            }
            // Without an override, the image is fetched at its original size.
            Glide.with(context).load(getLoadUrl()).downloadOnly(width > 0 ? width : Target.SIZE_ORIGINAL,
                    height > 0 ? height : Target.SIZE_ORIGINAL);
        }

        public void showload() {
            // A finishing activity gets no new load, since its views are going away.
            if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
                return;
            }
            RequestManager manager = Glide.with(context);
            BitmapRequestBuilder<String, Bitmap> request = manager.load(getLoadUrl()).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            if (placeholder != 0) {
                request = request.placeholder(placeholder);
            }
            // Without an error image, the placeholder is shown on failure too.
            if (error != 0) {
                request = request.error(error);
            } else if (placeholder != 0) {
                request = request.error(placeholder);
            }
            if (width > 0 && height > 0) {
                request = request.override(width, height);
            }
            List<Transformation<Bitmap>> transforms = new ArrayList<>();
            // The blur runs before the crop so that the crop's edges stay sharp; a circle crop
            // takes precedence over rounded corners.
            if (blurRadius > 0) {
                transforms.add(new BlurTransform(context, blurRadius, blurSampling));
            }
            if (cropCircle) {
                transforms.add(new CircleTransform(context));
            } else if (cornerRadius > 0) {
                transforms.add(new RoundCornerTransform(context, cornerRadius));
            }
            if (!transforms.isEmpty()) {
                @SuppressWarnings("unchecked")
                Transformation<Bitmap>[] array = transforms.toArray(new Transformation[0]);
                request = request.transform(array);
            }
            final ImageShowLoadCallback cb = callback;
            if (cb != null) {
                request = request.listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        cb.onLoadFailed();
                        // Returning false in both lets Glide go on to show the error image or the
                        // bitmap on the target, so the callback comes in addition to the display.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        cb.onLoadCompleted(resource);
                        return false;
                    }
                });
            }
            if (view instanceof ImageView) {
                request.into((ImageView) view);
            } else if (view != null) {
                request.into(new ViewTarget<View, Bitmap>(view) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The bitmap replaces the view's background and is not shown as content.
                        view.setBackground(new BitmapDrawable(view.getResources(), resource));
                    }
                });
            } else {
                // With no view the load still runs, and only the callback sees the bitmap.
                request.into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    }
                });
            }
        }
    }

    /**
     * Box blur (three passes) of the image scaled down by sampling.
     */
    static class BlurTransform extends BitmapTransformation {
        private final int radius;
        private final int sampling;

        BlurTransform(Context context, int radius, int sampling) {
            super(context);
            this.radius = radius;
            this.sampling = sampling;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // Example: a 400x300 source with sampling 4 becomes 100x75, each side at least 1
            // pixel; the blurred bitmap is returned at this small size.
            int w = Math.max(1, source.getWidth() / sampling);
            int h = Math.max(1, source.getHeight() / sampling);
            Bitmap small = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(small);
            // Scaling the canvas draws the whole source, filtered, into the small bitmap.
            canvas.scale(1f / sampling, 1f / sampling);
            canvas.drawBitmap(source, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
            int[] pixels = new int[w * h];
            small.getPixels(pixels, 0, w, 0, 0, w, h);
            // Three passes of a box blur approximate a Gaussian blur of the full radius; example:
            // radius 9 gives r = 3, a window of 7 pixels per pass.
            int r = Math.max(1, radius / 3);
            for (int pass = 0; pass < 3; pass++) {
                pixels = boxBlur(pixels, w, h, r, true);
                pixels = boxBlur(pixels, w, h, r, false);
            }
            small.setPixels(pixels, 0, w, 0, 0, w, h);
            return small;
        }

        private static int[] boxBlur(int[] in, int w, int h, int r, boolean horizontal) {
            // Each pass writes to a new array, so pixels already blurred in the same pass are
            // never read back.
            int[] out = new int[in.length];
            int lines = horizontal ? h : w;
            int len = horizontal ? w : h;
            for (int line = 0; line < lines; line++) {
                for (int i = 0; i < len; i++) {
                    int a = 0, red = 0, g = 0, b = 0, n = 0;
                    // The window is clipped at the edges and n counts only the pixels inside it,
                    // so edge pixels average fewer neighbours: at i = 0 with r = 3 the window is
                    // 0..3 and n = 4.
                    for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                        int p = horizontal ? in[line * w + k] : in[k * w + line];
                        // The unsigned shift reads alpha as 0..255; each channel is averaged
                        // separately and packed back in ARGB order.
                        a += p >>> 24;
                        red += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        n++;
                    }
                    int value = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
                    out[horizontal ? line * w + i : i * w + line] = value;
                }
            }
            return out;
        }

        @Override
        public String getId() {
            // Radius and sampling are part of the id, so Glide caches each blur setting
            // separately.
            return "ImageHelper.BlurTransform" + radius + "x" + sampling;
        }
    }
}
