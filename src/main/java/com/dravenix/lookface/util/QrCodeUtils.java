/*
 * Turns a string into a black-and-white QR bitmap of the requested size with ZXing, optionally
 * drawing a logo scaled to a fifth of the code's width over its centre. The four-argument
 * encodeQrCode does the encoding and pixel copy, then hands the result to overlayLogo when a logo
 * is given; the three-argument form passes no logo. Encoding failures are printed and yield null.
 */
package com.dravenix.lookface.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * QR Code Generate
 */
public class QrCodeUtils {

    public static Bitmap encodeQrCode(String str, int width, int height) {
        return encodeQrCode(str, width, height, null);
    }

    public static Bitmap encodeQrCode(String str, int width, int height, Bitmap overlayImage) {
        try {
            Bitmap bitmap = null;
            // Null or empty input returns null without encoding.
            if (str != null && !"".equals(str)) {
                Map<EncodeHintType, Object> hints = new HashMap<>();
                //设置字符编码    
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                //设置二维码容错率    
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                //设置二维码边距    
                hints.put(EncodeHintType.MARGIN, 2);
                // 生成二维码  
                BitMatrix binMatrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, width, height, hints);
                // Row-major buffer: module (x = j, y = i) lands at i * width + j, e.g. width 200
                // puts (5, 3) at 605. Set bits become opaque black, the rest opaque white.
                int[] pixels = new int[width * height];
                // 按行扫描生成像素点  
                for (int i = 0; i < height; i++) {
                    for (int j = 0; j < width; j++) {
                        if (binMatrix.get(j, i))
                            pixels[i * width + j] = 0xff000000;
                        else
                            pixels[i * width + j] = 0xffffffff;
                    }
                }
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

                if (overlayImage != null)
                    return overlayLogo(bitmap, overlayImage);
                else
                    return bitmap;
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * overlay logo in middle of QR code
     */
    private static Bitmap overlayLogo(Bitmap qrCode, Bitmap logo) {
        Bitmap bitmap = null;
        if (qrCode == null) {
            return null;
        } else if (logo == null) {
            return qrCode;
        }

        int qrCodeWidth = qrCode.getWidth();
        int qrCodeHeight = qrCode.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        // A zero-size code yields null, while a zero-size logo leaves the plain code.
        if (qrCodeWidth == 0 || qrCodeHeight == 0) {
            return null;
        } else if (logoWidth == 0 || logoHeight == 0) {
            return qrCode;
        }

        // Scales the logo so its drawn width is a fifth of the code's, e.g. a 500 px code and a
        // 250 px logo give 500 / 5 / 250 = 0.4, drawing it 100 px wide; height uses the same
        // factor.
        float scaleFactor = qrCodeWidth * 1.0f / 5 / logoWidth;
        bitmap = Bitmap.createBitmap(qrCodeWidth, qrCodeHeight, Bitmap.Config.ARGB_8888);

        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(qrCode, 0, 0, null);
            // Scaling about the centre and then drawing the logo at its centred unscaled position
            // keeps it centred after scaling.
            canvas.scale(scaleFactor, scaleFactor, qrCodeWidth / 2, qrCodeHeight / 2);
            canvas.drawBitmap(logo, (qrCodeWidth - logoWidth) / 2, (qrCodeHeight - logoHeight) / 2, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            // Any drawing failure returns null rather than a partly drawn bitmap.
            bitmap = null;
            e.getStackTrace();
        }

        return bitmap;
    }
}
