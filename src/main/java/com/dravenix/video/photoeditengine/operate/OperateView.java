/*
 * Draws a picture fitted and centred in the view, with sticker bitmaps on top, each placed by its
 * own matrix in the picture's pixel coordinates. onSizeChanged builds the picture-to-view matrix
 * and its inverse. Touches are mapped back through the inverse, so dragging and scaling edit
 * sticker matrices in picture pixels. That is why saveStickerAddedImage can draw the stickers onto
 * a full-size copy with their matrices unchanged.
 */
package com.dravenix.video.photoeditengine.operate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a picture with stickers on it. Stickers are kept in picture coordinates: a finger drags
 * the sticker under it, two fingers scale it. saveStickerAddedImage draws them onto a copy of the
 * picture at its own size.
 */
public class OperateView extends View {
    private final Bitmap mImage;
    private final List<Sticker> mStickers = new ArrayList<>();
    /**
     * Identity until the first onSizeChanged; mInverseMatrix holds its inverse for mapping
     * touches.
     */
    private final Matrix mDisplayMatrix = new Matrix();
    private final Matrix mInverseMatrix = new Matrix();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Sticker mActive;
    private float mLastX;
    private float mLastY;
    /**
     * Finger distance in picture pixels at the last pointer-down or scale step; while it is 0,
     * moves only drag.
     */
    private float mLastSpacing;

    public OperateView(Context context, Bitmap image) {
        super(context);
        mImage = image;
    }

    /** Places the sticker in the centre of the picture, a third of its shorter side wide. */
    public void addSticker(Bitmap bitmap) {
        Sticker sticker = new Sticker(bitmap);
        // For a 900x600 picture and a 100 px wide sticker, scale = 600 / 3 / 100 = 2, so the
        // sticker shows 200 px wide; Math.max avoids dividing by a zero width.
        float scale = Math.min(mImage.getWidth(), mImage.getHeight()) / 3f / Math.max(1, bitmap.getWidth());
        sticker.matrix.postScale(scale, scale);
        // Post-translating by half the leftover space centres the scaled bitmap: (900 - 200) / 2 =
        // 350 px from the left.
        sticker.matrix.postTranslate((mImage.getWidth() - bitmap.getWidth() * scale) / 2f,
                (mImage.getHeight() - bitmap.getHeight() * scale) / 2f);
        mStickers.add(sticker);
        mActive = sticker;
        invalidate();
    }

    public Bitmap saveStickerAddedImage() {
        // Stickers are drawn in list order, so later ones cover earlier ones, as on screen.
        Bitmap result = mImage.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        for (Sticker sticker : mStickers) {
            canvas.drawBitmap(sticker.bitmap, sticker.matrix, mPaint);
        }
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mDisplayMatrix.setRectToRect(new RectF(0, 0, mImage.getWidth(), mImage.getHeight()),
                new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        // If the matrix cannot be inverted, for example for a zero-sized view, invert returns
        // false and leaves mInverseMatrix as it was.
        mDisplayMatrix.invert(mInverseMatrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(mDisplayMatrix);
        canvas.drawBitmap(mImage, 0, 0, mPaint);
        for (Sticker sticker : mStickers) {
            canvas.drawBitmap(sticker.bitmap, sticker.matrix, mPaint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float[] point = {event.getX(), event.getY()};
        mInverseMatrix.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mActive = findSticker(point[0], point[1]);
                mLastX = point[0];
                mLastY = point[1];
                // Returning false when no sticker is hit means the rest of this gesture is not
                // delivered to this view.
                return mActive != null;
            case MotionEvent.ACTION_POINTER_DOWN:
                mLastSpacing = spacing(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mActive == null) {
                    break;
                }
                if (event.getPointerCount() >= 2 && mLastSpacing > 0) {
                    float spacing = spacing(event);
                    // Scaling uses the ratio of new to last spacing, for example 150 / 100 = 1.5,
                    // around the sticker's current centre so the sticker grows in place.
                    float scale = spacing / mLastSpacing;
                    RectF bounds = mActive.bounds();
                    mActive.matrix.postScale(scale, scale, bounds.centerX(), bounds.centerY());
                    mLastSpacing = spacing;
                } else {
                    mActive.matrix.postTranslate(point[0] - mLastX, point[1] - mLastY);
                }
                mLastX = point[0];
                mLastY = point[1];
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // If pointer 0 lifts, pointer 1 remains, otherwise pointer 0 does; its position
                // becomes the drag origin so the sticker does not jump.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                float[] rest = {event.getX(keep), event.getY(keep)};
                mInverseMatrix.mapPoints(rest);
                mLastX = rest[0];
                mLastY = rest[1];
                break;
            }
            default:
                break;
        }
        return true;
    }

    private Sticker findSticker(float x, float y) {
        // Searching from the end picks the sticker drawn last, which is the one on top.
        for (int i = mStickers.size() - 1; i >= 0; i--) {
            if (mStickers.get(i).bounds().contains(x, y)) {
                return mStickers.get(i);
            }
        }
        return null;
    }

    private float spacing(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        // Dividing by the display scale gives the distance in picture pixels; the 0.0001 floor
        // avoids dividing by zero.
        return (float) Math.sqrt(dx * dx + dy * dy) / Math.max(0.0001f, mDisplayMatrix.mapRadius(1f));
    }

    private static class Sticker {
        final Bitmap bitmap;
        final Matrix matrix = new Matrix();

        Sticker(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        RectF bounds() {
            RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(rect);
            return rect;
        }
    }
}
