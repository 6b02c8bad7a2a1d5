/*
 * Routes beauty settings to whichever engine singleton a use method last selected: each use method
 * stores that engine in current and returns it. applySettings reads the saved grades from
 * PreferenceUtils and pushes them through the overridden setters. When an engine is selected,
 * those setters divide each of the four levels by 5 before forwarding. resetEffects pushes zero
 * for each setting. With no engine selected, level setters fall back to the EffectController
 * defaults that return -1, and filter and sticker calls do nothing, so select an engine before
 * applying settings or they are lost.
 */
package com.dravenix.lookface.manager.engine;

import android.text.TextUtils;

import com.dravenix.lookface.app.App;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.PreferenceUtils;

public class BeautyManager extends EffectController {

    /**
     * Created lazily by getInstance; the private constructor leaves that as the only way to obtain
     * it.
     */
    private static BeautyManager instance;
    /**
     * Engine that receives all forwarded calls; null until a use method runs, and replaced by each
     * later one.
     */
    private EffectController current;

    private BeautyManager() {

    }

    public static BeautyManager getInstance() {
        if (instance == null) {
            synchronized (BeautyManager.class) {
                if (instance == null) {
                    instance = new BeautyManager();
                }
            }
        }
        return instance;
    }

    public RtcManager useNormalEngine() {
        RtcManager normal = RtcManager.getInstance();
        current = normal;
        return normal;
    }

    public LiveStreamEngine useLiveEngine() {
        LiveStreamEngine liveStream = LiveStreamEngine.getInstance();
        current = liveStream;
        return liveStream;
    }

    public StreamingEffectEngine useFaceEngine() {
        StreamingEffectEngine face = StreamingEffectEngine.getInstance();
        current = face;
        return face;
    }

    public ExpressionScoreEngine useExpressionEngine() {
        ExpressionScoreEngine engine = ExpressionScoreEngine.getInstance();
        current = engine;
        return engine;
    }

    /**
     * Same as applySettings(true): the saved sticker is applied along with the saved grades.
     */
    public static void applySavedSettings() {
        applySettings(true);
    }

    public static void applySettings(boolean faceSticker) {
        BeautyManager manager = BeautyManager.getInstance();
        if (faceSticker) {
            String faceStickerName = PreferenceUtils.getString("FACE_STICKER_NAME",
                    App.getInstance());
            // The sticker call is made only when a saved name exists and names an existing file;
            // otherwise no sticker call happens at all.
            if (!TextUtils.isEmpty(faceStickerName) && CommonUtils.fileExists(faceStickerName)) {
                manager.setSticker(faceStickerName);
            }
        }
        int buffingGrade = PreferenceUtils.getBuffingGrade();
        int skinWhiteningGrade = PreferenceUtils.getSkinWhiteningGrade();
        int faceLiftGrade = PreferenceUtils.getFaceLiftGrade();
        int bigEyeGrade = PreferenceUtils.getBigEyeGrade();
        int filterGrade = PreferenceUtils.getFilterGrade();
        manager.setBlurLevel(buffingGrade);
        manager.setColorLevel(skinWhiteningGrade);
        manager.setCheekThinningLevel(faceLiftGrade);
        manager.setEyeEnlargingLevel(bigEyeGrade);
        // The filter grade is forwarded unscaled, unlike the four levels above.
        manager.setFilter(filterGrade);
    }

    public static void resetEffects() {
        BeautyManager manager = BeautyManager.getInstance();
        manager.setBlurLevel(0);
        manager.setColorLevel(0);
        manager.setCheekThinningLevel(0);
        manager.setEyeEnlargingLevel(0);
        manager.setFilter(0);
    }

    @Override
    public void setFilter(int index) {
        if (current != null) {
            current.setFilter(index);
        }
    }

    @Override
    public int setBlurLevel(float v) {
        // With an engine chosen, a grade of 3 reaches it as 0.6 and a grade of 5 as 1.0; with none
        // chosen the base class returns -1 and the value is not scaled.
        return current != null ? current.setBlurLevel(v / 5) : super.setBlurLevel(v);
    }

    @Override
    public int setColorLevel(float v) {
        return current != null ? current.setColorLevel(v / 5) : super.setColorLevel(v);
    }

    @Override
    public int setEyeEnlargingLevel(float v) {
        return current != null ? current.setEyeEnlargingLevel(v / 5) : super.setEyeEnlargingLevel(v);
    }

    @Override
    public int setCheekThinningLevel(float v) {
        return current != null ? current.setCheekThinningLevel(v / 5) : super.setCheekThinningLevel(v);
    }

    @Override
    public void setSticker(String name) {
        if (current != null) {
            current.setSticker(name);
        }
    }
}
