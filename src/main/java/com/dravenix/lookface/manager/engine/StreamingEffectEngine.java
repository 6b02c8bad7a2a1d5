/*
 * Adds a BeautyRenderer as a custom capture video effect on NvsStreamingContext and forwards
 * beauty calls to it. initStreaming must run first, reusing an existing streaming context or
 * initializing one with the session license path, because startCaptureEffect uses streamingContext
 * without a check. streamingContext and captureEffect are static, while the effect index belongs
 * to the instance. Level setters return -1 and the other calls do nothing while no renderer is
 * active.
 */
package com.dravenix.lookface.manager.engine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsSize;
import com.meicam.sdk.NvsStreamingContext;
import com.dravenix.lookface.manager.beauty.BeautyRenderer;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.Size;

public class StreamingEffectEngine extends EffectController {

    /**
     * Index of the appended effect in the capture chain, or -1 when none is attached.
     */
    private int captureEffectIndex = -1;
    private static NvsStreamingContext streamingContext;
    private static BeautyRenderer captureEffect;

    private static StreamingEffectEngine instance;

    private StreamingEffectEngine() {

    }

    static StreamingEffectEngine getInstance() {
        if (instance == null) {
            synchronized (StreamingEffectEngine.class) {
                if (instance == null) {
                    instance = new StreamingEffectEngine();
                }
            }
        }
        return instance;
    }

    public NvsStreamingContext initStreaming(Activity activity) {

        streamingContext = NvsStreamingContext.getInstance();
        if (streamingContext == null) {
            streamingContext = NvsStreamingContext.init(activity,
                    UserSession.meisheLicensePath);
        }
        return streamingContext;
    }

    public void startCaptureEffect(Context context) {
        // Any previous renderer is detached first, so only one is appended at a time.
        stopCaptureEffect();
        captureEffect = new BeautyRenderer();
        initCaptureEffect(context.getApplicationContext(), captureEffect);
        // The index is kept so stopCaptureEffect can remove this exact effect.
        captureEffectIndex = streamingContext.appendCustomCaptureVideoFx(captureEffect).getIndex();
        // Saved grades go to BeautyManager's current engine, which reaches this renderer only if
        // useFaceEngine selected it.
        BeautyManager.applySavedSettings();
    }

    public void stopCaptureEffect() {
        // Cleared first so forwarded calls become no-ops during teardown.
        captureEffect = null;
        if (streamingContext != null) {
            streamingContext.stop();
            if (captureEffectIndex >= 0) {
                streamingContext.removeCaptureVideoFx(captureEffectIndex);
                // Reset to -1 so a second stop does not remove an index again.
                captureEffectIndex = -1;
            }
        }
    }


    public static Size getOrientedSize(NvsAVFileInfo info) {
        // 获取视频源分辨率
        NvsSize videoResolution = info.getVideoStreamDimension(0);
        // 获取视频角度
        int rotation = info.getVideoStreamRotation(0);
        Size orientedResolution;
        // 根据角度调整视频源分辨率的width和height，1、3 为 90°、270°
        switch (rotation) {
            // A 1920x1080 stream with rotation 1 gives 1080x1920; other rotations keep 1920x1080.
            case 1:
            case 3:
                orientedResolution = new Size(videoResolution.height, videoResolution.width);
                break;
            default:
                orientedResolution = new Size(videoResolution.width, videoResolution.height);
                break;
        }
        return orientedResolution;
    }

    public static void initCaptureEffect(Context context, BeautyRenderer effect) {
        effect.init(context, UserSession.getInstance().getShangTangPath());
    }


    public void applyFrameEffect(Bitmap bitmap, boolean faceSticker, float verticalBlank, float horizontalBlank, float stickerHeightRatio) {
        if (captureEffect != null) {
            // The sticker tag is switched on before the bitmap and its layout ratios are passed;
            // setCaptureEnabled toggles the same tag.
            captureEffect.setUseStickerTag(true);
            captureEffect.setQuestionSticker(bitmap, faceSticker, verticalBlank, horizontalBlank, stickerHeightRatio);
        }
    }

    public void setCaptureEnabled(boolean enable) {
        if (captureEffect != null) {
            captureEffect.setUseStickerTag(enable);
        }
    }

    @Override
    void setFilter(int index) {
        if (captureEffect != null) {
            // The filter index selects the renderer's beauty mode.
            captureEffect.setBeautyMode(index);
        }
    }

    @Override
    int setBlurLevel(float v) {
        return captureEffect != null ? captureEffect.setSmoothLevel(v) : super.setBlurLevel(v);
    }

    @Override
    int setColorLevel(float v) {
        return captureEffect != null ? captureEffect.setWhitenLevel(v) : super.setColorLevel(v);
    }

    @Override
    int setEyeEnlargingLevel(float v) {
        return captureEffect != null ? captureEffect.setEyeEnlargingLevel(v) : super.setEyeEnlargingLevel(v);
    }

    @Override
    int setCheekThinningLevel(float v) {
        return captureEffect != null ? captureEffect.setSlimLevel(v) : super.setCheekThinningLevel(v);
    }

    @Override
    void setSticker(String name) {
        if (captureEffect != null) {
            captureEffect.setMakeupPath(name);
        }
    }

}
