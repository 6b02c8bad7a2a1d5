package com.dravenix.base.imageload;

import android.net.Uri;
import android.text.TextUtils;

import com.dravenix.base.image.WebPUtils;

/**
 * URLs of the image proxy, which serves an image sized and clipped for the view. With the system property
 * lookface.server set, the proxy is that server.
 */
public class ImageProxyUrl {
    private static final String PROXY = "https://imgproxy.example/get.ashx?uri=";
    private static final String PROXY_HTTP = "http://imgproxy.example/get.ashx?uri=";
    private static final int DEFAULT_QUALITY = 70;

    public enum SizeType {
        /** width x height as given */
        CUSTOM_SIZE,
        /** no resizing */
        ORIGINAL_SIZE,
        /** square of the given width */
        RATIO_1_1,
        /** width:height = 2:3 from the given width */
        RATIO_2_3
    }

    public enum ClipType {
        FIX_WIDTH_AND_HEIGHT(4), FIX_WIDTH_TRIM_HEIGHT(1), SCALE_TO_FIT(0);

        final int value;

        ClipType(int value) {
            this.value = value;
        }
    }

    private static String proxyBase() {
        String server = System.getProperty("lookface.server");
        if (!TextUtils.isEmpty(server)) {
            return (server.endsWith("/") ? server.substring(0, server.length() - 1) : server) + "/get.ashx?uri=";
        }
        return PROXY;
    }

    public static String createProxyUrl(String url, ImageLoadOptions.ImageSize size, SizeType sizeType, ClipType clipType) {
        return createProxyUrl(url, size, sizeType, clipType, DEFAULT_QUALITY);
    }

    /**
     * The proxy URL of url at that size and quality (1-100); an empty url, a local file or a URL that is
     * already a proxy URL stays as it is.
     */
    public static String createProxyUrl(String url, ImageLoadOptions.ImageSize size, SizeType sizeType,
                                        ClipType clipType, int quality) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))
                || url.startsWith(PROXY) || url.startsWith(PROXY_HTTP) || url.startsWith(proxyBase())) {
            return url;
        }
        StringBuilder sb = new StringBuilder(proxyBase()).append(Uri.encode(url));
        int width = size == null ? 0 : size.width;
        int height = size == null ? 0 : size.height;
        if (sizeType == SizeType.RATIO_1_1) {
            height = width;
        } else if (sizeType == SizeType.RATIO_2_3) {
            height = width * 3 / 2;
        }
        if (sizeType != SizeType.ORIGINAL_SIZE && sizeType != null && width > 0 && height > 0) {
            sb.append("&width=").append(width).append("&height=").append(height);
        }
        sb.append("&quality=").append(quality);
        sb.append("&clipType=").append((clipType == null ? ClipType.FIX_WIDTH_AND_HEIGHT : clipType).value);
        if (WebPUtils.isWebPSupported()) {
            sb.append("&iswebp=true");
        }
        return sb.toString();
    }
}
