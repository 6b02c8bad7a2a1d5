package com.dravenix.base.image;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.i_2;
import com.bumptech.glide.load.b.b_2;
import com.bumptech.glide.load.g;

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
		i_2.b(context).a(imgUrl)
				.b(placeholder)//图片加载缓冲时图片
				.c(error)//加载错误时图片
				.a(b_2.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                .a()
				.a(imageView);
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
            i_2.b(context).a(ImageUtils.getClipImageURL(imgUrl, w, h))
                    .b(placeholder)//图片加载缓冲时图片
                    .a()
                    .c(error)//加载错误时图片
                    .a()
                    .a(b_2.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                    .a(imageView);
        } else {
            i_2.b(context).a(imgUrl)
                    .b(placeholder)//图片加载缓冲时图片
                    .c(error)//加载错误时图片
                    .a(w, h)// 设置为固定大小（像素）
                    .a(b_2.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                    .a(imageView);
        }
    }

	/**
	 * 
	 * @param context
	 * @param imageView
	 * @param imgUrl
     */
	public static void loadImageView(Context context, ImageView imageView, String imgUrl){
        i_2.b(context).a(imgUrl)
                .a(b_2.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                .a(imageView);
	}

	/**
	 * 
	 * @param context
	 * @param imageView
	 * @param imgUrl
	 * @param placeholder 占位图
     */
	public static void loadImageView(Context context, ImageView imageView, String imgUrl, int placeholder) {
		i_2.b(context).a(imgUrl)
				.b(placeholder)//图片加载缓冲时图片
				.a(b_2.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
				.a(imageView);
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
            i_2.b(context).a(ImageUtils.getClipImageURL(imgUrl, w, h))
                    .a(b_2.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                    .a(imageView);
        } else {
            i_2.b(context).a(imgUrl)
                    .a(b_2.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                    .a(imageView);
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
            i_2.b(context).a(Integer.valueOf(placeholder))
                    .b(placeholder)//图片加载缓冲时图片
                    .c(error)//加载错误时图片
                    .a(b_2.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                    .a(new g[]{new RoundCornerTransform(context, radius)})
                    .a(imageView);
        } else {
            i_2.b(context).a(imgUrl)
                    .b(placeholder)//图片加载缓冲时图片
                    .c(error)//加载错误时图片
                    .a(b_2.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                    .a(new g[]{new RoundCornerTransform(context, radius)})
                    .a(imageView);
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
            i_2.b(context).a(Integer.valueOf(error))
                    .b(placeholder)//图片加载缓冲时图片
                    .c(error)//加载错误时图片
                    .a(b_2.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                    .a(new g[]{new RoundCornerTransform(context, radius)})
                    .a(imageView);
        } else if (w != 0 && h != 0) {
            // Clipping happens on the server through the URL; the rounding is then applied locally
            // to whatever image comes back.
            i_2.b(context).a(ImageUtils.getClipImageURL(imgUrl, w, h))
                    .b(placeholder)//图片加载缓冲时图片
                    .c(error)//加载错误时图片
                    .a(b_2.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                    .a(new g[]{new RoundCornerTransform(context, radius)})
                    .a(imageView);
        } else {
            i_2.b(context).a(imgUrl)
                    .b(placeholder)//图片加载缓冲时图片
                    .c(error)//加载错误时图片
                    .a(b_2.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                    .a(new g[]{new RoundCornerTransform(context, radius)})
                    .a(imageView);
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
            i_2.b(context).a(Integer.valueOf(error))
                    .b(placeholder)//图片加载缓冲时图片
                    .c(error)//加载错误时图片
                    .a(b_2.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                    .a(new g[]{new CircleTransform(context)})
                    .a(imageView);
        } else {
            i_2.b(context).a(imgUrl)
                    .b(placeholder)//图片加载缓冲时图片
                    .c(error)//加载错误时图片
                    .a(b_2.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                    .a(new g[]{new CircleTransform(context)})
                    .a(imageView);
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
            i_2.b(context).a(Integer.valueOf(error))
                    .b(placeholder)//图片加载缓冲时图片
                    .c(error)//加载错误时图片
                    .a(b_2.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                    .a(new g[]{new CircleTransform(context)})
                    .a(imageView);
        } else if (w != 0 && h != 0) {
            i_2.b(context).a(ImageUtils.getClipImageURL(imgUrl, w, h))
                    .b(placeholder)//图片加载缓冲时图片
                    .c(error)//加载错误时图片
                    .a(b_2.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                    .a(new g[]{new CircleTransform(context)})
                    .a(imageView);
        } else {
            i_2.b(context).a(imgUrl)
                    .b(placeholder)//图片加载缓冲时图片
                    .c(error)//加载错误时图片
                    .a(b_2.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                    .a(new g[]{new CircleTransform(context)})
                    .a(imageView);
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
            i_2.b(context).a(Integer.valueOf(placeholder))
                    .a(b_2.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                    .a(new g[]{new CircleTransform(context)})
                    .a(imageView);
        } else {
            i_2.b(context).a(imgUrl)
                    .a(b_2.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                    .a(new g[]{new CircleTransform(context)})
                    .a(imageView);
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
		i_2.b(context).a(imgUrl)
				.a(width, height)
				.a(imageView);
	}

    /**
     *
     * @param context
     * @param imageView
     * @param imgUrl
     * @param factor
     */
    public static void loadImageView(Context context, ImageView imageView, String imgUrl, float factor){
        i_2.b(context).a(imgUrl)
                .a(b_2.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                .a(factor)
                .a(imageView);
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
        i_2.b(context).a(Integer.valueOf(resourceId))
                .k()
                .a(b_2.ALL)// 磁盘缓存策略,ALL:Writes all images to disk cache
                .a(imageView);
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
                        i_2.a(context).j();
                    }
                }).start();
            } else {
                i_2.a(context).j();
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
        i_2.a(context).i();
    }
}
