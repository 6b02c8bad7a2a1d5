/*
 * Edits a recorded or picked video before it is published. It builds a streaming-SDK timeline from
 * the clip paths it is given, previews it in a live window with a beauty renderer over its whole
 * length, and lets the user change the beauty filter or paint time-ranged effects. The filter and
 * effect fragments call back into this activity. An effect is opened in onEffectStartWithColor and
 * closed in onEffectStart, then recorded in fxList, and the timeline's effects are rebuilt from
 * that list on trim and undo. Tapping next compiles the timeline to a file, saves a cover frame,
 * and then either posts the avatar event and closes or opens the final post editor.
 */
package com.dravenix.lookface.ui.home.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsTimelineVideoFx;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.manager.beauty.BeautyRenderer;
import com.dravenix.lookface.manager.engine.BeautyManager;
import com.dravenix.lookface.manager.engine.StreamingEffectEngine;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.util.MediaUtils;
import com.dravenix.lookface.util.Size;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.lookface.util.WatermarkUtil;
import com.dravenix.lookface.ui.beautify.FaceFilterFragment;
import com.dravenix.lookface.ui.beautify.VideoEffectiveFragment;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

public class VideoEditActivity extends BaseLookFaceActivity implements NvsStreamingContext
        .CompileCallback, NvsStreamingContext.PlaybackCallback, NvsStreamingContext.PlaybackCallback2,
        NvsStreamingContext.StreamingEngineCallback, FaceFilterFragment.OnFilterChangeListener, VideoEffectiveFragment
        .EffectListener {

    private int actionType = 0;//1:修改头像
    /**
     * Set when a compile starts and cleared in onCompileFinished or onCompileFailed; while it is
     * set, next taps and back presses are ignored.
     */
    private boolean compiling = false;
    private boolean playbackEnded = false;//播放结束
    private String compilePath;
    private ArrayList<String> videoPaths;
    /**
     * Maps the effect fragment's index to the effect being painted, so that onEffectStart can
     * close the effect that onEffectStartWithColor opened.
     */
    private SparseArray<NvsTimelineVideoFx> fxSparseArray = new SparseArray<>();
    /**
     * Committed effect ranges. Every timeline effect except the beauty one is rebuilt from this
     * list after a trim or an undo, and undo drops the last entry.
     */
    private ArrayList<MediaClip> fxList = new ArrayList<>();

    //region ui binding
    @BindView(R.id.video_tools_ll)
    View mToolsPanel;
    @BindView(R.id.act_video_edit_container)
    FrameLayout mVideoContainer;
    @BindView(R.id.frag_video_filter_tab)
    View mFilterTab;
    @BindView(R.id.frag_video_time_tab)
    View mEffectiveTab;
    @BindView(R.id.act_v_edit_window)
    NvsLiveWindow mLiveWindow;
    @BindView(R.id.act_video_edit_play_iv)
    View mPlayIv;//播放按钮
    @BindView(R.id.video_edit_effective_tab)
    View mTabPanel;

    //endregion


    private long seekPosition;
    /**
     * Timeline position when an effect press began, held as a float and cast back to long for the
     * SDK calls.
     */
    private float currentPosition;
    /**
     * Both timer fields are recreated on every start, because a cancelled java.util.Timer or
     * TimerTask cannot be scheduled again.
     */
    private Timer progressTimer;
    private TimerTask progressTask;

    private NvsStreamingContext streamingContext;
    private NvsTimeline timeline;
    private NvsVideoTrack videoTrack;
    private NvsAudioTrack audioTrack;
    /**
     * The beauty renderer whose mode onFilterSelected changes; initViews wraps it as customFx over
     * the whole timeline.
     */
    private BeautyRenderer customVideoFx;
    /**
     * Kept so that the effect-clearing loops in onUndo and onEffectStart can recognise the beauty
     * effect and leave it in place.
     */
    private NvsTimelineVideoFx customFx;

    private FaceFilterFragment faceFilterFragment;
    private VideoEffectiveFragment effectiveFragment;

    private boolean pickedVideo;

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this sets pageGroup, which reportToolClick and the filter
        // fragment's arguments read later.
        pageGroup = "creatNewStep";
        return R.layout.act_edit_video;
    }

    public static void start(Context currentContext, ArrayList<String> videoPaths,
                             int actionType, boolean isPick) {
        Intent startIntent = new Intent(currentContext, VideoEditActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(currentContext instanceof Activity)) {
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // These extra keys must match the ones read back in onCreate and initViews.
        startIntent.putStringArrayListExtra("video_path", videoPaths);
        startIntent.putExtra("picked_video", isPick);
        startIntent.putExtra("action_type", actionType);
        currentContext.startActivity(startIntent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These fields are filled before super.onCreate; initViews later reads streamingContext,
        // customVideoFx and videoPaths.
        streamingContext = BeautyManager.getInstance().useFaceEngine().initStreaming(this);
        customVideoFx = new BeautyRenderer();
        customVideoFx.setUseTextureCopy(true);
        StreamingEffectEngine.initCaptureEffect(this, customVideoFx);
        videoPaths = getIntent().getStringArrayListExtra("video_path");
        pickedVideo = getIntent().getBooleanExtra("picked_video", false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        setTitleShow(false);
        actionType = getIntent().getIntExtra("action_type", 0);
        mControlLayout.setBackground(null);
        mControlLayout.getLoadingTitleTv().setText(R.string.video_edit_generating);
        mLiveWindow.setFillMode(1);
        // With no clip paths there is nothing to build a timeline from, so the screen shows an
        // error toast and closes.
        if (videoPaths == null || videoPaths.isEmpty()) {
            ToastUtils.showShortToast("视频错误");
            finish();
            return;
        }
        //创建工程时长等属性
        // 创建一个NvsVideoResolution的实例并创建工程
        NvsAVFileInfo avFile = streamingContext.getAVFileInfo(videoPaths.get(0));
        NvsVideoResolution videoEditRes = new NvsVideoResolution();
        // The output resolution comes from the first clip alone. A zero width or height ends the
        // screen with the same error toast.
        Size size = StreamingEffectEngine.getOrientedSize(avFile);
        if (size.height == 0 || size.width == 0) {
            ToastUtils.showShortToast("视频错误");
            finish();
            return;
        }
        // Picked videos are capped at 720 on their shorter side. For example, 1920x1080 has ratio
        // 1.78, so it becomes 1280x720, and 1080x1920 becomes 720x1280. Smaller videos keep their
        // size.
        if (pickedVideo) {
            int imageHeight = size.height;
            int imageWidth = size.width;
            float ratio = size.width * 1.0f / size.height;
            if (ratio > 1 && size.height > 720) {
                imageWidth = (int) (720 * ratio);
                imageHeight = 720;
            } else if (ratio <= 1 && size.width > 720) {
                imageWidth = 720;
                imageHeight = (int) (720 / ratio);
            }

            // Width is rounded down to a multiple of 4 and height to a multiple of 2, for example
            // 1282x721 becomes 1280x720.
            videoEditRes.imageWidth = imageWidth / 4 * 4;
            videoEditRes.imageHeight = imageHeight / 2 * 2;

        } else {
            videoEditRes.imageWidth = size.width / 4 * 4;
            videoEditRes.imageHeight = size.height / 2 * 2;
        }

        // The timeline runs at 25 fps with square pixels and 44100 Hz stereo audio.
        videoEditRes.imagePAR = new NvsRational(1, 1);
        NvsRational videoFps = new NvsRational(25, 1);
        NvsAudioResolution audioEditRes = new NvsAudioResolution();
        audioEditRes.sampleRate = 44100;
        audioEditRes.channelCount = 2;
        // 使用上述的分辨率和帧率参数创建一个timeline的实例
        timeline = streamingContext.createTimeline(videoEditRes, videoFps, audioEditRes);
        // 将live window 和timeline进行连接
        streamingContext.connectTimelineWithLiveWindow(timeline, mLiveWindow);
        // 设置一些Callback
        streamingContext.setStreamingEngineCallback(this);
        streamingContext.setPlaybackCallback(this);
        streamingContext.setPlaybackCallback2(this);
        // 向timeline中添加一条视频轨道
        videoTrack = timeline.appendVideoTrack();
        // 向timeline中添加一条音频轨道
        audioTrack = timeline.appendAudioTrack();
        //设置视频属性
        Hashtable<String, Object> compileConfigurations = new Hashtable<>();
        // The GOP size of 75 at 25 fps puts a key frame every 3 seconds.
        compileConfigurations.put("bitrate", 3000000);
        compileConfigurations.put("gopsize", 75);
        streamingContext.setCompileConfigurations(compileConfigurations);
        streamingContext.setCompileCallback(this);

        // Clips are appended in list order, so the timeline plays them back to back.
        for (String path : videoPaths) {
            videoTrack.appendClip(path);
        }

        streamingContext.seekTimeline(timeline, 0, 1, 0);
        // The beauty effect is added only after every clip has been appended, so that getDuration
        // covers the full timeline.
        customFx = timeline.addCustomTimelineVideoFx(0, timeline.getDuration(), customVideoFx);
        //美颜Fragment
        faceFilterFragment = new FaceFilterFragment();
        faceFilterFragment.setOnFilterChangeListener(this);


        // commitNow adds the filter fragment at once, so that showToolsTab can hide or show it in
        // the same pass.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        mEffectiveTab.setVisibility(View.GONE);
        ft.add(R.id.act_video_edit_tools_container, faceFilterFragment);
        ft.commitNow();
        showToolsTab(0);

    }

    @OnClick(value = {R.id.act_video_edit_play_iv,
            R.id.video_edit_previous_step, R.id.video_edit_next_step, R.id.frag_video_filter_tab,
            R.id.frag_video_time_tab})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.act_video_edit_play_iv:
                //播放
                int state = getEngineState();
                if (state != 3) {
                    if (effectiveFragment != null) {
                        effectiveFragment.enterAdjustMode();
                    }
                    long currentPosition = streamingContext.getTimelineCurrentPosition(timeline);
                    // If the position is at the end, or EOF was reported, playback restarts from 0
                    // instead of from the end.
                    if (currentPosition == timeline.getDuration() || playbackEnded) {
                        currentPosition = 0;
                    }
                    playbackEnded = false;
                    mPlayIv.setVisibility(View.GONE);
                    streamingContext.playbackTimeline(timeline, currentPosition, -1, 1, true, 0);
                    startProgressTimer();
                } else {
                    streamingContext.stop();
                    stopProgressTimer();
                }
                break;
            case R.id.video_edit_previous_step:
                //返回
                reportToolClick("back");
                onBackPressed();
                break;
            case R.id.video_edit_next_step:
                //下一步
                if (!compiling) {
                    reportToolClick("next");
                    mPlayIv.setVisibility(View.VISIBLE);
                    stopProgressTimer();
                    showLoading();
                    compiling = true;
                    compilePath = MediaUtils.generateVideoPath();
                    // Compiles the whole timeline, from 0 to its duration, into a newly generated
                    // file path.
                    streamingContext.compileTimeline(timeline, 0, timeline.getDuration(), compilePath, 256, 1, 0);
                }
                break;
            case R.id.frag_video_filter_tab:
                // The filter tab shrinks the tools panel to 170dp, and the effect tab below
                // enlarges it to 225dp.
                ViewGroup.LayoutParams sl = mToolsPanel.getLayoutParams();
                sl.height = MScreenUtils.dp2px(this, 170.0F);
                mToolsPanel.setLayoutParams(sl);
                showToolsTab(0);
                break;
            case R.id.frag_video_time_tab:
                ViewGroup.LayoutParams params = mToolsPanel.getLayoutParams();
                params.height = MScreenUtils.dp2px(this, 225.0F);
                mToolsPanel.setLayoutParams(params);
                showToolsTab(1);
                break;
            default:
                break;
        }
    }

    /**
     * 获取引擎状态
     */
    private int getEngineState() {
        return streamingContext.getStreamingEngineState();
    }

    @Override
    protected void initDatas() {

    }


    /**
     * 切换fragment
     */
    private void showToolsTab(int type) {
        // A transaction started while the activity is finishing is skipped.
        if (isFinishing()) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideFragments(ft);
        switch (type) {
            case 0:
                // Each fragment is created on first use and only shown after that; hideFragments
                // has already hidden the other one.
                if (faceFilterFragment == null) {
                    faceFilterFragment = new FaceFilterFragment();
                    Bundle args = new Bundle();
                    args.putString("string_key_of_page_label", pageGroup);
                    args.putString("string_key_of_first_rigon", "bottom");
                    args.putString("string_key_of_second_rigon", "filter");
                    faceFilterFragment.setArguments(args);
                    ft.add(R.id.act_video_edit_tools_container, faceFilterFragment);
                } else {
                    ft.show(faceFilterFragment);
                }
                mFilterTab.setSelected(true);
                break;
            case 1:

                if (effectiveFragment == null) {
                    effectiveFragment = new VideoEffectiveFragment();
                    Bundle args = new Bundle();
                    args.putStringArrayList("v_path", videoPaths);
                    effectiveFragment.setArguments(args);
                    // The effect fragment gets the video track and this activity as its listener,
                    // which is how the onEffect, onUndo and onValueChanged callbacks arrive.
                    effectiveFragment.setVideoTrack(videoTrack);
                    effectiveFragment.setListener(this);
                    ft.add(R.id.act_video_edit_tools_container, effectiveFragment);
                } else {
                    ft.show(effectiveFragment);
                }
                mEffectiveTab.setSelected(true);
                break;
        }
        // commitAllowingStateLoss avoids the exception a plain commit throws after the activity
        // state has been saved.
        ft.commitAllowingStateLoss();

    }

    /**
     * Clears both tab selections so that only the tab chosen afterwards shows as selected.
     */
    private void hideFragments(FragmentTransaction ft) {
        //先隐藏所有的fragment
        mFilterTab.setSelected(false);
        mEffectiveTab.setSelected(false);
        if (faceFilterFragment != null) {
            ft.hide(faceFilterFragment);
        }
        if (effectiveFragment != null) {
            ft.hide(effectiveFragment);
        }
    }

    @Override
    protected void onDestroy() {
        // Callbacks are detached and the timeline removed so that the engine makes no further
        // calls into this destroyed activity.
        stopProgressTimer();
        if (streamingContext != null) {
            streamingContext.setCompileCallback(null);
            streamingContext.setPlaybackCallback(null);
            streamingContext.setPlaybackCallback2(null);
            streamingContext.setStreamingEngineCallback(null);
            if (timeline != null) {
                streamingContext.removeTimeline(timeline);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onStreamingEngineStateChanged(int state) {

    }

    @Override
    public void onFirstVideoFramePresented(NvsTimeline nvsTimeline) {

    }

    @Override
    public void onPlaybackPreloadingCompletion(NvsTimeline nvsTimeline) {

    }

    @Override
    public void onPlaybackStopped(NvsTimeline nvsTimeline) {

    }

    @Override
    public void onPlaybackEOF(NvsTimeline nvsTimeline) {
        //处理播放完成
        playbackEnded = true;
        mPlayIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlaybackTimelinePosition(NvsTimeline nvsTimeline, long position) {

    }

    @Override
    public void onCompileProgress(NvsTimeline nvsTimeline, int progress) {

    }

    @Override
    public void onCompileFinished(NvsTimeline nvsTimeline) {
        // The watermark is added only while the cover frame is grabbed at timeline position 800
        // and is deleted right after, so the preview never keeps it.
        compiling = false;
        WatermarkUtil.addWatermark(this, streamingContext, timeline);
        Bitmap bitmap = streamingContext.grabImageFromTimeline(
                timeline, 800, new NvsRational(1, 1));
        timeline.deleteWatermark();
        String coverPath = MediaUtils.saveTempBitmap(bitmap);
        hideLoading();
        //编译完成
        //跳转编辑页面
        if (actionType == 1) {
            EventPoster.postUserTakeHeader(false, compilePath, coverPath);
            finish();
        } else {
            ActivityNavigator.openFinalPostEdit(this, compilePath, coverPath);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored during a compile. Otherwise the timer stops and the timeline is removed
        // before the activity closes.
        if (!compiling) {
            stopProgressTimer();
            streamingContext.removeTimeline(timeline);
            customVideoFx = null;
            super.onBackPressed();
        }


    }

    @Override
    public void onCompileFailed(NvsTimeline nvsTimeline) {
        hideLoading();
        compiling = false;
        ToastUtils.showShortToast(R.string.video_edit_generate_fail);
    }

    @Override
    public void onValueChanged(float position) {
        //更新seek区域
        playbackEnded = false;
        mPlayIv.setVisibility(View.VISIBLE);
        stopProgressTimer();
        long duration = timeline.getDuration();
        // The position is a percentage of the duration; for example, position 25 on a duration of
        // 8000 seeks to 2000.
        seekPosition = (long) ((duration * 1.0f / 100) * position);
        streamingContext.seekTimeline(timeline, seekPosition, 1, 0);
    }

    @Override
    public void onUndo() {
        //撤销操作
        if (fxList.size() == 0) {
            effectiveFragment.resetRangeBar();
            //直接重置左右滑动条到默认位置
        } else {
            streamingContext.stop();
            //移除effect
            fxList.remove((fxList.size() - 1));

            // removeTimelineVideoFx returns the effect that follows, so removing and advancing
            // happen in one step; the beauty effect is stepped over.
            NvsTimelineVideoFx next = timeline.getFirstTimelineVideoFx();
            while (next != null) {
                //保留美颜特效，移除其余特效
                if (next == customFx) {
                    next = timeline.getNextTimelineVideoFx(next);
                } else {
                    next = timeline.removeTimelineVideoFx(next);
                }
            }

            //重新添加fx
            for (int i = 0; i < fxList.size(); i++) {
                MediaClip videoEffect = fxList.get(i);
                String fxId = videoEffect.getPath();
                if (videoEffect.isValid()) {
                    timeline.addBuiltinTimelineVideoFx(videoEffect.getStartTime(), videoEffect.getEndTime() - videoEffect.getStartTime(), fxId);
                    //内置特效，增加Fx
                } else {
                    timeline.addPackagedTimelineVideoFx(videoEffect.getStartTime(), videoEffect.getEndTime() - videoEffect.getStartTime(), fxId);
                }

            }
            effectiveFragment.resetRangeBar();
            // Seeking to the current position redraws the frame with the rebuilt effects.
            streamingContext.seekTimeline(timeline, streamingContext.getTimelineCurrentPosition(timeline),
                    1, 6);
        }

    }

    @Override
    public void onEffectStartWithColor(boolean isBuild, String id, int alpha, int index) {
        //开始添加特效（动态效果）
        mPlayIv.setVisibility(View.GONE);
        currentPosition = streamingContext.getTimelineCurrentPosition(timeline);
        NvsTimelineVideoFx videoFx = null;

        if (isBuild) {
            videoFx = timeline.addBuiltinTimelineVideoFx(((long) currentPosition), timeline.getDuration(), id);
        } else {
            videoFx = timeline.addPackagedTimelineVideoFx((long) currentPosition, timeline.getDuration(), id);
            // The packaged effect's in-point is also set explicitly to the press position.
            videoFx.changeInPoint((long) currentPosition);
        }
        // The open effect is stored under the fragment's index so that the matching onEffectStart
        // can close it.
        fxSparseArray.put(index, videoFx);
        startProgressTimer();
        streamingContext.playbackTimeline(timeline, streamingContext.getTimelineCurrentPosition(timeline),
                -1, 1, true, 0);
    }

    @Override
    public void onEffectStart(boolean isBuild, String id, int index) {
        //点击某个特效
        //每执行一次+一个特效
        mPlayIv.setVisibility(View.VISIBLE);
        stopProgressTimer();
        NvsTimelineVideoFx videoFx = fxSparseArray.get(index);
        if (videoFx != null) {
            long pos;
            // The out-point is the current position while the fragment reports the effect as
            // active, and the timeline end otherwise.
            if (effectiveFragment.isEffectActive()) {
                pos = streamingContext.getTimelineCurrentPosition(timeline);
            } else {
                pos = timeline.getDuration();
            }
            videoFx.changeOutPoint(pos);

            // Removes every effect except beauty and the new one; updateFxRange then re-adds the
            // list's effects, trimmed around the new range.
            NvsTimelineVideoFx next = timeline.getFirstTimelineVideoFx();
            while (next != null) {
                if (next == customFx || next == videoFx) {
                    next = timeline.getNextTimelineVideoFx(next);
                } else {
                    next = timeline.removeTimelineVideoFx(next);
                }
            }
            //对视频列表进行处理
            updateFxRange(videoFx.getInPoint(), pos);
            MediaClip videoEffect = new MediaClip(isBuild, id, videoFx.getInPoint(), videoFx.getOutPoint());
            fxList.add(videoEffect);
            streamingContext.seekTimeline(timeline, streamingContext.getTimelineCurrentPosition(timeline),
                    1, 0);
        }

    }

    /**
     * Cuts committed ranges so that none overlaps [in, out], then re-adds every listed range to
     * the timeline. The caller must first clear the old timeline effects, or duplicates would
     * remain.
     */
    private void updateFxRange(long in, long out) {
        //当滚动进度条选中一个区域时，会将该区域被覆盖的特效删掉，即：选中几个区域，就删掉几个区域；滑动进度条，
        //如果有已存在的特效，将该区域剩余的另一块分成两个时间区域，不影响已选择的特效
        int count = fxList.size();
        boolean shouldContinue = false;
        int contains = 0;
        if (count != 0)
            for (int i = 0; i < count; i++) {
                if (fxList.get(i).getStartTime() <= in && fxList.get(i).getEndTime() >= in) {
                    contains = i;
                    shouldContinue = true;
                }
            }
        // 9999 marks that no clip contains out; with that value the splitting below is skipped.
        int end = 9999;
        if (count != 0)
            for (int i = 0; i < count; i++) {
                if (fxList.get(i).getStartTime() <= out && fxList.get(i).getEndTime() >= out) {
                    end = i;
                }
            }


        if (count != 0 && end != 9999) {
            //判断in to out是否在同一块区域
            if (contains == end) {
                MediaClip accurate = fxList.get(end);
                MediaClip temp = new MediaClip(accurate.isValid(), accurate.getPath(), accurate.getStartTime(),
                        accurate.getEndTime());
                accurate.setEndTime(in);
                fxList.add(end + 1, temp);
                fxList.get(end + 1).setStartTime(out);
                fxList.get(end + 1).setEndTime(temp.getEndTime());
            } else if (shouldContinue) {
                //in和out落在不同区域，分别截断
                MediaClip start = fxList.get(contains);
                start.setEndTime(in);

                MediaClip endClip = fxList.get(end);
                endClip.setStartTime(out);
            }

        }
        //删除中间可能包括的一些区域
        if (contains + 1 < end && end != 9999 && shouldContinue) {
            fxList.subList(contains + 1, end - 1).clear();
        }
        //移除in到out中包含的fx
        for (int j = 0; j < fxList.size(); j++) {
            MediaClip videoEffect = fxList.get(j);
            if (in <= videoEffect.getStartTime() && out >= videoEffect.getEndTime()) {
                //同时大于或者刚好等于的时候移除掉
                fxList.remove(j);
                j--;
            }
        }

        //遍历重新添加特效
        for (int i = 0; i < fxList.size(); i++) {
            MediaClip videoEffect = fxList.get(i);
            String fxId = videoEffect.getPath();
            if (videoEffect.isValid()) {
                timeline.addBuiltinTimelineVideoFx(videoEffect.getStartTime(), videoEffect.getEndTime() - videoEffect.getStartTime(), fxId);
                //内置特效，增加Fx
            } else {
                timeline.addPackagedTimelineVideoFx(videoEffect.getStartTime(), videoEffect.getEndTime() - videoEffect.getStartTime(), fxId);
            }

        }
    }

    /**
     * 开始进度更新
     */
    private synchronized void startProgressTimer() {
        // Stopping first means both fields are null here, so a new timer and task are always
        // created.
        stopProgressTimer();
        if (progressTimer == null) {
            progressTimer = new Timer();
        }
        if (progressTask == null) {
            progressTask = new TimerTask() {
                @Override
                public void run() {
                    // This runs on the Timer thread, not the UI thread.
                    if (streamingContext != null) {

                        if (timeline.getDuration() == 0) {
                            stopProgressTimerFrom(this);
                            return;
                        }
                        // Progress is an integer percentage; for example, 3500 of 10000 gives 35.
                        // At 100, or on a zero duration, the task stops itself.
                        final int progress = (int) ((streamingContext.getTimelineCurrentPosition(timeline) * 100) / timeline.getDuration());
                        if (progress == 100) {
                            stopProgressTimerFrom(this);
                            return;
                        }
                        // Fragment updates are posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (effectiveFragment != null) {
                                    effectiveFragment.seekTo(progress);
                                }
                            }
                        });
                    }
                }
            };
        }
        if (progressTimer != null) {
            // Runs at once and then every 100 ms.
            progressTimer.schedule(progressTask, 0, 100);
        }

    }

    /**
     * 停止刷新进度条
     */
    private synchronized void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
    }

    /**
     * Only the current task may stop the timer, so a task that is still running from an earlier
     * start cannot cancel a newer one.
     */
    private synchronized void stopProgressTimerFrom(TimerTask task) {
        if (progressTask == task) {
            stopProgressTimer();
        }
    }

    @Override
    public void onFilterSelected(int index) {
        // A new beauty mode restarts playback from 0 so that the change is seen from the
        // beginning.
        customVideoFx.setBeautyMode(index);
        stopProgressTimer();
        streamingContext.stop();
        streamingContext.seekTimeline(timeline, 0, 1,
                0);
        mPlayIv.setVisibility(View.GONE);
        streamingContext.playbackTimeline(timeline, 0,
                -1, 1, true, 0);
        startProgressTimer();
    }

    private void reportToolClick(String page) {
        // Reports a top-navigation click, labelled back or next, under this page's name and
        // pageGroup.
        StatisticPageBean postVideoTopBean = StatisticDataBuild.assemble(pageName, pageGroup,
                "topNav", null, page, null, "click", null, null);
        StatisticManager.getInstance().report(postVideoTopBean);

    }
}
