package com.dravenix.video.photoeditengine;

import android.content.Context;
import android.graphics.Bitmap;

import com.dravenix.video.photoeditengine.operate.OperateView;
import com.dravenix.video.photoeditengine.tools.CropImageView;

/**
 * PhotoEditEngine cannot be directly instantiated, please call the factory method create().
 */
public abstract class PhotoEditEngine {
    /**
     * 修图SDK提供方
     */
    public final static int PHOTO_EDIT_SDK_PROVIDER_MTIME    = 1; // 默认提供方
    public final static int PHOTO_EDIT_SDK_PROVIDER_MEISHE   = 2;

    /**
     * Selects which subclass create builds. Only PHOTO_EDIT_SDK_PROVIDER_MTIME has a case there.
     */
    private static int photoEditSdkProvider = PHOTO_EDIT_SDK_PROVIDER_MTIME;

    /**
     * The single shared engine. Calling create again destroys it, so older references point at a
     * destroyed engine.
     */
    private static PhotoEditEngine instance = null;

    protected IPhotoEditEngineEventHandler eventHandler;

    /**
     * 翻转类型（0左右翻转， 1上下翻转）
     */
    public static final int REVERSE_TYPE_LEFT_RIGHT = 0;
    public static final int REVERSE_TYPE_UP_DOWN = 1;

    /**
     * Values for setImageAspectRatio. They are forwarded unchanged to
     * CropImageView.setAspectRatio.
     */
    public static final int ASPECT_RATIO_TYPE_DEFAULT = 0;
    public static final int ASPECT_RATIO_TYPE_1_1 = 1;
    public static final int ASPECT_RATIO_TYPE_4_3 = 2;
    public static final int ASPECT_RATIO_TYPE_3_4 = 3;
    public static final int ASPECT_RATIO_TYPE_16_9 = 4;

    /**
     * 创建修图引擎实例（已有实例会先被销毁）
     * @param context Android应用上下文
     * @param eventHandler SDK回调监听接口
     * @return 创建后的修图引擎实例
     */
    public synchronized static PhotoEditEngine create(Context context, IPhotoEditEngineEventHandler eventHandler) {
        // The old engine is destroyed before the new one is built, so only one engine holds filter
        // resources at a time. Because the method is synchronized, concurrent callers cannot
        // interleave this swap.
        if (instance != null) {
            instance.destroy();
            instance = null;
        }

        // For any provider other than the Mtime one, instance stays null here.
        switch (photoEditSdkProvider) {
            case PHOTO_EDIT_SDK_PROVIDER_MTIME:
                instance = new MTPhotoEditEngine();
                break;
            default:
                break;
        }

        // The handler is assigned before create(context) runs, so it is already set during
        // initialization.
        if (instance != null)
            instance.eventHandler = eventHandler;

        // A negative result from create discards the engine, and null is returned.
        if (instance.create(context) < 0)
            instance = null;

        return instance;
    }

    /**
     * 销毁修图引擎实例
     */
    public abstract void destroy();

    // Crop，裁剪（begin）---------------------------------------------------------------------------

    /**
     * 生成待裁切的ImageView
     * @param src 待裁切的图片
     * @return 包含裁切框的ImageView
     */
    public abstract CropImageView createCropImageView(Context context, Bitmap src);

    /**
     * 设置所要加载的图片或者截取的区域及其比例
     * @param type 图片截取比例
     * @return 操作结果
     */
    public abstract int setImageAspectRatio(int type);

    /**
     * 翻转图片
     * @param type 翻转类型
     * @return 操作结果
     */
    public abstract int reverseImage(int type);

    /**
     * 旋转图片
     * @param degrees 旋转角度
     * @return 操作结果
     */
    public abstract int rotateImage(int degrees);

    /**
     * 根据指定的比例获取图片中被截取的区域
     * @return 加工后的图片
     */
    public abstract Bitmap getCroppedImage();

    /**
     * 取消截图
     */
    public abstract void destroyCropImageView();

    // Crop，裁剪（end）-----------------------------------------------------------------------------

    // Filter，滤镜（begin）-------------------------------------------------------------------------

    /**
     * 设置license授权文件路径
     * @param licensePath 授权文件路径
     */
    public abstract void setLicensePath(String licensePath);

    /**
     * 设置待处理的图片
     * @param src 待处理的图片
     */
    public abstract void setFilterImage(Bitmap src);

    /**
     * 在setFilterImage后，调用(filterIndex)进行滤镜实时渲染
     * @param filterIndex 滤镜标识
     * @return 加工后的图片
     */
    public abstract Bitmap filterProcess(int filterIndex);

    /**
     * 获取处理已处理后的的图片（需要在filterProcess后调用）
     * @return 加工后的图片
     */
    public abstract Bitmap getFilteredImage();

    // Filter，滤镜（end）---------------------------------------------------------------------------

    // Sticker，贴纸（begin）------------------------------------------------------------------------

    /**
     * 生成所要添加贴纸的ImageView
     * @param src 待添加贴纸的图片
     * @return 用于添加贴纸的ImageView
     */
    public abstract OperateView createStickerView(Context context, Bitmap src);

    /**
     * 添加贴纸到图片上（需要在生成贴纸后调用）
     * @param sticker 待添加的贴纸
     * @return 操作结果
     */
    public abstract int addSticker(Bitmap sticker);

    /**
     * 获取已添加贴纸的图片（需要在addSticker后调用）
     * @return 加工后的图片
     */
    public abstract Bitmap getStickerAddedImage();

    /**
     * 取消贴纸
     */
    public abstract void destroyStickerView();

    // Sticker，贴纸（end）--------------------------------------------------------------------------

    public abstract int create(Context context);
}
