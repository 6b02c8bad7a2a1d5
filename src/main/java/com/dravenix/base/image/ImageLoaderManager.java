package com.dravenix.base.image;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;

/**
 * 图片加载管理类
 */
public class ImageLoaderManager {

	/**
	 * 
	 * @param context
	 * @param imageView
	 * @param imgUrl
	 * @param placeholder 占位图
	 * @param error 错误时展示图
	 */
	public static void loadImageView(Context context, ImageView imageView, String imgUrl, int placeholder, int error) {
		// There is no empty-URL check here, unlike the transform methods; imgUrl goes to the
		// request as given.
		Glide.with(context).load(imgUrl)
				.placeholder(placeholder)//图片加载缓冲时图片
				.error(error)//加载错误时图片
				.diskCacheStrategy(DiskCacheStrategy.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                .centerCrop()
				.into(imageView);
	}

    /**
     *
     * @param context
     * @param imageView
     * @param imgUrl
     * @param placeholder 占位图
     * @param error 错误时展示图
     */
    public static void loadClipImageView(Context context, ImageView imageView, String imgUrl, int placeholder, int error, int w, int h) {
        // Both sizes must be nonzero to request the server-clipped URL. A negative size still
        // takes this branch, but getClipImageURL then adds no width or height parameters.
        if (w != 0 && h != 0) {
            Glide.with(context).load(ImageUtils.getClipImageURL(imgUrl, w, h))
                    .placeholder(placeholder)//图片加载缓冲时图片
                    .centerCrop()
                    .error(error)//加载错误时图片
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                    .into(imageView);
        } else {
            Glide.with(context).load(imgUrl)
                    .placeholder(placeholder)//图片加载缓冲时图片
                    .error(error)//加载错误时图片
                    .override(w > 0 ? w : Target.SIZE_ORIGINAL, h > 0 ? h : Target.SIZE_ORIGINAL)// 设置为固定大小（像素）
                    .diskCacheStrategy(DiskCacheStrategy.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                    .into(imageView);
        }
    }

	/**
	 * 
	 * @param context
	 * @param imageView
	 * @param imgUrl
     */
	public static void loadImageView(Context context, ImageView imageView, String imgUrl){
        Glide.with(context).load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                .into(imageView);
	}

	/**
	 * 
	 * @param context
	 * @param imageView
	 * @param imgUrl
	 * @param placeholder 占位图
     */
	public static void loadImageView(Context context, ImageView imageView, String imgUrl, int placeholder) {
		Glide.with(context).load(imgUrl)
				.placeholder(placeholder)//图片加载缓冲时图片
				.diskCacheStrategy(DiskCacheStrategy.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
				.into(imageView);
	}

    /**
     *
     * @param context
     * @param imageView
     * @param imgUrl
     * @param w 裁剪宽
     * @param h 裁剪高
     */
    public static void loadClipImageView(Context context, ImageView imageView, String imgUrl, int w, int h) {
        // Same rule as the other loadClipImageView: a zero width or height loads the unclipped
        // URL.
        if (w != 0 && h != 0) {
            Glide.with(context).load(ImageUtils.getClipImageURL(imgUrl, w, h))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                    .into(imageView);
        } else {
            Glide.with(context).load(imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                    .into(imageView);
        }
    }

    /**
     * 
     * @param context
     * @param imageView
     * @param imgUrl
     * @param radius 圆角半径
     * @param placeholder 占位图
     * @param error 错误时展示图
     */
    public static void loadRoundCornerImageView(Context context, ImageView imageView, String imgUrl, int radius, int placeholder, int error){
        // An empty or null URL loads the placeholder resource instead, through the same
        // RoundCornerTransform, so the fallback is rounded too. loadClipRoundCornerImageView falls
        // back to the error resource instead.
        if (TextUtils.isEmpty(imgUrl)) {
            Glide.with(context).load(Integer.valueOf(placeholder))
                    .placeholder(placeholder)//图片加载缓冲时图片
                    .error(error)//加载错误时图片
                    .diskCacheStrategy(DiskCacheStrategy.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                    .bitmapTransform(new RoundCornerTransform(context, radius))
                    .into(imageView);
        } else {
            Glide.with(context).load(imgUrl)
                    .placeholder(placeholder)//图片加载缓冲时图片
                    .error(error)//加载错误时图片
                    .diskCacheStrategy(DiskCacheStrategy.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                    .bitmapTransform(new RoundCornerTransform(context, radius))
                    .into(imageView);
        }
    }

    /**
     *
     * @param context
     * @param imageView
     * @param imgUrl
     * @param radius 圆角半径
     * @param placeholder 占位图
     * @param error 错误时展示图
     */
    public static void loadClipRoundCornerImageView(Context context, ImageView imageView, String imgUrl, int radius, int placeholder, int error, int w, int h){
        // An empty URL shows the error resource, not the placeholder as loadRoundCornerImageView
        // does; the corner transform still applies.
        if (TextUtils.isEmpty(imgUrl)) {
            Glide.with(context).load(Integer.valueOf(error))
                    .placeholder(placeholder)//图片加载缓冲时图片
                    .error(error)//加载错误时图片
                    .diskCacheStrategy(DiskCacheStrategy.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                    .bitmapTransform(new RoundCornerTransform(context, radius))
                    .into(imageView);
        } else if (w != 0 && h != 0) {
            // Clipping happens on the server through the URL; the rounding is then applied locally
            // to whatever image comes back.
            Glide.with(context).load(ImageUtils.getClipImageURL(imgUrl, w, h))
                    .placeholder(placeholder)//图片加载缓冲时图片
                    .error(error)//加载错误时图片
                    .diskCacheStrategy(DiskCacheStrategy.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                    .bitmapTransform(new RoundCornerTransform(context, radius))
                    .into(imageView);
        } else {
            Glide.with(context).load(imgUrl)
                    .placeholder(placeholder)//图片加载缓冲时图片
                    .error(error)//加载错误时图片
                    .diskCacheStrategy(DiskCacheStrategy.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                    .bitmapTransform(new RoundCornerTransform(context, radius))
                    .into(imageView);
        }
    }

    /**
     * 
     * @param context
     * @param imageView
     * @param imgUrl
     * @param placeholder 占位图
     */
    public static void loadCircleImageView(Context context, ImageView imageView, String imgUrl, int placeholder, int error){
        // An empty or null URL shows the error resource cropped to a circle. The overload without
        // an error argument falls back to the placeholder instead.
        if (TextUtils.isEmpty(imgUrl)) {
            Glide.with(context).load(Integer.valueOf(error))
                    .placeholder(placeholder)//图片加载缓冲时图片
                    .error(error)//加载错误时图片
                    .diskCacheStrategy(DiskCacheStrategy.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                    .bitmapTransform(new CircleTransform(context))
                    .into(imageView);
        } else {
            Glide.with(context).load(imgUrl)
                    .placeholder(placeholder)//图片加载缓冲时图片
                    .error(error)//加载错误时图片
                    .diskCacheStrategy(DiskCacheStrategy.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                    .bitmapTransform(new CircleTransform(context))
                    .into(imageView);
        }
    }

    /**
     *
     * @param context
     * @param imageView
     * @param imgUrl
     * @param placeholder 占位图
     */
    public static void loadClipCircleImageView(Context context, ImageView imageView, String imgUrl, int placeholder, int error, int w, int h){
        // The empty-URL test comes before the size test, so getClipImageURL never receives an
        // empty URL from here.
        if (TextUtils.isEmpty(imgUrl)) {
            Glide.with(context).load(Integer.valueOf(error))
                    .placeholder(placeholder)//图片加载缓冲时图片
                    .error(error)//加载错误时图片
                    .diskCacheStrategy(DiskCacheStrategy.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                    .bitmapTransform(new CircleTransform(context))
                    .into(imageView);
        } else if (w != 0 && h != 0) {
            Glide.with(context).load(ImageUtils.getClipImageURL(imgUrl, w, h))
                    .placeholder(placeholder)//图片加载缓冲时图片
                    .error(error)//加载错误时图片
                    .diskCacheStrategy(DiskCacheStrategy.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                    .bitmapTransform(new CircleTransform(context))
                    .into(imageView);
        } else {
            Glide.with(context).load(imgUrl)
                    .placeholder(placeholder)//图片加载缓冲时图片
                    .error(error)//加载错误时图片
                    .diskCacheStrategy(DiskCacheStrategy.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                    .bitmapTransform(new CircleTransform(context))
                    .into(imageView);
        }
    }

    /**
     * 
     * @param context
     * @param imageView
     * @param imgUrl
     * @param placeholder 占位图
     */
    public static void loadCircleImageView(Context context, ImageView imageView, String imgUrl, int placeholder){
        // Without an error resource, an empty URL falls back to the placeholder, still cropped to
        // a circle.
        if (TextUtils.isEmpty(imgUrl)) {
            Glide.with(context).load(Integer.valueOf(placeholder))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                    .bitmapTransform(new CircleTransform(context))
                    .into(imageView);
        } else {
            Glide.with(context).load(imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                    .bitmapTransform(new CircleTransform(context))
                    .into(imageView);
        }
    }

	/**
	 * 
	 * @param context
	 * @param imageView
	 * @param imgUrl
	 * @param height 高
	 * @param width 宽
     */
	public static void loadImageViewResize(Context context, ImageView imageView, String imgUrl, int width, int height){
		// This is the only loader here that sets no disk cache option.
		Glide.with(context).load(imgUrl)
				.override(width, height)
				.into(imageView);
	}

    /**
     *
     * @param context
     * @param imageView
     * @param imgUrl
     * @param factor
     */
    public static void loadImageView(Context context, ImageView imageView, String imgUrl, float factor){
        Glide.with(context).load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                .thumbnail(factor)
                .into(imageView);
    }

    /**
     * 加载gif
     * @param context
     * @param imageView
     * @param resourceId gif资源id
     */
    public static void loadGif(Context context, ImageView imageView, int resourceId){
        // The resource id is boxed so it is passed as an Integer model, the same way the empty-URL
        // fallbacks pass their resource ids.
        Glide.with(context).load(Integer.valueOf(resourceId))
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                .into(imageView);
    }

    /**
     * 清除磁盘缓存
     * @param context
     */
    public static boolean clearDicskCache(final Context context) {
        boolean result;
        try {
            // The main thread is never blocked. There, the clearing runs on a new thread and this
            // method returns at once; on any other thread it runs inline.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }

            // On the main-thread path, true only means the thread was started. A failure inside
            // that thread is not caught here and does not change the result.
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * 清除内存缓存
     * @param context
     */
    public static void clearMemory(Context context){
        Glide.get(context).clearMemory();
    }
}
