/*
 * Maps ImageStyle presets to pixel sizes and builds image request URLs for the proxy. processUrl
 * wraps a source address in the proxy's query form unless it already is. getClipImageURL then
 * appends width, height, quality, clip type and an optional WebP flag as extra query parameters.
 * ImageLoaderManager's clip loaders call getClipImageURL when both w and h are nonzero.
 */
package com.dravenix.base.image;

import android.net.Uri;
import android.os.Build;

/**
 * 图片工具类
 */
public class ImageUtils {
    private static final String TAG = "ImageUtils";
    /**
     * Clip-type codes for the proxy; getClipImageURL always sends FIX_WIDTH_AND_HEIGHT (4).
     */
    public static final int SCALE_TO_FIT = 0;
    public static final int FIX_WIDTH_TRIM_HEIGHT = 1;
    public static final int FIX_WIDTH = 2;
    public static final int FIX_WIDTH_OR_HEIGHT = 3;
    public static final int FIX_WIDTH_AND_HEIGHT = 4;
    /**
     * Pixel sizes returned by getWidth and getHeight for each ImageStyle.
     */
    private static final int THUMB_WIDTH = 120;
    private static final int THUMB_HEIGHT = 120;

    private static final int STANDARD_WIDTH = 240;
    private static final int STANDARD_HEIGHT = 366;

    private static final int STANDARD_HOR_WIDTH = 240;
    private static final int STANDARD_HOR_HEIGHT = 160;

    private static final int LARGE_WIDTH = 392;
    private static final int LARGE_HEIGHT = 560;

    /**
     * 图片规格
     */
    public enum ImageStyle {
        LARGE, STANDARD, STANDARD_HOR, THUMB
    }

    /**
     * STANDARD and STANDARD_HOR share a width of 240 and differ only in height. Any style not
     * listed leaves 0, and a null style throws NullPointerException at the switch.
     */
    public static int getWidth(ImageStyle style) {
        int width = 0;
        switch (style) {
            case THUMB:
                width = THUMB_WIDTH;
                break;
            case STANDARD:
            case STANDARD_HOR:
                width = STANDARD_WIDTH;
                break;
            case LARGE:
                width = LARGE_WIDTH;
                break;
        }
        return width;
    }

    public static int getHeight(ImageStyle style) {
        int height = 0;
        switch (style) {
            case THUMB:
                height = THUMB_HEIGHT;
                break;
            case STANDARD:
                height = STANDARD_HEIGHT;
                break;
            case STANDARD_HOR:
                height = STANDARD_HOR_HEIGHT;
                break;
            case LARGE:
                height = LARGE_HEIGHT;
                break;
        }
        return height;
    }

    /**
     * 获得裁剪的图片URL
     * @param url
     * @param width
     * @param height
     * @return
     */
    public static String getClipImageURL(String url, int width, int height) {
        String QUALITY = "70"; // 图片质量
        int CLIPTYPE;

        // processUrl's output already carries the uri query parameter, so every later parameter is
        // joined with "&".
        StringBuffer buffer = new StringBuffer();
        buffer.append(processUrl(url));

        CLIPTYPE = FIX_WIDTH_AND_HEIGHT;
        // A zero or negative dimension drops both size parameters. For example, 240 by 366 adds
        // "&width=240&height=366&quality=70&clipType=4".
        if (width > 0 && height > 0) {
            buffer.append("&width=");
            buffer.append(width);
            buffer.append("&height=");
            buffer.append(height);
        }
        buffer.append("&quality=");
        buffer.append(QUALITY);
        buffer.append("&clipType=");
        buffer.append(CLIPTYPE);

        // The WebP flag is added only on API 16 or later and only when WebPUtils reports support.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (WebPUtils.isWebPSupported()) {
                buffer.append("&iswebp=true");
            }
        }
        return buffer.toString();
    }

    // 替换图片路径
    protected static String processUrl(String src) {
        // The substring test means an already-wrapped URL is returned unchanged and is never
        // wrapped twice. A null src takes the wrapping branch.
        if (src != null && (src.contains("https://imgproxy.example/get.ashx?uri=") || src.contains("http://imgproxy.example/get.ashx?uri="))) {
            return src;
        } else {
            // Uri.encode escapes the source's own "?" and "&" so they are not read as proxy
            // parameters.
            return "https://imgproxy.example/get.ashx?uri=" + Uri.encode(src);
        }
    }
}
