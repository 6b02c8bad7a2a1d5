/*
 * Transcodes a video with a watermark. It resolves the watermark image in the app's external files
 * directory, copying it from assets on first use, and hands the paths to VideoTranscoder. The
 * listener wrapper turns a success with no output path into a failure, and results are dropped
 * when no listener is given.
 */
package com.dravenix.lookface.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class VideoTranscodeUtil {
    public interface TranscodeListener {
        void onSuccess(VideoTranscoder.TranscodeResult result);

        void onFailed();
    }

    public static void transcodeVideo(Context context, final String inputFile, final String outputFile, final TranscodeListener
            listener) {
        // The watermark path is resolved before transcoding starts; if adding the watermark later
        // fails, the transcoder logs it and still compiles.
        String waterPath = getWatermarkPath(context);
        VideoTranscoder videoTranscoder = new VideoTranscoder();
        videoTranscoder.transcode(new VideoTranscoder.TranscodeParams(inputFile, waterPath, outputFile), new VideoTranscoder.TranscodeCallback() {
            @Override
            public void onSuccess(VideoTranscoder.TranscodeResult transcodeResult) {
                if (listener != null) {
                    if (TextUtils.isEmpty(transcodeResult.outputPath)) {
                        listener.onFailed();
                    } else {
                        listener.onSuccess(transcodeResult);
                    }

                }
            }

            @Override
            public void onFailed() {
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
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
            // The copy result is only logged; the path is returned either way.
            return icon_watermark_png.getAbsolutePath();
        }
    }

    private static File getExternalDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        // Creates the app-specific external files directory if it does not exist yet.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
