/*
 * Runs a camera screen where the user takes a face-scored photo (tap) or video (long press),
 * reviews it and publishes it with a chosen score level. The expression engine drives the preview
 * and reports score and scene levels back through the listener methods. The capture button, the
 * vertical level seek and the recorder event handler start and stop capture. The field mediaType
 * (0 none, 1 screenshot, 2 video) is the shared state that decides which preview is shown, what
 * submitMedia sends and whether back asks to discard. A photo flows onTap → startScreenshotPolling
 * → PollingThread callbacks, and a video onLongPress → startVideoRecording → onTimeout → recorder
 * onFinished → onRecordingFinished → player. Confirming runs processMedia then publishScore,
 * opening the share screen and finishing; resetCapture returns everything to live preview.
 */
package com.dravenix.lookface.ui.expressionscore;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.R;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.manager.engine.BeautyManager;
import com.dravenix.lookface.manager.engine.ExpressionScoreEngine;
import com.dravenix.lookface.ui.expressionscore.api.FaceRatingApi;
import com.dravenix.lookface.ui.expressionscore.task.PollingThread;
import com.dravenix.lookface.ui.expressionscore.bean.ExpressionPublishBean;
import com.dravenix.lookface.ui.expressionscore.bean.ScoreInfo;
import com.dravenix.lookface.ui.expressionscore.bean.ScoreRecord;
import com.dravenix.lookface.ui.expressionscore.view.LoadingDialog2;
import com.dravenix.lookface.ui.expressionscore.view.CircleButton;
import com.dravenix.lookface.ui.expressionscore.view.VerticalSeek;
import com.dravenix.lookface.ui.film.FilmReviewDialogs;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.ThreadPool;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.player.core.DisplayUtil;
import com.dravenix.player.core.LFPlayer;
import com.dravenix.video.rtcengine.recorder.IRecorderEventHandler;
import com.tbruyelle.rxpermissions.RxPermissions;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;

/**
 * Acts as the engine's listener for recording state and score levels, the capture button's tap and
 * long-press handler, and the level seek's listener, so all three components call back into this
 * one activity.
 */
public class ExpressionScoreActivity extends BaseLookFaceActivity implements ExpressionScoreEngine.Listener, CircleButton.HandListener, VerticalSeek.SeekListener {

    final String tag = "ExpressionScoreActivity";

    @BindView(R.id.act_expression_score_root)
    RelativeLayout mRoot;
    @BindView(R.id.act_expression_score_back_iv)
    ImageView mBackIv;
    @BindView(R.id.act_expression_score_open_state)
    ImageView mScoreOpenState;
    @BindView(R.id.act_expression_score_camera_toggle)
    ImageView mCameraToggle;

    @BindView(R.id.act_expression_score_screenshot_container)
    View mScreenShotContainer;
    @BindView(R.id.act_expression_score_screenshot_display)
    ImageView mScreenShotDisplay;

    /**
     * Null until initEngine runs, and set back to null in onDestroy after release; obtained from
     * the shared BeautyManager expression engine.
     */
    private ExpressionScoreEngine engine;
    @BindView(R.id.act_expression_score_render_container)
    FrameLayout mRenderContainer;

    @BindView(R.id.act_expression_score_seek)
    VerticalSeek mScoreSeek;
    @BindView(R.id.act_expression_score_circle_btn)
    CircleButton mCircleButton;

    private String screenshotPath; //选取的截图路径
    int mediaType; //0 无，1 截图，2 视频
    private int imageWidth;
    private int imageHeight;

    @BindView(R.id.act_expression_score_ok)
    ImageView mScoreOk;
    @BindView(R.id.act_expression_score_reset)
    ImageView mScoreReset;

    @BindView(R.id.act_expression_score_face_show_state)
    ImageView mScoreFaceShowState;
    @BindView(R.id.act_expression_score_beautify_show_state)
    ImageView mScoreBeautifyState;
    /**
     * When true the default sticker is applied and the beautify toggle is hidden; when false the
     * alternate sticker is used.
     */
    private boolean faceVirtual;
    private boolean beautifyEnabled = true;

    private LoadingDialog2 loadingDialog;
    /**
     * Seek level captured when a photo or video is taken; publishScore uses this snapshot, not the
     * seek's current level.
     */
    private int selectedLevel;
    /**
     * Mirrors the last onRecordingChanged value and gates both tap and long press.
     */
    private boolean permissionGranted;
    /**
     * Taken from scoreInfo.getGrade(); stays 0 when the intent carries no ScoreInfo.
     */
    private long movieId;
    ScoreInfo scoreInfo;
    /**
     * True between onResume and onPause; keeps the no-face toast from showing while the screen is
     * not in front.
     */
    private boolean resumed;

    @BindView(R.id.act_expression_score_player)
    LFPlayer mPlayer;
    String videoPath;//拍摄的视频路径
    int videoDuration; //拍摄视频的时长
    private FaceRatingApi faceRatingApi;
    /**
     * When true the seek follows engine scores; when false the user drags the seek by hand and
     * long-press recording is disabled.
     */
    private boolean recognitionEnabled = true;
    private PollingThread pollingThread;
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only by onTimeout, so the recorder's onFinished acts on a finish that followed a timeout
     * and ignores other finishes, such as the one onBitmap triggers for a screenshot.
     */
    boolean endPressed;
    /**
     * Only used to log how long the recorder took to finish after onTimeout.
     */
    long endPressTime;
    private RxPermissions rxPermissions;
    /**
     * Makes the slide statistic report once per drag; cleared on seek end and when recognition is
     * turned back on.
     */
    private boolean slideReported;

    /**
     * The ScoreInfo travels as a Serializable extra under "movie_data" and is read back in
     * initBundleExtra.
     */
    public static void start(Context context, ScoreInfo info) {
        Intent intent = new Intent(context, ExpressionScoreActivity.class);
        intent.putExtra("movie_data", info);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_expression_score;
    }

    @Override
    protected void initBundleExtra(Bundle savedInstanceState) {
        super.initBundleExtra(savedInstanceState);
        // Registers the listener on the shared engine before the engine field is set, so engine
        // callbacks can reach this activity even before initEngine runs.
        BeautyManager.getInstance().useExpressionEngine().setListener(this);
        ShareState.captureOrientation(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        setTitleShow(false);
        pageGroup = "CreatFacialReview";
        extraParams = new HashMap<>();
        extraParams.put("userID", String.valueOf(UserSession.getInstance().getUserId()));
        rxPermissions = new RxPermissions(this);
        faceRatingApi = new FaceRatingApi();
        loadingDialog = new LoadingDialog2(this);
        scoreInfo = (ScoreInfo) getIntent().getSerializableExtra("movie_data");
        // Without a ScoreInfo, movieId stays 0 and no movieID entry is added to the statistics
        // parameters.
        if (scoreInfo != null) {
            movieId = scoreInfo.getGrade();
            extraParams.put("movieID", String.valueOf(movieId));
        }
        ScoreImageUtils.copyAssets();
    }

    @Override
    protected void initViews() {
        super.initViews();
        DisplayUtil.setFullScreen(this, false);
        // Converts the seek's bar geometry from dp (and text size from sp) to pixels for this
        // screen's density.
        int barLeft = com.kk.taurus.playerbase.utils.PUtils.dip2px(this, 15.0F);
        int barTop = com.kk.taurus.playerbase.utils.PUtils.dip2px(this, 12.0F);
        int barHeight = com.kk.taurus.playerbase.utils.PUtils.dip2px(this, 15.0F);
        int barBottomMargin = com.kk.taurus.playerbase.utils.PUtils.dip2px(this, 12.0F);
        int labelPadding = com.kk.taurus.playerbase.utils.PUtils.dip2px(this, 10.0F);

        mScoreSeek.setConfig(new VerticalSeek.SeekConfig()
                .setBarLeft(barLeft)
                .setBarTop(barTop)
                .setBarHeight(barHeight)
                .setBarBottomMargin(barBottomMargin)
                .setLabelPadding(labelPadding)
                .setBarTopExtra(15)
        );
        mScoreSeek.setBarWidth(com.kk.taurus.playerbase.utils.PUtils.dip2px(this, 40.0F));
        mScoreSeek.setLevelTextSize(com.kk.taurus.playerbase.utils.PUtils.sp2px(this, 14.0F));
        mScoreSeek.setBarColor(new int[]{Color.parseColor("#f15353"), Color.parseColor("#729fe3")});
        mScoreSeek.setOnSeekListener(this);
        MediaHandler.bindLevelItems(this, mScoreSeek);
        // Starting level shown before the engine reports a score.
        mScoreSeek.setLevel(2);
        // Recognition starts enabled, so touch scoring is off here and the seek guide is not shown
        // yet.
        updateSeekMode();

        mCircleButton.setCircleColor(Color.parseColor("#FEC435"));
        mCircleButton.setCircleWidth(com.kk.taurus.playerbase.utils.PUtils.dip2px(this, 6.0F));
        mCircleButton.setOnHandListener(this);

        mPlayer.setOnPlayerEventListener(playerEventListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        initEngine();
    }

    /**
     * Safe to call more than once thanks to the null check; both onStart and onPermissionResult
     * call it, whichever comes first creates the engine.
     */
    private void initEngine() {
        if (engine == null) {
            engine = BeautyManager.getInstance().useExpressionEngine();
            engine.init(this, mRenderContainer);
            engine.setListener(this);
            engine.setEventHandler(recorderEventHandler);
        }
    }

    @Override
    protected void initDatas() {
        // RxPermissions emits true only when all three permissions are granted, so one denial
        // takes the toast branch.
        rxPermissions
                .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> onPermissionResult(granted));
    }

    private void onPermissionResult(Boolean permission) {
        if (permission) {
            // Permissions granted earlier answer at once, from onCreate, before onStart made the engine.
            initEngine();
            engine.startPreview();
            // Removing before posting keeps repeated grants from queuing duplicate runs; the
            // one-second delay lets the preview start before settings and sticker are applied.
            mainHandler.removeCallbacks(deferredStickerRunnable);
            mainHandler.postDelayed(deferredStickerRunnable, 1000L);
            requestCaptureIfNeeded();
        } else {
            ToastUtils.showShortToast(R.string.expression_permission_deny_tips);
        }
    }

    /**
     * Reapplies beauty settings and the alternate sticker after preview has started; onDestroy
     * removes it so it never runs after the engine is released and nulled.
     */
    private final Runnable deferredStickerRunnable = new Runnable() {
        @Override
        public void run() {
            BeautyManager.applySettings(false);
            engine.applyAlternateSticker(getApplicationContext());
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        requestCaptureIfNeeded();
        DisplayUtil.setFullScreen(this, false);
        resumePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        pausePlayer();
    }

    /**
     * The engine's capture request returns through onActivityResult, which forwards it to the
     * engine.
     */
    private void requestCaptureIfNeeded() {
        if (!ShareState.isReady()) {
            engine.requestScreenCapture(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the engine receive the answer to the screen-capture request it started
        // in requestCaptureIfNeeded.
        engine.onActivityResult(requestCode, resultCode, data);
    }

    private void updateSeekMode() {
        // Touch scoring is the inverse of recognition; the drag guide appears only when the user
        // must set the level by hand.
        mScoreSeek.setTouchScore(!recognitionEnabled);
        if (mScoreSeek.isTouchScore()) {
            ExpressionGuides.showSeekGuide(this, mRoot, mScoreSeek);
        }
    }

    @OnClick({R.id.act_expression_score_back_iv, R.id.act_expression_score_open_state, R.id.act_expression_score_camera_toggle,
            R.id.act_expression_score_face_show_state, R.id.act_expression_score_beautify_show_state, R.id.act_expression_score_ok,
            R.id.act_expression_score_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_expression_score_back_iv:
                finish();
                StatisticManager.getInstance().report(buildStatisticBean("topNav", null, "back", null, null, null, extraParams));
                break;
            case R.id.act_expression_score_open_state:
                toggleRecognition();
                // Re-enabling recognition clears the slide flag so the next manual drag is
                // reported again.
                if (recognitionEnabled) slideReported = false;
                break;
            case R.id.act_expression_score_camera_toggle:
                engine.switchCamera();
                StatisticManager.getInstance().report(buildStatisticBean("rightBar", null, "switchCamera", null, null, null, null));
                break;
            case R.id.act_expression_score_face_show_state:
                toggleFaceShow();
                break;
            case R.id.act_expression_score_beautify_show_state:
                toggleBeautify();
                break;
            case R.id.act_expression_score_ok:
                submitMedia();
                break;
            case R.id.act_expression_score_reset:
                confirmDiscard();
                break;
        }
    }

    /**
     * Checks network first, then login; a missing login opens the login screen. Either failure
     * returns false and the caller must dismiss its loading dialog.
     */
    private boolean checkLoginAndNetwork() {
        boolean ready = true;
        if (!com.kk.taurus.playerbase.utils.PUtils.isNetConnected(this)) {
            ToastUtils.showShortToast(R.string.base_error_network_msg);
            ready = false;
        } else if (!UserSession.isLoggedIn()) {
            ActivityNavigator.openLogin(this);
            ready = false;
        }
        return ready;
    }

    private void toggleFaceShow() {
        faceVirtual = !faceVirtual;
        updateFaceShowIcon();
        // Only switching to the virtual face is reported.
        if (faceVirtual) {
            StatisticManager.getInstance().report(buildStatisticBean("rightBar", null, "closeCamera", null, null, null, null));
        }
    }

    private void updateFaceShowIcon() {
        mScoreFaceShowState.setImageResource(faceVirtual ? R.drawable.icon_expression_score_face_virtual : R.drawable.icon_expression_score_face_true);
        // Changing faceVirtual also changes whether the beautify toggle may be shown, so
        // visibility is refreshed before the sticker switch.
        updateBeautyVisibility();
        if (faceVirtual) {
            engine.applyDefaultSticker(this);
        } else {
            engine.applyAlternateSticker(this);
        }
    }

    private void toggleBeautify() {
        beautifyEnabled = !beautifyEnabled;
        updateBeautifyIcon();
    }

    private void updateBeautifyIcon() {
        mScoreBeautifyState.setImageResource(beautifyEnabled ? R.drawable.icon_expression_score_beauty_on : R.drawable.icon_expression_score_beauty_off);
        // Turning beautify off resets effects instead of applying settings with other values.
        if (beautifyEnabled) {
            BeautyManager.applySettings(false);
        } else {
            BeautyManager.resetEffects();
        }
    }

    public void showLoading() {
        loadingDialog.show();
    }

    void dismissLoading() {
        loadingDialog.dismiss();
    }

    /**
     * Builds the upload request from the current capture. For a screenshot, OK does nothing until
     * onEncoded has set screenshotPath, even though the preview already shows after onBitmap. For
     * a video, it does nothing until the player has reported a positive duration. With mediaType 0
     * the file path stays empty and the screen is reset.
     */
    private void submitMedia() {
        MediaHandler.MediaRequest request = new MediaHandler.MediaRequest();
        request.type = mediaType;
        if (mediaType == 1) {
            if (TextUtils.isEmpty(screenshotPath)) return;
            request.enabled = scoreInfo.isSelected();
            request.ratio = scoreInfo.getScore();
            request.title = scoreInfo.getContent();
            request.filePath = screenshotPath;
            request.width = imageWidth;
            request.height = imageHeight;
        } else if (mediaType == 2) {
            request.filePath = videoPath;
            if (videoDuration <= 0) return;
            request.seconds = videoDuration;
        }
        if (TextUtils.isEmpty(request.filePath)) {
            resetCapture();
            return;
        }
        // The loading dialog stays up through both processMedia and publishScore and is dismissed
        // on each failure path or on publish success.
        showLoading();
        MediaHandler.processMedia(request, new MediaHandler.MediaCallback() {
            @Override
            public void onSuccess(MediaHandler.MediaResult mediaResult) {
                // A null result only dismisses loading and leaves the capture on screen so the
                // user can retry.
                if (mediaResult != null) {
                    publishScore(mediaResult);
                    // Saving the video to the gallery runs on a pool thread right after publishing
                    // starts, without waiting for the publish result.
                    if (mediaType == 2)
                        ThreadPool.execute(() -> MediaHandler.saveVideoToGallery(App.getInstance().getApplicationContext(), videoPath));
                } else {
                    dismissLoading();
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.showShortToast(R.string.expression_publish_failure);
                dismissLoading();
            }
        });
    }

    // 等级 4 - 6 记为 1，其余记为 0
    private int levelToType(int level) {
        return (level >= 4 && level <= 6) ? 1 : 0;
    }

    /**
     * Sends the upload result's value as text together with the snapshot level's text and type.
     * For example, selectedLevel 5 gives type 1 and level 2 gives type 0.
     */
    private void publishScore(final MediaHandler.MediaResult mediaResult) {
        if (!checkLoginAndNetwork()) {
            dismissLoading();
            return;
        }
        final int level = selectedLevel;
        final String levelText = MediaHandler.getLevelText(level);
        final int type = levelToType(level);
        faceRatingApi.publish("publish_score", movieId, type, mediaType, mediaResult.getValue().toString(), levelText, new NetworkManager.NetworkListener<ExpressionPublishBean>() {
            @Override
            public void onSuccess(ExpressionPublishBean expressionPublishBean, String s) {
                dismissLoading();
                resetCapture();
                // The share record combines the server's feed id with the snapshot level, the
                // movie info and the upload result.
                ScoreRecord record = ScoreRecord.create(expressionPublishBean.getFeedId(), level, scoreInfo, mediaResult);
                ActivityNavigator.openScoreShare(ExpressionScoreActivity.this, record);
                // Subscribers on the default EventBus receive whether the published level fell in
                // the type-1 range.
                EventBus.getDefault().post(new FlagHolder(type == 1));
                // Posting finish lets the share screen start before this activity closes.
                mainHandler.post(() -> finish());
            }

            @Override
            public void onFailure(NetworkException e, String s) {
                ToastUtils.showShortToast(R.string.expression_publish_failure);
                dismissLoading();
            }
        });
    }

    /**
     * 表情等级变化
     */
    @Override
    public void onLevelChanged(int level) {
        Log.d(tag, "onUserLevelChange : level = " + level);
        // Called as the seek level changes, whether dragged by the user or set from an engine
        // score, and swaps the sticker to match the level.
        engine.applySenseTimeSticker(this, level);
    }

    @Override
    public void onSeekStart() {
        // First movement of a drag reports once; onSeekEnd re-arms the flag.
        if(!slideReported) {
            slideReported = true;
            StatisticManager.getInstance().report(buildStatisticBean("rateBar", null, "slide", null, null, null, null));
        }
    }

    @Override
    public void onSeekMove() {

    }

    @Override
    public void onSeekEnd() {
        slideReported = false;
    }

    /**
     * Switching recognition off lets the seek level pick the sticker directly; switching it on
     * restores the sticker chosen by the face-show toggle. Long press is enabled only while
     * recognition is on.
     */
    private void toggleRecognition() {
        recognitionEnabled = !recognitionEnabled;
        mScoreOpenState.setImageResource(recognitionEnabled ? R.drawable.icon_expression_score_open : R.drawable.icon_expression_score_close);
        updateSeekMode();
        updateFaceShowVisibility();
        updateBeautyVisibility();
        mCircleButton.setLongPressEnable(recognitionEnabled);
        if (!recognitionEnabled) {
            engine.applySenseTimeSticker(this, mScoreSeek.getLevel());
        } else {
            updateFaceShowIcon();
        }
        StatisticManager.getInstance().report(buildStatisticBean("topNav", null, "recognition", null, recognitionEnabled ? "on" : "close", null, extraParams));
    }

    private void updateFaceShowVisibility() {
        mScoreFaceShowState.setVisibility(recognitionEnabled ? View.VISIBLE : View.GONE);
    }

    private void updateBeautyVisibility() {
        mScoreBeautifyState.setVisibility((recognitionEnabled && !faceVirtual) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRecordingChanged(boolean recording) {
        // The engine's recording flag is stored as the permission gate for capture; false shows
        // the denial toast, true shows the toggle guides.
        permissionGranted = recording;
        if (!recording) {
            showPermissionDenied();
        } else {
            showToggleGuides();
        }
        DisplayUtil.setFullScreen(this, false);
    }

    private void showToggleGuides() {
        ExpressionGuides.showToggleGuide(this, mRoot, mScoreOpenState, mScoreFaceShowState);
    }

    private void showPermissionDenied() {
        ToastUtils.showShortToast(R.string.expression_permission_deny_tips);
    }

    @Override
    public void onScoreLevelChanged(int level) {
        // In recognition mode the engine's score moves the seek, which in turn fires
        // onLevelChanged.
        mScoreSeek.setLevel(level);
    }

    @Override
    public void onSceneLevelChanged(int level) {
        // The capture button is enabled only while the engine reports a positive scene level.
        mCircleButton.setEnable(level > 0);
    }

    @Override
    public void onSceneTick(int level) {
        // Warns about a missing face only during live preview (no capture held) with recognition
        // on and the screen in front.
        if (recognitionEnabled && level <= 0 && mediaType == 0 && resumed) {
            ToastUtils.showShortToast("未检测到人脸");
        }
    }

    @Override
    public void onTap() {
        // Capture is blocked below API 21.
        if (Build.VERSION.SDK_INT < 21) {
            ToastUtils.showShortToast(R.string.version_too_low_to_use);
            return;
        }
        if (!permissionGranted) {
            showPermissionDenied();
            return;
        }
        Log.d(tag, "onSingleClick..." + System.currentTimeMillis());
        hideControls();
        setCircleVisible(false);
        // Freezing the seek keeps the level fixed while the capture is shown; resetCapture
        // unfreezes it.
        mScoreSeek.setFreezeSeekChange(true);
        selectedLevel = mScoreSeek.getLevel();
        // Cancels any earlier polling thread so only one screenshot capture runs at a time.
        stopPolling();
        mainHandler.post(() -> startScreenshotPolling());
        StatisticManager.getInstance().report(buildStatisticBean("shoot", null, "click", null, null, null, null));
    }

    void startScreenshotPolling() {
        // Starts a recording with the last argument false into a temp file; the polling thread
        // then watches the engine. The first bitmap is shown and stops recording, onEncoded
        // delivers the file path later, and onEmpty resets the screen.
        engine.startRecording(this, ScoreImageUtils.newTempPath(), false);
        pollingThread = new PollingThread(engine, new PollingThread.PollingListener() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                // mediaType becomes 1 as soon as the bitmap shows, before the encoded path exists.
                mediaType = 1;
                imageWidth = bitmap.getWidth();
                imageHeight = bitmap.getHeight();
                setScreenShotVisible(true);
                updateResetOkButtons(true);
                setCircleVisible(false);
                setSeekVisible(false);
                mScreenShotDisplay.setImageBitmap(bitmap);
                Log.d(tag, "getScreenShot... display " + System.currentTimeMillis());
                engine.stopRecording();
                Log.d(tag, "stopRecording...");
            }

            @Override
            public void onEncoded(String path) {
                screenshotPath = path;
            }

            @Override
            public void onEmpty() {
                resetCapture();
                engine.stopRecording();
            }
        });
        pollingThread.start();
    }

    @Override
    public void onTimeout() {
        Log.d(tag, "onEndPress...");
        // Marks that the recorder's next onFinished should open the video review, and fixes the
        // level used for publishing.
        endPressed = true;
        mScoreSeek.setFreezeSeekChange(true);
        selectedLevel = mScoreSeek.getLevel();
        engine.stopRecording();
        endPressTime = System.currentTimeMillis();
    }

    @Override
    public void onComplete() {
        // A too-short recording is stopped without setting endPressed, so the recorder's
        // onFinished skips the review step.
        ToastUtils.showShortToast(R.string.record_video_too_short);
        engine.stopRecording();
    }

    @Override
    public void onLongPress() {
        // Video needs API 21, granted permissions and a ready ShareState. Otherwise it requests
        // screen capture and resets the button so the long press can be tried again.
        if (Build.VERSION.SDK_INT < 21) {
            ToastUtils.showShortToast(R.string.version_too_low_to_use);
        } else if (!permissionGranted) {
            showPermissionDenied();
        } else if (ShareState.isReady()) {
            videoPath = ScoreImageUtils.newVideoPath();
            // An empty path from newVideoPath means the video file could not be created, so
            // recording is not started.
            if (TextUtils.isEmpty(videoPath)) {
                ToastUtils.showShortToast("存储写入失败");
            } else {
                hideControls();
                mainHandler.post(() -> startVideoRecording());
            }
        } else {
            requestCaptureIfNeeded();
            mCircleButton.reset();
        }
    }

    private IRecorderEventHandler recorderEventHandler = new IRecorderEventHandler() {
        @Override
        public void onFinished(boolean split) {
            // Only a finish after onTimeout is handled; the flag is cleared first so a later
            // finish is ignored. The 100 ms delay comes before the UI switch and the file check.
            if (endPressed) {
                endPressed = false;
                Log.d(tag, "consume time : " + (System.currentTimeMillis() - endPressTime));
                mainHandler.postDelayed(() -> {
                    updateResetOkButtons(true);
                    setSeekVisible(false);
                    setCircleVisible(false);
                    onRecordingFinished();
                }, 100L);
            }
        }
    };

    void onRecordingFinished() {
        // A missing video file returns to live preview instead of showing an empty player.
        File file = new File(videoPath);
        if (file.exists()) {
            mediaType = 2;
            setPlayerVisible(true);
            // Playback setup is posted to the player view so it runs after the player has been
            // made visible.
            mPlayer.post(() -> preparePlayback());
        } else {
            resetCapture();
            Log.e(tag, "recorder video file no exist !");
        }
    }

    void preparePlayback() {
        com.kk.taurus.playerbase.entity.DataSource dataSource = new com.kk.taurus.playerbase.entity.DataSource(videoPath);
        // Stops any earlier playback before the new data source is set.
        mPlayer.stop();
        mPlayer.setAspectRatio(com.kk.taurus.playerbase.setting.AspectRatio.AspectRatio_FILL_PARENT);
        mPlayer.setDataSource(dataSource);
        mPlayer.start();
    }

    private void setPlayerVisible(boolean visible) {
        mPlayer.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            mPlayer.clearPlayerContainer();
        }
    }

    private com.kk.taurus.playerbase.callback.OnPlayerEventListener playerEventListener = new com.kk.taurus.playerbase.callback.OnPlayerEventListener() {
        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            // The duration event sets the videoDuration that submitMedia needs, so OK has no
            // effect on a video until this event has arrived.
            switch (eventCode) {
                case -9041008:
                    // 从头重新播放
                    mPlayer.post(() -> mPlayer.rePlay(0));
                    break;
                case -9041004:
                    // 记录视频时长
                    videoDuration = mPlayer.getDuration();
                    break;
            }
        }
    };

    void setSeekVisible(boolean visible) {
        mScoreSeek.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns to live preview: clears capture state, stops and hides the player, unfreezes the
     * seek, hides OK/reset and the screenshot, and restores the controls and capture button.
     */
    void resetCapture() {
        mediaType = 0;
        screenshotPath = null;
        videoDuration = 0;
        clearPlayback();
        mCircleButton.reset();
        mScoreSeek.setFreezeSeekChange(false);
        updateResetOkButtons(false);
        setScreenShotVisible(false);
        setPlayerVisible(false);
        showControls();
        setSeekVisible(true);
        setCircleVisible(true);
        DisplayUtil.setFullScreen(this, false);
    }

    private void resumePlayer() {
        // The player is visible only while a recorded video is under review, so pause and resume
        // touch it only then.
        if (mPlayer.getVisibility() == View.VISIBLE) {
            mPlayer.resume();
        }
    }

    private void pausePlayer() {
        if (mPlayer.getVisibility() == View.VISIBLE) {
            mPlayer.pause();
        }
    }

    private void clearPlayback() {
        mPlayer.stop();
        setPlayerVisible(false);
    }

    private void releasePlayer() {
        mPlayer.destroy();
    }

    @Override
    public void onBackPressed() {
        // With a photo or video held, back asks before discarding instead of leaving the screen.
        if (mediaType > 0) {
            confirmDiscard();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Confirming discards the capture via resetCapture; cancelling keeps it.
     */
    private void confirmDiscard() {
        FilmReviewDialogs.showConfirmDialog(this, new FilmReviewDialogs.FilmReviewDialogCallback() {
            @Override
            public void onConfirm() {
                resetCapture();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Polling is stopped before the engine is released, because the polling thread was built
        // with the engine.
        stopPolling();
        if (engine != null) {
            engine.release();
            engine = null;
        }
        if (loadingDialog != null) {
            loadingDialog.stopLoading();
        }
        mainHandler.removeCallbacks(deferredStickerRunnable);
        MediaHandler.release();
        releasePlayer();
        // Resetting ShareState makes a later instance request screen capture again, and temp files
        // made for screenshots are deleted.
        ShareState.reset();
        ScoreImageUtils.clearTempFiles();
    }

    private void stopPolling() {
        if (pollingThread != null) {
            pollingThread.cancel();
            pollingThread = null;
        }
    }

    private void hideControls() {
        // Hides the top and side controls during capture; showControls restores back and camera
        // toggle directly but reapplies the recognition and face rules for the other two.
        mBackIv.setVisibility(View.GONE);
        mScoreOpenState.setVisibility(View.GONE);
        mScoreFaceShowState.setVisibility(View.GONE);
        mScoreBeautifyState.setVisibility(View.GONE);
        mCameraToggle.setVisibility(View.GONE);
    }

    private void showControls() {
        mBackIv.setVisibility(View.VISIBLE);
        mScoreOpenState.setVisibility(View.VISIBLE);
        mCameraToggle.setVisibility(View.VISIBLE);
        updateFaceShowVisibility();
        updateBeautyVisibility();
    }

    private void updateResetOkButtons(boolean visible) {
        mScoreReset.setVisibility(visible ? View.VISIBLE : View.GONE);
        mScoreOk.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setScreenShotVisible(boolean visible) {
        mScreenShotContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setCircleVisible(boolean visible) {
        mCircleButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void startVideoRecording() {
        // Same engine call as the screenshot path but with the last argument true, writing to the
        // path chosen in onLongPress.
        engine.startRecording(this, videoPath, true);
    }

}
