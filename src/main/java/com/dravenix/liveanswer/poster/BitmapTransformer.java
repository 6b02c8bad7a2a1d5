/*
 * Crops a bitmap to its centred square and paints that square as a circle on a new ARGB_8888
 * bitmap of the same size.
 */
package com.dravenix.liveanswer.poster;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Shapes the avatar drawn on the quiz poster: the largest centred circle of the bitmap.
 */
final class BitmapTransformer {

    private BitmapTransformer() {
    }

    static Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // The offsets centre the crop: a 300x200 source gives size 200 and crop origin (50, 0).
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                (source.getHeight() - size) / 2, size, size);
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The shader maps square pixels one to one, so a circle of radius size/2 at the centre
        // fills the result and the corners stay transparent.
        float radius = size / 2f;
        new Canvas(result).drawCircle(radius, radius, radius, paint);
        return result;
    }
}
