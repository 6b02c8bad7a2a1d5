/*
 * Renders a text as a black-on-white QR code bitmap and places it in an ImageView. The bitmap is
 * square and matches the view's larger side, or 300 px when the view has no size yet.
 */
package com.dravenix.base.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class MQrUtils {

    /**
     * Draws the QR code of text into the view, sized to the view (300 px when it is not laid out yet).
     */
    public static void createQrImage(String text, ImageView view) {
        if (text == null || view == null) {
            return;
        }
        // Uses the larger side so the square covers the view in both directions; before layout
        // both sides are 0, which leads to the fallback.
        int size = Math.max(view.getWidth(), view.getHeight());
        if (size <= 0) {
            size = 300;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets non-ASCII text encode correctly.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Sets a quiet zone of one module, so the code fills more of the square.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            // The pixels are stored row by row, one row after another, so pixel (x, y) is at y *
            // size + x; with size 300, (10, 2) lands at 610.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            // The stride equals size because the rows have no padding between them.
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            view.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // If encoding fails, the view keeps its old image and only the message is logged.
            MLogWriter.e("MQrUtils", e.getMessage());
        }
    }
}
