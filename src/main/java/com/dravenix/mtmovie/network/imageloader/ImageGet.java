/*
 * Static helpers wrap an image library so callers can load a URL, file, resource id, Uri or GIF
 * into an ImageView or into a target set in the config. Every public load method except loadBitmap
 * and loadImageWithHighPriority passes into load. load picks a GIF, bitmap or cross-fade request
 * from an ImageGetConfig, using defConfig when none is given, and applies at most one
 * transformation. It then sets cache, priority, tag, animation, placeholder, size, listener and
 * target. The remaining methods act on running requests, clear caches, or read the disk cache
 * folder and the cache held in DefaultGlieModule.cache.
 */
package com.dravenix.mtmovie.network.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.b_2;
import com.bumptech.glide.c_2;
import com.bumptech.glide.e_2;
import com.bumptech.glide.g.b.j;
import com.bumptech.glide.g.b.m;
import com.bumptech.glide.g.f;
import com.bumptech.glide.h.c;
import com.bumptech.glide.h_2;
import com.bumptech.glide.i_2;
import com.bumptech.glide.k;
import com.dravenix.mtmovie.network.utils.CheckUtil;

import java.io.File;

/**
 * 图片加载类
 * 对glide的封装
 */
@SuppressWarnings("unchecked")
public class ImageGet  {

    //默认图片加载配置
    public static ImageGetConfig defConfig = new ImageGetConfig.Builder()
            .setScaleType(1)
            .setAsBitmap(true)
            .setDiskCacheStrategy(ImageGetConfig.DiskCache.RESULT)
            .setPrioriy(ImageGetConfig.LoadPriority.NORMAL)
            .build();


    /**
     * 加载网络图片
     * @param iv
     * @param url
     * @param config
     */
    public static void loadImage(ImageView iv, String url, ImageGetConfig config, LoaderListener listener) {
        // The context is taken from the view, so iv must not be null here, and a null url makes
        // load throw IllegalArgumentException.
        load(iv.getContext(), iv, url, config, listener);
    }

    /**
     * 加载本地图片
     * @param iv
     * @param file
     * @param config
     */
    public static void loadFile(ImageView iv, File file, ImageGetConfig config, LoaderListener listener) {
        load(iv.getContext(), iv, file, config, listener);
    }

    /**
     * 加载resid图片
     * @param iv
     * @param resId
     * @param config
     */
    public static void loadResId(ImageView iv, Integer resId, ImageGetConfig config, LoaderListener listener) {
        load(iv.getContext(), iv, resId, config, listener);
    }

    /**
     * 加载uri图片
     * @param iv
     * @param uri
     * @param config
     * @param listener
     */
    public static void loadUri(ImageView iv, Uri uri, ImageGetConfig config, LoaderListener listener) {
        load(iv.getContext(), iv, uri, config, listener);
    }

    /**
     * 加载GIF图片
     * @param iv
     * @param url
     * @param config
     * @param listener
     */
    public static void loadGif(ImageView iv, String url, ImageGetConfig config, LoaderListener listener) {
        // The config is rebuilt with asGif set, so load takes the GIF branch, which is checked
        // before asBitmap even when the caller's config also has asBitmap true.
        config = ImageGetConfig.parseBuilder(config).setAsGif(true).build();
        load(iv.getContext(), iv, url, config, listener);
    }

    /**
     * 加载图片到特定对象
     * @param context
     * @param url
     * @param config
     * @param listener
     */
    public static void loadTarget(Context context, Object url, ImageGetConfig config, LoaderListener listener) {
        // No view is passed, so the image can only go to a simple, view, notification or
        // app-widget target from the config, chosen in setTargetView.
        load(context, null, url, config, listener);
    }

    /**
     * 图片加载
     * @param iv
     * @param url
     * @param config
     */
    private static void load(Context context, ImageView iv, Object url, ImageGetConfig config, LoaderListener listener) {
        // This check sits outside the try, so the exception reaches the caller instead of falling
        // into the catch that shows the error image.
        if(url == null) {
            throw new IllegalArgumentException("objUrl is null");
        }
        if(config == null) {
            // With defConfig the bitmap branch runs, scale type 1 takes the non-zero path, and the
            // RESULT disk cache and NORMAL priority are used.
            config = defConfig;
        }
        try {
            e_2 builder = null;
            // The branches are tried in the order GIF, bitmap, cross-fade, and only the first flag
            // that is true decides the request type.
            if(config.isAsGif()) {
                h_2 genericBuilder = i_2.b(context).a(url).k();
                builder = genericBuilder;
                // A scale type of 0 calls a() and any other value calls b(); the same split is
                // repeated in all three branches.
                if(config.getScaleType() == 0) {
                    genericBuilder.a();
                } else{
                    genericBuilder.b();
                }
            }else if(config.isAsBitmap()) {
                b_2 genericBuilder = i_2.b(context).a(url).j();
                builder = genericBuilder;
                if(config.getScaleType() == 0) {
                    genericBuilder.a();
                } else{
                    genericBuilder.b();
                }
                //图片transform
                if(config.isRoundedCorners()) {//圆角裁剪
                    // Transformations are applied only on the bitmap branch, and only the first
                    // true flag in this chain counts, so a config with both rounded corners and
                    // blur gets only the rounded corners.
                    genericBuilder.a(new RoundedCornersTransformation(context, config.getRadius(), config.getMargin()));
                }else if(config.isCropCircle()) {//圆形裁剪
                    genericBuilder.a(new CropCircleTransformation(context, config.isBorder(), config.getBorderWidth(), config.getBorderColor()));
                }else if(config.isGrayscale()) {//灰度渲染
                    genericBuilder.a(new GrayscaleTransformation(context));
                }else if(config.isBlur()) {//模糊处理
                    // A sampling of 0 falls back to 8, while a sampling of 4 is passed through as
                    // 4.
                    genericBuilder.a(new BlurTransformation(context, config.getRadius(), config.getSampling() != 0 ? config.getSampling() : 8));
                }else if(config.isRotate()) {//旋转
                    genericBuilder.a(new RotateTransformation(context, config.getRotateDegree()));
                }else if(config.isCrop()) {//剪裁
                    // The crop box comes from getSize, and the same size is passed to the builder
                    // again further down when it is non-null.
                    genericBuilder.a(new CropTransformation(context, config.getSize().getWidth(), config.getSize().getHeight(),config.getCropType()));
                }
            }else if(config.isCrossFade()) {
                //渐显效果检测
                c_2 genericBuilder = i_2.b(context).a(url).c();
                builder =  genericBuilder;
                if(config.getScaleType() == 0) {
                    genericBuilder.a();
                }else{
                    genericBuilder.b();
                }
            }
            //磁盘缓存策略
            builder.b(config.getDiskCacheStrategy().getStrategy())
                    .b(config.isSkipMemoryCache())
                    .b(config.getPrioriy().getPriority());
            builder.h();
            // The tag string, or url.toString() when no tag is set, is wrapped in c the same way
            // that clearTarget(Context, String) and getTarget wrap their key.
            if(config.getTag() != null) {
                builder.b(new c(config.getTag()));
            }else{
                builder.b(new c(url.toString()));
            }

            //加载后动画
            if(config.getAnimator() != null) {
                //自定义属性动画
                builder.b(config.getAnimator());
            }else if(config.getAnimResId() != null) {
                //资源动画
                builder.f(config.getAnimResId());
            }

            //原始高清图覆盖
            if(config.getThumbnail() > 0.0f) {//是否缩略图
                // Only positive values are passed, so 0.1f is forwarded while 0 or a negative
                // value skips this step.
                builder.b(config.getThumbnail());
            }

            //错误加载图片
            if(config.getErrorResId() != null) {
                builder.d(config.getErrorResId());
            }
            //占位加载图片
            if(config.getPlaceHolderResId() != null) {
                builder.e(config.getPlaceHolderResId());
            }
            //加载尺寸改变
            if(config.getSize() != null) {
                builder.b(config.getSize().getWidth(), config.getSize().getHeight());
            }
            //加载监听模式
            if(listener != null) {
                // The listener is attached before the target is set, whichever target path
                // follows.
                setListener(builder, listener);
            }
            //设定targetView
            if(config.getThumbnailUrl() != null) {
                //缩略图先加载
                b_2 genericBuilder = i_2.b(context).a(config.getThumbnailUrl()).j();
                // With a thumbnail URL, a second bitmap request for that URL is attached and the
                // result always goes to iv, so setTargetView and any target in the config are
                // skipped.
                builder.b(genericBuilder).a(iv);
            }else{
                setTargetView(builder, config, iv);
            }
        } catch (Exception e) {
            //出现异常加载错误的图片
            if(iv != null && config.getErrorResId() != null) {
                // Any exception raised while building the request ends here; the listener is not
                // told, and the error image is set only when both a view and an error resource
                // exist.
                iv.setImageResource(config.getErrorResId());
            }
        }
    }

    /**
     * 设定加载监听方式
     * @param builder
     * @param listener
     */
    private static void setListener(e_2 builder, final LoaderListener listener) {
        // Both callbacks return false and only forward to the listener; a gif or cross-fade
        // drawable is drawn into a bitmap before it is passed on.
        builder.b(new f<Object, Object>() {
            @Override
            public boolean onException(Exception e, Object objImg, m target, boolean isFirstResource) {
                if(listener != null) {
                    listener.onError();
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object objImg, m target, boolean isFromMemoryCache, boolean isFirstResource) {
                if(listener != null) {
                    listener.onSuccess(toBitmap(resource), isFromMemoryCache, isFirstResource);
                }
                return false;
            }
        });
    }

    /**
     * A non-Drawable resource is cast straight to Bitmap, while a Drawable, such as a GIF or
     * cross-fade result, is drawn into a new ARGB_8888 bitmap.
     */
    private static Bitmap toBitmap(Object resource) {
        if(!(resource instanceof Drawable)) {
            return (Bitmap) resource;
        }
        Drawable drawable = (Drawable) resource;
        // Drawables with no intrinsic size report -1, which is raised to 1, so such a drawable
        // becomes a 1x1 bitmap instead of failing in createBitmap.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The bounds are saved and restored so that drawing at the intrinsic size does not change
        // where the same drawable is laid out elsewhere.
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(bounds);
        return bitmap;
    }

    /**
     * 设定加载target
     * @param builder
     * @param config
     * @param iv
     */
    private static void setTargetView(e_2 builder, ImageGetConfig config, ImageView iv) {
        //设定targetView
        if(config.getSimpleTarget() != null) {
            // The first non-null target wins, in the order simple, view, notification, app widget;
            // only when none is set does the image go to iv.
            builder.a(config.getSimpleTarget());
        }else if(config.getViewTarget() != null) {
            builder.a(config.getViewTarget());
        }else if(config.getNotificationTarget() != null) {
            builder.a(config.getNotificationTarget());
        }else if(config.getAppWidgetTarget() != null) {
            builder.a(config.getAppWidgetTarget());
        }else{
            builder.a(iv);
        }
    }

    /**
     * bitmap单独加载
     * @param context
     * @param objImg
     * @param listener
     */
    public static void loadBitmap(Context context, Object objImg, final BitmapLoadingListener listener) {
        // Null input is reported at once; the callback below forwards both success and a load
        // that fails later.
        if(objImg == null) {
            if(listener != null) {
                listener.onError();
            }
        }else{
            // Nothing is displayed here; the bitmap is handed only to the listener, and the disk
            // cache constant is fixed to RESULT whatever defConfig holds.
            i_2.b(context).a(objImg).j().a(com.bumptech.glide.load.b.b_2.RESULT).c().a(new j<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, com.bumptech.glide.g.a.c<? super Bitmap> glideAnimation) {
                    if(listener != null) {
                        listener.onSuccess(bitmap);
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    if(listener != null) {
                        listener.onError();
                    }
                }
            });
        }
    }

    /**
     * 直接高优先级加载
     * @param objImg
     * @param iv
     * @param listener
     */
    public static void loadImageWithHighPriority(Object objImg, ImageView iv, final LoaderListener listener) {
        if(objImg == null) {
            if(listener != null) {
                listener.onError();
            }
        }else{
            // Unlike the setListener path, the listener receives the Bitmap directly with no
            // conversion, and iv is only dereferenced when objImg is non-null.
            i_2.b(iv.getContext()).a(objImg).j().a(k.HIGH).c().a(new f<Object, Bitmap>() {

                @Override
                public boolean onException(Exception e, Object objImg, m<Bitmap> target, boolean isFirstResource) {
                    if(listener != null) {
                        listener.onError();
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object objImg, m<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    if(listener != null) {
                        listener.onSuccess(resource, isFromMemoryCache, isFirstResource);
                    }
                    return false;
                }
            }).a(iv);
        }
    }

    /**
     * 暂停任务(列表)
     * @param context
     */
    public static void cancelAllTasks(Context context) {
        i_2.b(context).b();
    }

    /**
     * 恢复任务
     * @param context
     */
    public static void resumeAllTasks(final Context context) {
        i_2.b(context).c();
    }

    /**
     * 清除本地缓存
     * @param context
     */
    public static void clearDiskCache(final Context context) {
        // Clearing runs on a new thread, so this method returns before the disk cache is actually
        // cleared.
        new Thread(new Runnable() {
            @Override
            public void run() {
                i_2.a(context).j();
            }
        }).start();
    }

    /**
     * 清除所有缓存
     * @param context
     */
    public static void cleanAll(final Context context) {
        clearDiskCache(context);
        // Because clearDiskCache returns at once, this call runs on the caller's thread while the
        // disk clearing may still be in progress.
        i_2.a(context).i();
    }

    /**
     * 获取当前缓存大小
     * @return 大小（字节为单位）
     */
    public static synchronized long getDiskCacheSize() {
        long cacheSize = 0;

        // The result stays 0 when the path check fails, when the folder does not exist, or when
        // listFiles returns null because the path is not a readable directory.
        if(!CheckUtil.checkNULL(ImageGetConfig.CACHE_DISK_PATH)) {
            File diskCacheFile = new File(ImageGetConfig.CACHE_DISK_PATH);
            if(diskCacheFile != null && diskCacheFile.exists()) {
                File[] files = diskCacheFile.listFiles();
                if(files != null) {
                    // Only files directly inside the folder are summed and subfolders are skipped,
                    // so files of 1000 and 500 bytes next to one subfolder give 1500.
                    for(File file : files) {
                        if(file.isFile()){
                            cacheSize += file.length();
                        }
                    }
                }

            }
        }

        return cacheSize;
    }

    /**
     * 清除对应的target缓存
     * @param key
     */
    public static void clearTarget(Context context, String key) {
        // Nothing happens when the module cache has not been set or the key is null.
        if(DefaultGlieModule.cache != null && key != null) {
            DefaultGlieModule.cache.b(new c(key));
            i_2.a(context).i();
        }
    }

    /**
     * 清除对应的view的target缓存和监听
     * @param view
     */
    public static void clearTarget(View view) {
        i_2.a(view);
    }

    /**
     * 获取缓存的文件对象
     * @param context
     * @param key
     * @return 文件对象
     */
    public static File getTarget(Context context, String key) {
        if(DefaultGlieModule.cache != null && key != null) {
            return DefaultGlieModule.cache.a(new c(key));
        }
        // Null is returned both when the module cache is missing and when no key is given.
        return null;
    }
}
