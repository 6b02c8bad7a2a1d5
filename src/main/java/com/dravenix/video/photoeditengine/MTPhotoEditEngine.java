/*
 * Implements the photo-edit engine by delegating to three helpers: a crop view, a sticker view and
 * a CPU filter. create builds and initialises the filter with the context and always returns 0.
 * The crop and sticker views exist only between their create...View call and the matching
 * destroy...View or destroy. Each operation on a missing helper does nothing and returns 0, null
 * or nothing, so calls made out of order fail quietly. The filter path runs setFilterImage, then
 * filterProcess, then getFilteredImage.
 */
package com.dravenix.video.photoeditengine;

import android.content.Context;
import android.graphics.Bitmap;

import com.dravenix.video.photoeditengine.operate.OperateView;
import com.dravenix.video.photoeditengine.tools.CropImageView;

public class MTPhotoEditEngine extends PhotoEditEngine {
    private Context mContext;
    private CropImageView mCropImageView;
    private OperateView mStickerView;
    private STCPUFilter mFilter;

    @Override
    public int create(Context context) {
        mContext = context;
        mFilter = new STCPUFilter();
        mFilter.onCreate(mContext);
        return 0;
    }

    /**
     * Releases all three helpers and nulls them, so afterwards the filter calls do nothing until
     * create runs again.
     */
    @Override
    public void destroy() {
        if (mCropImageView != null) {
            mCropImageView.destroyDrawingCache();
            mCropImageView = null;
        }

        if (mFilter != null) {
            mFilter.destroy();
            mFilter = null;
        }

        if (mStickerView != null) {
            mStickerView.destroyDrawingCache();
            mStickerView = null;
        }
    }

    @Override
    public CropImageView createCropImageView(Context context, Bitmap src) {
        // A null source returns null and leaves any existing crop view in place as the crop
        // target.
        if (src == null)
            return null;

        mCropImageView = new CropImageView(context);
        mCropImageView.setImageBitmap(src);

        return mCropImageView;
    }

    @Override
    public int setImageAspectRatio(int type) {
        if (mCropImageView != null)
            mCropImageView.setAspectRatio(type);

        return 0;
    }

    @Override
    public int reverseImage(int type) {
        if (mCropImageView != null)
            mCropImageView.reverseImage(type);

        return 0;
    }

    @Override
    public int rotateImage(int degrees) {
        if (mCropImageView != null)
            mCropImageView.rotate(degrees);

        return 0;
    }

    @Override
    public Bitmap getCroppedImage() {
        if (mCropImageView != null)
            return mCropImageView.getCroppedImage();
        else
            return null;
    }

    @Override
    public void destroyCropImageView() {
        if (mCropImageView != null) {
            mCropImageView.destroyDrawingCache();
            mCropImageView = null;
        }
    }

    @Override
    public void setLicensePath(String licensePath) {
        // The path reaches the filter before enablePreProcess, which builds a native filter only
        // when none exists; after create one already does.
        if (mFilter != null) {
            mFilter.setLicensePath(licensePath);

            mFilter.enablePreProcess(mContext);
        }
    }

    @Override
    public void setFilterImage(Bitmap src) {
        if (mFilter != null)
            mFilter.setFilterImage(src);
    }

    @Override
    public Bitmap filterProcess(int index) {
        if (mFilter != null)
            return mFilter.filterProcess(index);

        return null;
    }

    @Override
    public Bitmap getFilteredImage() {
        if (mFilter != null) {
            return mFilter.getFilteredImage();
        }

        return null;
    }

    @Override
    public OperateView createStickerView(Context context, Bitmap src) {
        if (src == null)
            return null;

        // Each call replaces the sticker target, so addSticker and getStickerAddedImage act on the
        // newest view.
        mStickerView = new OperateView(context, src);
        return mStickerView;
    }

    @Override
    public int addSticker(Bitmap sticker) {
        if (mStickerView != null) {
            // A null sticker is ignored and still reports 0.
            if (sticker != null)
                mStickerView.addSticker(sticker);
        }

        return 0;
    }

    @Override
    public Bitmap getStickerAddedImage() {
        if (mStickerView != null)
            return mStickerView.saveStickerAddedImage();
        else
            return null;
    }

    @Override
    public void destroyStickerView() {
        if (mStickerView != null) {
            mStickerView.destroyDrawingCache();
            mStickerView = null;
        }
    }
}
