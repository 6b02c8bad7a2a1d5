/*
 * Compiles an input video into an output file through the streaming SDK and overlays a watermark
 * image along the way. transcode unpacks its parameters into doTranscode, which restarts the SDK
 * context, builds a timeline sized from the input, appends the clip, adds the watermark and starts
 * compilation. Failures before compilation starts call onFailed on the calling thread, while a
 * started compile reports through the compile callback, which then removes itself from the
 * context. A watermark failure is logged without stopping the compile.
 */
package com.dravenix.lookface.util;

import android.util.Log;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsSize;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.manager.engine.StreamingEffectEngine;
import com.dravenix.lookface.user.UserSession;

import java.util.Hashtable;

public class VideoTranscoder {
    /**
     * Input path, watermark image path and output path for one transcode, filled by the
     * three-argument constructor.
     */
    static class TranscodeParams {
        public String inputPath;
        public String watermarkPath;
        public String outputFile;

        public TranscodeParams() {

        }

        public TranscodeParams(String inputPath, String watermarkPath, String outputFile) {
            this.inputPath = inputPath;
            this.watermarkPath = watermarkPath;
            this.outputFile = outputFile;
        }
    }

    /**
     * Carries the output path given to doTranscode once compilation finishes.
     */
    public static class TranscodeResult {
        public String outputPath;
    }

    interface TranscodeCallback {
        void onSuccess(TranscodeResult transcodeResult);

        void onFailed();
    }

    private boolean succeeded;

    void transcode(TranscodeParams transcodeParams, TranscodeCallback transcodeCallback) {
        doTranscode(transcodeParams.inputPath, transcodeParams.watermarkPath, transcodeParams.outputFile, transcodeCallback);
    }

    private void doTranscode(String inputPath, String watermarkPath, final String outputFile, final TranscodeCallback callback) {
        // Any existing streaming context is closed before a new one is created with the current
        // activity and license path, so this transcode replaces whatever context was active.
        NvsStreamingContext.close();
        final NvsStreamingContext streamingContext = NvsStreamingContext.init(App.getInstance().getCurrentActivity(), UserSession.meisheLicensePath, 1);
        streamingContext.setCompileCallback(new NvsStreamingContext.CompileCallback() {
            @Override
            public void onCompileProgress(NvsTimeline nvsTimeline, int i) {
                Log.e("transcodeVideo", "onCompileProgress : " + i);
            }

            @Override
            public void onCompileFinished(NvsTimeline nvsTimeline) {
                Log.e("transcodeVideo", "onCompileFinished ");
                TranscodeResult transcodeResult = new TranscodeResult();
                transcodeResult.outputPath = outputFile;
                callback.onSuccess(transcodeResult);
                // The callback clears itself after reporting, so the context does not call it for
                // later compiles.
                streamingContext.setCompileCallback(null);
            }

            @Override
            public void onCompileFailed(NvsTimeline nvsTimeline) {
                Log.e("transcodeVideo", "onCompileFailed ");
                callback.onFailed();
                streamingContext.setCompileCallback(null);
            }
        });
        //Size of the input video
        Size size = StreamingEffectEngine.getOrientedSize(streamingContext.getAVFileInfo(inputPath));
        // A zero width or height ends the transcode with onFailed before any timeline is built.
        if (size.height == 0 || size.width == 0) {
            Log.e("transcodeVideo", "视频错误");
            succeeded = false;
            callback.onFailed();
            return;
        }
        NvsVideoResolution resolution = new NvsVideoResolution();
        // Width is rounded down to a multiple of 4 and height to a multiple of 2, so 1082x1921
        // becomes 1080x1920.
        resolution.imageWidth = (size.width / 4) * 4;
        resolution.imageHeight = (size.height / 2) * 2;
        resolution.imagePAR = new NvsRational(1, 1);
        // The timeline runs at 25 frames per second with 44.1 kHz stereo audio.
        NvsRational nvsRational = new NvsRational(25, 1);
        NvsAudioResolution audioRes = new NvsAudioResolution();
        audioRes.sampleRate = 44100;
        audioRes.channelCount = 2;
        final NvsTimeline timeline = streamingContext.createTimeline(resolution, nvsRational, audioRes);
        Hashtable<String, Object> compileConfig = new Hashtable<>();
        int width = size.width;
        int height = size.height;
        // Bitrate uses the unrounded size times five; 1080x1920 gives 10,368,000. A GOP size of 75
        // spans three seconds at 25 fps.
        int bitrate = height * width * 5;
        compileConfig.put("bitrate", bitrate);
        compileConfig.put("gopsize", 75);
        streamingContext.setCompileConfigurations(compileConfig);
        if (timeline == null) {
            //Timeline creation failed
            succeeded = false;
            callback.onFailed();
        } else {
            //Create video track
            NvsVideoTrack videoTrack = timeline.appendVideoTrack();
            //Added clip;
            videoTrack.appendClip(inputPath);
            //Do not use transition effect
            for (int i = 0; i < videoTrack.getClipCount() - 1; i++) {
                videoTrack.setBuiltinTransition(i, null);
            }
            //Add watermark;
            if (!addWatermark(streamingContext,watermarkPath,timeline)) {
                Log.e("transcodeVideo", "添加水印失败");
                succeeded = false;
            }
            //Compile the timeline into the output file
            if (!streamingContext.compileTimeline(timeline, 0, timeline.getDuration(), outputFile, 256,0,0)) {
                Log.e("transcodeVideo", "生成视频失败！");
                succeeded = false;
                callback.onFailed();
                return;
            }
            succeeded = true;
        }
    }

    private boolean addWatermark(NvsStreamingContext streamingContext,String waterPath,NvsTimeline timeline) {
        // Null file info is treated as a missing watermark file.
        NvsAVFileInfo avFileInfo = streamingContext.getAVFileInfo(waterPath);
        if (avFileInfo == null) {
            //水印文件不存在
            Log.i("addWatermark", "水印文件不存在");
            return false;
        }
        // The first video stream's dimensions give the image's aspect ratio; rejecting
        // non-positive sides also keeps the later division by width nonzero.
        NvsSize fileVideoStreamDimension = avFileInfo.getVideoStreamDimension(0);
        if (fileVideoStreamDimension.width <= 0 || fileVideoStreamDimension.height <= 0) {
            //水印文件有问题
            Log.i("addWatermark", "水印文件有问题");
            return false;
        }
        int watermarkWidth = 0;
        int watermarkHeight = 0;
        int posX = 0, posY = 0;
        // A frame counts as landscape only when it is strictly wider than tall, so square frames
        // take the portrait branch. For 1920x1080 and a 200x100 image, the mark is 288 by 144 at
        // offsets 28 and 48.
        if (timeline.getVideoRes().imageWidth > timeline.getVideoRes().imageHeight) {
            // Landscape
            watermarkWidth = timeline.getVideoRes().imageWidth * 15 / 100;
            watermarkHeight = watermarkWidth * fileVideoStreamDimension.height / fileVideoStreamDimension.width;
            posX = timeline.getVideoRes().imageWidth * 15 / 1000;
            posY = timeline.getVideoRes().imageWidth * 25 / 1000;
        } else {
            // Portrait also sizes the mark from the longer side. For 1080x1920 the width is
            // 1920*15/100 = 288, and the offsets are 1080*2/100 = 21 and 1080*3/100 = 32.
            watermarkWidth = timeline.getVideoRes().imageHeight * 15 / 100;
            watermarkHeight = watermarkWidth * fileVideoStreamDimension.height / fileVideoStreamDimension.width;
            posX = timeline.getVideoRes().imageWidth * 2 / 100;
            posY = timeline.getVideoRes().imageWidth * 3 / 100;
        }
        float opacity = 0.9F;
        int anchorPointCorner = 0;
        if (!timeline.addWatermark(waterPath, watermarkWidth, watermarkHeight, opacity, anchorPointCorner, posX, posY)) {
            //添加水印失败
            Log.i("addWatermark", "添加水印失败");
            return false;
        }
        return true;
    }

}
