/*
 * Runs a camera preview with face effects on an Expression engine, turns its reported score into a
 * level from 1 to 6, and records the screen through MediaProjection. init must come first: it
 * creates the engine, the ScoreThread handler that receives engine messages, and the projection
 * manager. Engine messages update score and currentLevel on that thread, while startPreview starts
 * two main-thread loops that read them and report to the listener. Recording needs
 * requestScreenCapture, then onActivityResult storing the grant in ShareState, then
 * startRecording; release tears down what init built.
 */
package com.dravenix.lookface.manager.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.dravenix.lookface.app.App;
import com.dravenix.lookface.ui.expressionscore.ScoreImageUtils;
import com.dravenix.lookface.ui.expressionscore.ShareState;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.video.rtcengine.Expression;
import com.dravenix.video.rtcengine.recorder.IRecorderEventHandler;

public class ExpressionScoreEngine extends EffectController {

    private final String tag = "ExpressionScoreEngine";
    private Expression engine;
    private Context context;
    private ViewGroup container;
    private MediaProjectionManager projectionManager;
    private ScoreHandler scoreHandler;
    private HandlerThread thread;
    private Listener listener;
    /**
     * Last score from the engine, written on ScoreThread and read every 400 ms by the main-thread
     * loop.
     */
    private int score;
    final long scoreIntervalMs = 400;
    final long previewIntervalMs = 5000;
    /**
     * Last level the engine reported; onSceneTick repeats it every 5000 ms.
     */
    private int currentLevel;
    /**
     * Divisor in scoreToLevel: the score is scaled by 6 / maxScore.
     */
    final int maxScore = 30;
    final int levelFloor = 1;
    final int levelStep = 1;
    final int levelCeiling = 2;
    /**
     * Set while a capture-permission request is in flight so repeated calls don't launch it twice;
     * onActivityResult clears it.
     */
    private boolean capturePending;
    private static ExpressionScoreEngine instance;

    public static ExpressionScoreEngine getInstance() {
        if (instance == null) {
            synchronized (ExpressionScoreEngine.class) {
                if (instance == null) {
                    instance = new ExpressionScoreEngine();
                }
            }
        }
        return instance;
    }

    private ExpressionScoreEngine() {

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void init(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        engine = new Expression();
        String stickerPath = UserSession.getInstance().getShangTangPath();
        String fuLicensePath = UserSession.getInstance().getXiangXinPath();
        engine.setStLicensePath(stickerPath);
        engine.setFuLicensePath(fuLicensePath);
        thread = new HandlerThread("ScoreThread");
        thread.start();
        scoreHandler = new ScoreHandler(thread.getLooper());
        // Engine messages go to scoreHandler, so score and level updates arrive on ScoreThread,
        // not on the main thread.
        engine.create(App.getInstance().getApplicationContext(), scoreHandler);
        engine.enableVideo();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            projectionManager = (MediaProjectionManager) App
                    .getInstance()
                    .getApplicationContext()
                    .getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }
    }

    public void startPreview() {
        SurfaceView window = engine.getCameraRenderView(App.getInstance().getApplicationContext());
        engine.startPreview();
        // The camera view replaces any views in the container, then both main-thread report loops
        // begin.
        container.removeAllViews();
        container.addView(window);
        scheduleScoreUpdate();
        scheduleSceneUpdate();
    }

    public Bitmap getSnapshot() {
        return engine.getRecordingSnapShot();
    }

    private void scheduleScoreUpdate() {
        // Message 1 on uiHandler starts the 400 ms score loop; it is unrelated to message 1 on
        // ScoreHandler, which has its own queue.
        uiHandler.sendEmptyMessage(1);
    }

    private void scheduleSceneUpdate() {
        uiHandler.sendEmptyMessage(2);
    }

    /**
     * 申请录屏权限
     */
    public void requestScreenCapture(Activity activity) {
        if (capturePending) {
            return;
        }
        capturePending = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Request code 1 is the one onActivityResult checks for.
            activity.startActivityForResult(projectionManager.createScreenCaptureIntent(), 1);
        } else {
            // Without MediaProjection there is no result to wait for, so the guard is released at
            // once.
            capturePending = false;
        }

    }

    public void startRecording(Activity activity, String filePath, boolean audio) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // Uses the status and intent that onActivityResult saved; nothing happens if ShareState is
        // not ready.
        if (ShareState.isReady()) {
            MediaProjection projection = projectionManager.getMediaProjection(ShareState.status,
                    ShareState.intent);
            engine.startRecording(context, projection, 1, filePath, audio);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                if (listener != null) {
                    listener.onRecordingChanged(true);
                }
                // ShareState is filled after the listener call, so onRecordingChanged(true) runs
                // before the grant is stored.
                ShareState.status = resultCode;
                ShareState.intent = data;
            } else {
                if (listener != null) {
                    listener.onRecordingChanged(false);
                }
            }
        }
        // Cleared for any result, so a denied or cancelled request can be made again.
        capturePending = false;
    }

    public void stopRecording() {
        engine.stopRecording();
    }

    public void switchCamera() {
        engine.switchCamera();
    }

    public void applyDefaultSticker(Context context) {
        applyStickerByName(ScoreImageUtils.getWithBgBundlePath(context), false);
    }

    public void applyAlternateSticker(Context context) {
        applyStickerByName(ScoreImageUtils.getNullBgBundlePath(context), false);

    }

    public void applySenseTimeSticker(Context context, int resId) {
        applyStickerByName(ScoreImageUtils.getStickerZipPath(context, resId), true);
    }

    public void setEventHandler(IRecorderEventHandler handler) {
        engine.setRecorderEventHandler(handler);
    }

    public void clearStickers() {
        // Passes an empty path once with the flag false and once with it true, one call per
        // sticker kind.
        applyStickerByName("", false);
        applyStickerByName("", true);
    }

    private void applyStickerByName(String stickerBundlePath, boolean isSenseTimeSticker) {
        Log.d(tag, "setSticker : name = " + stickerBundlePath
                + " , isSenseTime = " + isSenseTimeSticker);
        engine.setSticker(stickerBundlePath, isSenseTimeSticker);
    }

    @Override
    void setFilter(int index) {
        engine.setFilter(index);
    }

    @Override
    int setBlurLevel(float v) {
        return engine.setBlurLevel(v);
    }

    @Override
    int setColorLevel(float v) {
        return engine.setColorLevel(v);
    }

    @Override
    int setEyeEnlargingLevel(float v) {
        return engine.setEyeEnlargingLevel(v);
    }

    @Override
    int setCheekThinningLevel(float v) {
        return engine.setCheekThinningLevel(v);
    }

    public void release() {
        if (engine != null) {
            // Removing the pending messages ends both loops, since each tick only continues by
            // reposting itself.
            uiHandler.removeMessages(1);
            uiHandler.removeMessages(2);
            clearStickers();
            engine.stopPreview();
            // After quit, messages the engine posts to scoreHandler are no longer delivered.
            thread.quit();
            engine.destroy();
            engine = null;
        }
        // ShareState and the fields below are reset even when init never ran.
        ShareState.reset();
        thread = null;
        container = null;
        context = null;
        listener = null;
    }

    private int getScore() {
        return score;
    }

    /**
     * Runs on ScoreThread: what 0 carries a score, what 1 a level, and the level is passed to the
     * listener on this background thread.
     */
    public class ScoreHandler extends Handler {
        public ScoreHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 0:
                    score = (int) message.obj;
                    Log.d(tag, "score : " + score);
                    break;
                case 1:
                    currentLevel = (int) message.obj;
                    if (listener != null) {
                        listener.onSceneLevelChanged(currentLevel);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Main-thread loops: what 1 reports the score level and reposts itself after 400 ms, what 2
     * reports currentLevel and reposts after 5000 ms.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    int level = scoreToLevel(getScore());
                    if (listener != null) {
                        listener.onScoreLevelChanged(level);
                    }
                    uiHandler.sendEmptyMessageDelayed(1, scoreIntervalMs);
                    break;
                case 2:
                    if (listener != null) {
                        listener.onSceneTick(currentLevel);
                    }
                    uiHandler.sendEmptyMessageDelayed(2, previewIntervalMs);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 将分数转为 1 - 6 的等级
     *
     * @param score 当前分数
     * @return 返回等级
     */
    private int scoreToLevel(int score) {
        // A score of 0 or less maps to level 1.
        if (score <= 0) {
            return 1;
        }
        // Score 4 gives 4.1 / 30 * 6 = 0.82, level 1; score 5 gives 5.1 / 30 * 6 = 1.02, level 2,
        // so the added 0.1 moves exact multiples of 5 up a level; score 30 gives 6.02, ceiling 7,
        // capped to 6.
        float raw = score * 1.0f;
        raw = raw + 0.1f;
        float level = raw / maxScore * 6;
        int value = (int) Math.ceil(level);
        if (value < 6) {
            return value;
        } else {
            return 6;
        }
    }

    public interface Listener {

        /**
         * 等级改变，
         * @param level 当前等级
         */
        void onScoreLevelChanged(int level);

        /**
         * 引擎上报的等级改变
         * @param level 等级
         */
        void onSceneLevelChanged(int level);

        /**
         * Called on the main thread every 5000 ms with the last level the engine reported.
         */
        void onSceneTick(int level);

        /**
         * Called with true when the capture request returns RESULT_OK for request code 1,
         * otherwise with false.
         */
        void onRecordingChanged(boolean recording);
    }
}
