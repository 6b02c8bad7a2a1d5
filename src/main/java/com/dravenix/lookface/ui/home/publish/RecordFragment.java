/*
 * Runs the camera screen. It either takes a still from the live preview or records video in
 * segments, up to a total of about 15 seconds, through an NvsStreamingContext obtained from a
 * StreamingEffectEngine. A child BeautifyFragment reports shutter, record-start and record-stop
 * events here. Optional three-second countdowns run as Runnables posted on the camera container,
 * and a progress Runnable re-posts itself while recording. Segment paths collect in recordedPaths
 * and their summed length in recordedDuration; the confirm buttons either pass the list to video
 * editing or discard it. onPause ends recording and preview, and onResume rebuilds the engine and
 * preview.
 */
package com.dravenix.lookface.ui.home.publish;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceFragment;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.manager.engine.BeautyManager;
import com.dravenix.lookface.manager.engine.StreamingEffectEngine;
import com.dravenix.lookface.ui.beautify.BeautifyFragment;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.MediaUtils;
import com.dravenix.lookface.util.ToastUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;

/**
 * All capture-device callbacks below have empty bodies. The settings popup listener methods resize
 * the preview, restart it, and report or toggle the flash.
 */
public class RecordFragment extends BaseLookFaceFragment implements NvsStreamingContext.CaptureDeviceCallback, PublishSettingPopup.PublishSettingListener {
    @BindView(R.id.publish_camera_container_fl)
    FrameLayout mCameraContainer;
    @BindView(R.id.act_publish_tips_tv)
    TextView mTips;
    @BindView(R.id.publish_record_progress_sb)
    SeekBar mSeekBar;
    @BindView(R.id.frag_video_confirm_back)
    View mVideoConfirmBack;
    @BindView(R.id.frag_video_confirm_ok)
    View mVideoConfirmOk;
    @BindView(R.id.act_publish_nvs_window)
    NvsLiveWindow mLiveWindow;
    @BindView(R.id.act_publish_count_down_tv)
    TextView mCountDownTv;
    private RxPermissions permissionRequester;
    /**
     * Set when the user presses the positive button of the permission dialog. onResume then asks
     * for permission once and clears the flag.
     */
    private boolean needPermissionRetry;
    /**
     * Gates every camera, preview and recording action. It becomes true only when both camera and
     * audio permissions are already held or are granted by the request.
     */
    private boolean cameraPermitted = false;
    /**
     * Read from the engine on the first permitted resume. A value above 1 makes the front camera
     * the default and enables camera switching and the flash option.
     */
    private int cameraCount = 1;
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean recording = false;
    /**
     * Preview aspect as num/den. A 0 in either part means unset, and startCapturePreview and
     * adjustPreviewSize then fall back to 720/800.
     */
    private NvsRational previewResolution = new NvsRational(0, 0);
    private NvsStreamingContext streamingContext;
    /**
     * Milliseconds of all finished segments. progressRunnable adds the running segment's time,
     * measured from segmentStartTime.
     */
    private long recordedDuration = 0;
    /**
     * Read from the "type" argument in onCreate. A value of 1 forces a 1:1 live window and locks
     * the canvas size in settings, and the value is passed on to picture confirm and video edit.
     */
    private int recordType;
    private long segmentStartTime = 0;
    private StreamingEffectEngine recordManager;
    /**
     * Ensures the camera count and default facing are read only once, so a later resume keeps the
     * user's chosen camera.
     */
    private boolean firstResume = true;
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            long currentTime = System.currentTimeMillis();
            // Total elapsed time as a percentage of 15010 ms. For example, 5000 ms already
            // recorded plus 2505 ms in this segment gives 7505 / 15010 * 100 = 50.
            int progress = (int) ((currentTime - segmentStartTime + recordedDuration) * 1.0f / 15010.0f * 100);
            mSeekBar.setProgress(progress);

            // At the limit, the beautify tab is refreshed and a click on the OK view is simulated.
            // Otherwise the runnable re-posts itself to update again on the next message-queue
            // pass.
            if ((currentTime - segmentStartTime + recordedDuration) >= 15010) { // 自动停止
                beautifyFragment.refreshCurrentTab();
                mVideoConfirmOk.performClick();
            } else {
                mCameraContainer.post(this);
            }
        }
    };

    /**
     * Record countdown. Each run shows countDownValue; at 0 it hides the text and starts
     * recording, otherwise it runs again one second later.
     */
    private Runnable recordCountDownRunnable = new Runnable() {
        @Override
        public void run() {
            mCountDownTv.setVisibility(View.VISIBLE);
            mCountDownTv.setText(String.valueOf(countDownValue));
            if (countDownValue == 0) {
                mCountDownTv.setVisibility(View.GONE);
                startRecording();
            } else {
                mCameraContainer.postDelayed(this, 1000); // 延时一秒倒计时
            }
            // The decrement comes after the check, so the text reads 3, 2, 1, 0 at one-second
            // steps. Recording therefore begins about three seconds after the first post.
            countDownValue--;
        }
    };

    /**
     * True only while the record countdown is pending. It blocks a second start, camera switching
     * and settings, and is cleared by startRecording or by cancelling in onRecordClick.
     */
    private boolean countDownRunning;

    private int countDownValue = 3;

    /**
     * Same three-second countdown as recording but ending in takeScreenshot. For this countdown,
     * takingPhoto marks it as pending instead of countDownRunning.
     */
    private Runnable photoCountDownRunnable = new Runnable() {
        @Override
        public void run() {
            mCountDownTv.setVisibility(View.VISIBLE);
            mCountDownTv.setText(String.valueOf(countDownValue));
            if (countDownValue == 0) {
                mCountDownTv.setVisibility(View.GONE);
                takeScreenshot();
            } else {
                mCameraContainer.postDelayed(this, 1000); // 延时一秒倒计时
            }
            countDownValue--;
        }
    };
    private BeautifyFragment beautifyFragment;
    private boolean takingPhoto;
    private PublishSettingPopup settingPopup;
    /**
     * Posted 100 ms after onResume connects the live window. It does not force, so preview starts
     * only if the engine state is not 1.
     */
    private Runnable delayedPreviewRunnable = new Runnable() {
        @Override
        public void run() {
            startCapturePreview(false);
        }
    };
    /**
     * Output path of each started segment, in order. The last entry belongs to the segment being
     * recorded, and the whole list is handed to video edit.
     */
    private ArrayList<String> recordedPaths;

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        ButterKnife.bind(this, rootView);
        mSeekBar.setEnabled(false);
        FragmentTransaction fm = getChildFragmentManager().beginTransaction();
        beautifyFragment = new BeautifyFragment();
        Bundle args = new Bundle();
        args.putBoolean("key_of_use_record", true);
        args.putString("string_key_of_page_label", "creatNew");
        args.putString("string_key_of_first_rigon", "shoot");
        args.putString("string_key_of_second_rigon", "beauty");
        beautifyFragment.setArguments(args);
        beautifyFragment.setStateListener(new BeautifyFragment.BeautifyCallbackAdapter() {
            @Override
            public void onToggle() {
                startPhotoCountDown();
            }

            @Override
            public void onRecordStart() {
                startRecordCountDown();
            }

            @Override
            public void onRecordStop() {
                onRecordClick();
            }
        });
        fm.add(R.id.face_beautify_container_fl, beautifyFragment);
        fm.commit();

        // Posted so the square sizing runs after the container has been laid out and reports a
        // real width and height.
        if (recordType == 1) {
            mCameraContainer.post(() -> adjustPreviewSize(1, 1));
        }

        requestPermissions();
    }

    /**
     * If camera or audio permission is missing, asks for both through RxPermissions and routes the
     * combined result to handlePermissionResult. With both held it only sets cameraPermitted.
     * Without an attached activity it does nothing, and cameraPermitted stays unchanged.
     */
    private void requestPermissions() {
        if (android.support.v4.content.ContextCompat.checkSelfPermission(App.getInstance(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || android.support.v4.content.ContextCompat.checkSelfPermission(App.getInstance(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (getActivity() != null) {
                if (permissionRequester == null) {
                    permissionRequester = new RxPermissions(getActivity());
                }
                permissionRequester.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                        .subscribe(this::handlePermissionResult);
            }
        } else {
            cameraPermitted = true;
        }
    }

    void handlePermissionResult(Boolean granted) {
        if (granted) {
            enableCameraPermission();
        } else {
            showPermissionDialog();
        }
    }

    /**
     * Ignored without an engine or permission, or when a recording or countdown is already
     * running. With the popup's camera delay on, it starts the three-second countdown; otherwise
     * it records at once.
     */
    private void startRecordCountDown() {
        if (streamingContext == null || !cameraPermitted || recording || countDownRunning) {
            return;
        }

        if (isSettingPopupShowing()) { // 打开了倒计时
            countDownValue = 3;
            mCameraContainer.post(recordCountDownRunnable);
            countDownRunning = true;
        } else {
            startRecording();
        }
    }

    /**
     * 录制操作
     */
    private void onRecordClick() {
        if (streamingContext == null || !cameraPermitted) {
            return;
        }

        // Serves as both cancel and stop: a pending countdown is dropped and reset to 3, while a
        // running segment is stopped and checked.
        if (countDownRunning) { // 正在计时，则中断计时
            countDownRunning = false;
            countDownValue = 3;
            mCountDownTv.setVisibility(View.GONE);
            mCameraContainer.removeCallbacks(recordCountDownRunnable);
        } else if (recording) {
            streamingContext.stopRecording();
            // The last path is the segment just stopped. If its file info is null, every segment
            // is discarded and a failure tip is shown.
            NvsAVFileInfo fileInfo = streamingContext.getAVFileInfo(recordedPaths.get(recordedPaths.size() - 1));
            mCameraContainer.removeCallbacks(progressRunnable);
            recording = false;
            if (fileInfo == null) {
                recordedDuration = 0;
                recordedPaths.clear();
                mVideoConfirmBack.setVisibility(View.GONE);
                mVideoConfirmOk.setVisibility(View.GONE);
                mSeekBar.setVisibility(View.GONE);
                mSeekBar.setProgress(0);
                mTips.setVisibility(View.VISIBLE);
                mTips.setText(R.string.record_video_faild);
            } else {
                // getDuration is divided by 1000 to match the milliseconds that progressRunnable
                // uses. For example, 4200000 adds 4200 ms, which passes 3000 and shows the confirm
                // buttons. A total under 3000 ms discards all segments and shows the too-short
                // tip.
                recordedDuration += fileInfo.getDuration() / 1000;
                if (recordedDuration >= 3000) {
                    mVideoConfirmBack.setVisibility(View.VISIBLE);
                    mVideoConfirmOk.setVisibility(View.VISIBLE);
                    if (settingPopup != null) {
                        settingPopup.setCanvasSizeEnabled(false);
                    }
                } else {
                    mSeekBar.setVisibility(View.GONE);
                    mSeekBar.setProgress(0);
                    recordedDuration = 0;
                    mTips.setVisibility(View.VISIBLE);
                    mTips.setText(R.string.record_video_too_short);
                    recordedPaths.clear();
                }
            }
        }
    }

    /**
     * Resets and disables the popup's camera delay, so later segments start without a countdown,
     * then opens a new segment at a fresh path. UI state, recording and recordedPaths change only
     * if the path is non-null and the engine accepts it.
     */
    private void startRecording() {
        if (settingPopup != null) {
            settingPopup.resetCameraDelay();
            settingPopup.setCameraDelayAllowed(false);
        }
        countDownRunning = false;
        String path = MediaUtils.generateVideoPath();
        if (path != null) {
            // Taken before the engine starts recording. progressRunnable measures this segment's
            // elapsed time from it.
            segmentStartTime = System.currentTimeMillis();
            streamingContext.setRecordVideoBitrateMultiplier(3.0f);
            if (streamingContext.startRecording(path)) {
                mCameraContainer.postDelayed(progressRunnable, 2);
                mSeekBar.setVisibility(View.VISIBLE);
                recording = true;
                recordedPaths.add(path);
                mTips.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns early when the fragment is not attached, has no permission, or already has a photo
     * countdown pending. Otherwise it makes the same delay choice as recording, ending in
     * takeScreenshot.
     */
    private void startPhotoCountDown() {
        if (!isAdded() || isDetached() || isRemoving()) {
            return;
        }

        if (!cameraPermitted || takingPhoto || getActivity() == null) {
            return;
        }

        if (isSettingPopupShowing()) { // 打开了倒计时
            takingPhoto = true;
            countDownValue = 3;
            mCameraContainer.post(photoCountDownRunnable);
        } else {
            takeScreenshot();
        }
    }

    /**
     * Clears takingPhoto and the delay setting first, so a new shot can follow. It then grabs the
     * live window frame, saves it as a temp bitmap and opens picture confirm with recordType; a
     * null path shows a failure toast instead.
     */
    private void takeScreenshot() {
        takingPhoto = false;
        if (settingPopup != null) {
            settingPopup.resetCameraDelay();
        }
        if (getActivity() != null) {
            Bitmap bitmap = mLiveWindow.takeScreenshot(); // 截图
            String filePath = MediaUtils.saveTempBitmap(bitmap);
            if (filePath == null) {
                ToastUtils.showShortToast(R.string.operation_failed);
            } else {
                ActivityNavigator.openPictureConfirm(getActivity(), filePath, recordType);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_record;
    }

    private void showPermissionDialog() {
        // Stays false until a later request succeeds, so all camera actions stay disabled.
        cameraPermitted = false;
        TwoButtonSettingDialog settingDialog = new TwoButtonSettingDialog(getActivity(), R.string.publish_camera_permission_tip, R.string.publish_camera_permission_ocntent);
        settingDialog.setClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) { // 回到页面时重新申请权限
                    needPermissionRetry = true;
                }
            }
        });
        settingDialog.show();
    }

    /**
     * 打开了相机权限
     */
    private void enableCameraPermission() {
        if (!cameraPermitted) {
            cameraPermitted = true;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (needPermissionRetry) {
            requestPermissions();
            needPermissionRetry = false;
        }
        if (cameraPermitted) {
            streamingContext = recordManager.initStreaming(getActivity());
            recordManager.startCaptureEffect(getActivity());
            if (firstResume) {
                cameraCount = streamingContext.getCaptureDeviceCount();
                if (cameraCount > 1) { // 默认前置摄像头
                    cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
                }
                firstResume = false;
            }
            streamingContext.setCaptureDeviceCallback(this);
            if (streamingContext.connectCapturePreviewWithLiveWindow(mLiveWindow)) {
                if (cameraPermitted) {
                    mLiveWindow.setKeepScreenOn(true);
                }
                mLiveWindow.postDelayed(delayedPreviewRunnable, 100);
            }
            // onPause removed these runnables but left their flags set, so the countdown restarts
            // from 3.
            if (countDownRunning || takingPhoto) { // 暂停时挂起的倒计时重新开始
                countDownValue = 3;
                mCameraContainer.postDelayed(countDownRunning ? recordCountDownRunnable : photoCountDownRunnable, 100);
            }
        }
    }

    /**
     * Ends the current segment, holds a countdown until onResume, stops preview and effects, and
     * drops any delayed preview start.
     */
    @Override
    public void onPause() {
        // Stopping through onRecordClick keeps the segment and applies the same duration checks as
        // a user stop.
        if (recording) {
            onRecordClick();
        }
        mCameraContainer.removeCallbacks(recordCountDownRunnable);
        mCameraContainer.removeCallbacks(photoCountDownRunnable);
        stopPreview();
        recordManager.stopCaptureEffect();
        super.onPause();
        mLiveWindow.removeCallbacks(delayedPreviewRunnable);
        mLiveWindow.setKeepScreenOn(false);
    }

    private void stopPreview() {
        if (streamingContext != null && cameraPermitted) {
            streamingContext.stop();
        }
    }

    /**
     * Returns true whenever the fragment is attached and the engine and permission exist, even if
     * preview was not restarted. force restarts preview after a camera or canvas change. The start
     * call is posted to the live window's queue.
     */
    private boolean startCapturePreview(boolean force) {
        if (!isRemoving() && !isDetached() && isAdded()
                && streamingContext != null && cameraPermitted) {
            if (force || getEngineState() != 1) { // 强制刷新或当前不在预览状态时开启预览
                mLiveWindow.post(new Runnable() {
                    @Override
                    public void run() {
                        if (previewResolution.den == 0 || previewResolution.num == 0) { // 未设置分辨率时使用默认值
                            previewResolution.num = 720;
                            previewResolution.den = 800;
                        }
                        streamingContext.startCapturePreview(cameraFacing, 2, 44, previewResolution);
                    }
                });
            }
            return true;
        }
        return false;
    }

    @Override
    protected void initListener() {

    }

    /**
     * Assumes streamingContext is non-null; startCapturePreview checks this before calling.
     */
    private int getEngineState() {
        return streamingContext.getStreamingEngineState();
    }

    /**
     * Repeated fast clicks are dropped. Switching camera and opening settings require permission
     * and no recording, countdown or pending photo.
     */
    @OnClick({R.id.act_publish_switch_camera_iv, R.id.act_publish_settings_iv, R.id.frag_video_confirm_back, R.id.frag_video_confirm_ok})
    void onViewClick(View v) {
        if (CommonUtils.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.act_publish_switch_camera_iv:
                if (!recording && cameraPermitted && !countDownRunning && !takingPhoto) {
                    // With a single camera the facing never changes.
                    if (cameraCount > 1) {
                        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                            cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
                        } else {
                            cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
                        }
                        startCapturePreview(true);
                    }
                }
                break;
            case R.id.act_publish_settings_iv:
                if (!recording && cameraPermitted && !countDownRunning && !takingPhoto) {
                    // For recordType 1 the popup is given the current resolution to hold fixed.
                    if (recordType == 1) {
                        settingPopup.lockCanvasSize(previewResolution);
                    }
                    settingPopup.showAnchored(v);
                }
                break;
            // Discards all segments and re-enables the canvas size and camera delay, so the next
            // take starts from zero.
            case R.id.frag_video_confirm_back: // 重新录制
                if (!recording) {
                    if (settingPopup != null) {
                        settingPopup.setCanvasSizeEnabled(true);
                        settingPopup.setCameraDelayAllowed(true);
                    }
                    recordedDuration = 0;
                    mSeekBar.setProgress(0);
                    mSeekBar.setVisibility(View.GONE);
                    recordedPaths.clear();
                    mVideoConfirmBack.setVisibility(View.GONE);
                    mVideoConfirmOk.setVisibility(View.GONE);
                }
                break;
            case R.id.frag_video_confirm_ok: // 确定按钮
                // Hands every recorded path to video edit, but only when no segment is running.
                if (!recording) {
                    ActivityNavigator.openVideoEdit(getActivity(), recordedPaths, recordType, false);
                }
                break;
            default:
                break;
        }
    }

    public boolean isRecording() {
        return isRecordingActive();
    }

    @Override
    public void onDestroy() {
        recordManager.stopCaptureEffect();
        super.onDestroy();
    }

    @Override
    public void onCaptureDeviceCapsReady(int captureDeviceIndex) {

    }

    @Override
    public void onCaptureDevicePreviewResolutionReady(int captureDeviceIndex) {

    }

    @Override
    public void onCaptureDevicePreviewStarted(int captureDeviceIndex) {

    }

    @Override
    public void onCaptureDeviceError(int captureDeviceIndex, int errorCode) {

    }

    @Override
    public void onCaptureDeviceStopped(int captureDeviceIndex) {

    }

    @Override
    public void onCaptureDeviceAutoFocusComplete(int captureDeviceIndex, boolean succeeded) {

    }

    @Override
    public void onCaptureRecordingFinished(int captureDeviceIndex) {

    }

    @Override
    public void onCaptureRecordingError(int captureDeviceIndex) {

    }

    public boolean isRecordingActive() {
        return recording;
    }

    /**
     * Resizes the live window to the chosen ratio and forces a preview restart so the new
     * resolution is used.
     */
    @Override
    public void onCanvasSizeChanged(int width, int height) {
        adjustPreviewSize(width, height);
        startCapturePreview(true);
    }

    /**
     * Fits the chosen ratio inside the container. For a 1080x1920 container and 1:1, the selected
     * ratio 1 exceeds 0.5625, so height becomes 1080 / 1 = 1080 and the window is 1080x1080 with
     * resolution 1/1. A zero width or height fills the container and resets the resolution to
     * 720/800.
     */
    private void adjustPreviewSize(int width, int height) {
        // 计算宽高比，适配预览区域
        int contWidth = mCameraContainer.getWidth();
        int contHeight = mCameraContainer.getHeight();
        ViewGroup.LayoutParams params = mLiveWindow.getLayoutParams();
        if (width != 0 && height != 0) {
            float selectedRatio = width * 1.0f / height;
            float curRatio = contWidth * 1.0f / contHeight;
            if (selectedRatio > curRatio) {
                contHeight = (int) (contWidth / selectedRatio);
            } else if (selectedRatio < curRatio) {
                contWidth = (int) (contHeight * selectedRatio);
            }
            params.width = contWidth;
            params.height = contHeight;
            previewResolution.num = width;
            previewResolution.den = height;
        } else {
            params.width = contWidth;
            params.height = contHeight;
            previewResolution.num = 720;
            previewResolution.den = 800;
        }
        mLiveWindow.setLayoutParams(params);
    }

    /**
     * True when the popup exists and its camera delay is on. This decides whether recording and
     * photos use a countdown.
     */
    private boolean isSettingPopupShowing() {
        return settingPopup != null && settingPopup.isCameraDelayOn();
    }

    @Override
    public boolean isFlashLightSupported() {
        // Reported only when more than one camera exists and the back camera is selected.
        return cameraCount > 1 && cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    @Override
    public boolean isFlashLightOn() {
        return cameraPermitted && streamingContext != null && streamingContext.isFlashOn();
    }

    @Override
    public void onFlashLightChanged(boolean on) {
        if (cameraPermitted && streamingContext != null) {
            streamingContext.toggleFlash(on);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recordType = getArguments().getInt("type", 0);
        recordManager = BeautyManager.getInstance().useFaceEngine();
        streamingContext = recordManager.initStreaming(getActivity());
        recordedPaths = new ArrayList<>();
        settingPopup = PublishSettingPopup.create(getActivity());
        settingPopup.setListener(this);
    }
}
