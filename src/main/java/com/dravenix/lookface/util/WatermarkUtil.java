/*
 * Adds the watermark image to a given timeline, resolving the image path in the app's external
 * files directory and copying it from assets when it is absent. Sizing and placement match
 * VideoTranscoder's watermark step: the mark is 15% of the longer frame side wide, its height
 * follows the image's aspect ratio, its offset from the anchor corner is a fraction of the frame
 * width, and its opacity is 0.9. Returns false when the image cannot be read or the timeline
 * rejects it.
 */
package com.dravenix.lookface.util;

import android.content.Context;
import android.util.Log;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsSize;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;

import java.io.File;

public  final class WatermarkUtil {
    private static File getExternalDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /*获取视频水印图片路径*/
    private static String getWatermarkPath(Context context) {
        File externalDir = getExternalDir(context);
        File icon_watermark_png = new File(externalDir, "icon_watermark.png");
        if (icon_watermark_png.exists()) {
            return icon_watermark_png.getAbsolutePath();
        } else {
            boolean success = AssetsCopier.copyAssetToDir(context, "icon_watermark.png", externalDir);
            Log.i("VideoTransCodeUtil", "copy water mark success ? " + success);
            // Returns the path even when the copy fails; addWatermark then returns false if the
            // SDK reports no file info for it.
            return icon_watermark_png.getAbsolutePath();
        }
    }

    public  static boolean addWatermark(Context context,NvsStreamingContext streamingContext, NvsTimeline timeline) {
        String waterMarkPath = getWatermarkPath(context);
        // The streaming context is only used here to read the image's file info; the timeline must
        // already exist.
        NvsAVFileInfo avFileInfo = streamingContext.getAVFileInfo(waterMarkPath);
        if (avFileInfo == null) {
            //水印文件不存在
            Log.i("addWatermark", "水印文件不存在");
            return false;
        }
        NvsSize fileVideoStreamDimension = avFileInfo.getVideoStreamDimension(0);
        // Non-positive dimensions reject the image, which also keeps the divisor in the
        // aspect-ratio step nonzero.
        if (fileVideoStreamDimension.width <= 0 || fileVideoStreamDimension.height <= 0) {
            //水印文件有问题
            Log.i("addWatermark", "水印文件有问题");
            return false;
        }
        int watermarkWidth = 0;
        int watermarkHeight = 0;
        int posX = 0, posY = 0;
        if (timeline.getVideoRes().imageWidth > timeline.getVideoRes().imageHeight) {
            // Landscape
            watermarkWidth = timeline.getVideoRes().imageWidth * 15 / 100;
            // Integer arithmetic truncates, so a 1920-wide frame gives a 288-pixel mark and
            // offsets of 28 and 48.
            watermarkHeight = watermarkWidth * fileVideoStreamDimension.height / fileVideoStreamDimension.width;
            posX = timeline.getVideoRes().imageWidth * 15 / 1000;
            posY = timeline.getVideoRes().imageWidth * 25 / 1000;
        } else {
            watermarkWidth = timeline.getVideoRes().imageHeight * 15 / 100;
            watermarkHeight = watermarkWidth * fileVideoStreamDimension.height / fileVideoStreamDimension.width;
            posX = timeline.getVideoRes().imageWidth * 2 / 100;
            posY = timeline.getVideoRes().imageWidth * 3 / 100;
        }
        float opacity = 0.9F;
        int anchorPointCorner = 0;
        if (!timeline.addWatermark(waterMarkPath, watermarkWidth, watermarkHeight, opacity, anchorPointCorner, posX, posY)) {
            //添加水印失败
            Log.i("addWatermark", "添加水印失败");
            return false;
        }
        return true;
    }
}
