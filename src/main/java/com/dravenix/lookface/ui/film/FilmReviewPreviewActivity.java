/*
 * Previews a list of recorded clips joined end to end on one timeline, and on publish turns them
 * into a posted film review. Control moves through callbacks: publish compiles the timeline to a
 * file, then onCompileFinished uploads a cover frame, uploadVideo transcodes and uploads the
 * video, onResult publishes the feed entry, and showPublishSuccess switches to the share layout
 * and loads share content. The streaming context and timeline are shared by preview playback,
 * compiling and cover grabbing. onPause and onResume keep a stored playback position. The
 * published flag decides whether back finishes at once or asks for confirmation first.
 */
package com.dravenix.lookface.ui.film;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsSize;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;
import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.im.bean.UploadImageBean;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.ks3.VideoUploader;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.manager.engine.BeautyManager;
import com.dravenix.lookface.manager.engine.StreamingEffectEngine;
import com.dravenix.lookface.share.ShareApi;
import com.dravenix.lookface.share.ShareHelper;
import com.dravenix.lookface.share.bean.ShareBean;
import com.dravenix.lookface.ui.LookfaceApi;
import com.dravenix.lookface.ui.film.bean.FeedIdBean;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.MediaUtils;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.lookface.util.VideoTranscodeUtil;
import com.dravenix.lookface.util.VideoTranscoder;
import com.dravenix.lookface.util.WatermarkUtil;
import com.dravenix.lookface.view.CommonTwoButtonDialog;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The activity is itself the listener for compile, playback, engine state, share and upload
 * results, so each result lands in one of its overrides. Several of those overrides are left
 * empty.
 */
public class FilmReviewPreviewActivity extends BaseLookFaceActivity implements NvsStreamingContext.CompileCallback,
        NvsStreamingContext.PlaybackCallback, NvsStreamingContext.PlaybackCallback2,
        NvsStreamingContext.StreamingEngineCallback, ShareListener, VideoUploader.UploadCallback {

    @BindView(R.id.toolbar_left_iv)
    ImageView mLeftIv;

    @BindView(R.id.toolbar_right_text_tv)
    TextView mRightTextTv;

    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;

    @BindView(R.id.act_film_publish_iv)
    ImageView mPublishIv;

    @BindView(R.id.frag_preview_window_nl)
    NvsLiveWindow mWindowNl;

    @BindView(R.id.act_film_publish_rl)
    RelativeLayout mPublishRl;

    @BindView(R.id.act_film_review_recommend_tv)
    TextView mFilmReviewRecommendTv;

    @BindView(R.id.act_film_review_unrecommend_tv)
    TextView mFilmReviewUnrecommendTv;
    @BindView(R.id.act_film_publish_succ_rl)
    RelativeLayout mPublishSuccRl;

    @BindView(R.id.act_film_publish_succ_bottom_rl)
    RelativeLayout mPublishBottomRl;

    @BindView(R.id.toolbar_bottom_line)
    View mDivider;

    @BindView(R.id.frag_save_photo_box)
    CheckBox mSavePhotoBox;

    @BindView(R.id.frag_save_photo_ll)
    LinearLayout mSavePhotoLl;

    @BindView(R.id.frag_video_review_back_tv)
    TextView mBackTv;

    @BindView(R.id.activity_recorder_share_rl)
    RelativeLayout mShareRl;

    @BindView(R.id.layout_share_wechat_ll)
    LinearLayout mWechatLl;
    @BindView(R.id.layout_share_circle_ll)
    LinearLayout mShareCircleLl;
    @BindView(R.id.layout_share_qq_ll)
    LinearLayout mShareQqLl;
    @BindView(R.id.layout_share_webo_ll)
    LinearLayout mShareWeboLl;

    /**
     * Created in onCreate through the face engine and used by every playback, compile and grab
     * call below. Its callbacks point at this activity until onDestroy clears them.
     */
    private NvsStreamingContext streamingContext;
    private NvsTimeline timeline;
    private NvsVideoTrack videoTrack;
    private NvsAudioTrack audioTrack;
    /**
     * Only the clip appended last stays here, because the append loop overwrites it on each pass.
     */
    private NvsVideoClip videoClip;

    /**
     * Read from the intent in initViews. The first entry sets the timeline resolution, so a null
     * or empty list fails at clipPaths.get(0).
     */
    private ArrayList<String> clipPaths;
    /**
     * Given a fresh path on each publish, then read by onCompileFinished for the gallery save and
     * by uploadVideo as the transcode source.
     */
    private String compiledPath;
    /**
     * Starts true, and the save checkbox keeps it in step with its checked state.
     */
    private boolean saveToLocal = true;
    private MovieCommentApi feedPublisher;
    private FeedIdBean feedIdBean;
    private LookfaceApi imageUploader;

    private static final String KEY_PATH = "clip_path";
    private static final String KEY_MOVIE_ID = "movie_id";
    private static final String KEY_MOVIE_NAME = "movie_name";
    private static final String KEY_REC_STATE = "rec_state";
    @Override
    protected int getLayoutId() {
        return R.layout.act_film_review_preview;
    }

    /**
     * Holds 1 for recommend, 0 for not recommend and -1 for neither. It is sent with the feed and
     * with the review success event.
     */
    private int recState = -1;
    private long movieId;
    private String movieName;
    private StreamingEffectEngine editorManager;

    /**
     * Packs the movie id, name, clip paths and recommend state under the key constants.
     * FLAG_ACTIVITY_NEW_TASK is added when the caller is not an Activity, because Android requires
     * it when starting an activity from a non-activity context.
     */
    public static void start(Context context, long movieId, String movieName, ArrayList<String> clipPaths, int recState) {
        Intent intent = new Intent(context, FilmReviewPreviewActivity.class);
        intent.putExtra(KEY_MOVIE_ID, movieId);
        intent.putStringArrayListExtra(KEY_PATH, clipPaths);
        intent.putExtra(KEY_REC_STATE, recState);
        intent.putExtra(KEY_MOVIE_NAME, movieName);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Close the existing streaming context before creating a new one
        NvsStreamingContext.close();
        // streamingContext is assigned before super.onCreate, so any setup that super triggers can
        // already use it.
        editorManager = BeautyManager.getInstance().useFaceEngine();
        streamingContext = editorManager.initStreaming(FilmReviewPreviewActivity.this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        setTitleShow(false);
        mControlLayout.setBackground(null);
        mControlLayout.getLoadingTitleTv().setText(R.string.film_review_generating);
        mRightTextTv.setText(getString(R.string.film_review_publish));
        Intent info = getIntent();
        clipPaths = info.getStringArrayListExtra(KEY_PATH);
        movieId = info.getLongExtra(KEY_MOVIE_ID, -1L);
        recState = info.getIntExtra(KEY_REC_STATE, -1);
        movieName = info.getStringExtra(KEY_MOVIE_NAME);
        setRecState(recState);
        mTitleTv.setText(movieName);
        // The first clip's stream info supplies the timeline size. Later clips are appended
        // without any size check.
        NvsAVFileInfo preAvFileInfo = streamingContext.getAVFileInfo(clipPaths.get(0));
        NvsVideoResolution videoRes = new NvsVideoResolution();
        NvsSize videoSize = preAvFileInfo.getVideoStreamDimension(0);
        // The width is rounded down to a multiple of 4 and the height to a multiple of 2. For
        // example, 1082x1921 becomes 1080x1920.
        videoRes.imageWidth = videoSize.width / 4 * 4;
        videoRes.imageHeight = videoSize.height / 2 * 2;
        videoRes.imagePAR = new NvsRational(1, 1);

        // The timeline is fixed at 25 fps, with 44100 Hz stereo audio, whatever the source clips
        // use.
        NvsRational videoFps = new NvsRational(25, 1);
        NvsAudioResolution audioRes = new NvsAudioResolution();
        audioRes.sampleRate = 44100;
        audioRes.channelCount = 2;
        timeline = streamingContext.createTimeline(videoRes, videoFps, audioRes);
        streamingContext.connectTimelineWithLiveWindow(timeline, mWindowNl);
        streamingContext.setStreamingEngineCallback(this);
        streamingContext.setPlaybackCallback(this);
        streamingContext.setPlaybackCallback2(this);
        // If no timeline could be created, the user gets a toast and the screen closes, so no
        // track or clip work is attempted.
        if (timeline == null) {
            ToastUtils.showShortToast("视频错误");
            finish();
        } else {
            videoTrack = timeline.appendVideoTrack();
            audioTrack = timeline.appendAudioTrack();
            Hashtable<String, Object> compileConfigurations = new Hashtable<>();
            // The bitrate is 3,000,000. A GOP of 75 at the 25 fps set above gives one key frame
            // every 3 seconds.
            compileConfigurations.put("bitrate", 3000 * 1000);
            compileConfigurations.put("gopsize", 75);
            streamingContext.setCompileConfigurations(compileConfigurations);
            streamingContext.setCompileCallback(this);
            // Clips go onto the single video track in list order, each one following the previous.
            for (String video : clipPaths) {
                videoClip = videoTrack.appendClip(video);
            }
            mWindowNl.setFillMode(1);
            streamingContext.connectTimelineWithLiveWindow(timeline, mWindowNl);
            streamingContext.setPlaybackCallback(this);
            streamingContext.setPlaybackCallback2(this);
            ViewGroup.LayoutParams layoutParams = mWindowNl.getLayoutParams();
            // The preview height is 80% of the screen width. For a 1080 px wide screen that is 864
            // px.
            layoutParams.height = (int) (MScreenUtils.getScreenWidth(this) * 0.8f);
            mWindowNl.setLayoutParams(layoutParams);

            // Preview playback starts from position 0 as soon as the timeline is built.
            streamingContext.playbackTimeline(timeline, 0, -1L, 1, true, 0);
        }
    }

    /**
     * Loading is shown only when online, but the compile runs either way. When offline,
     * onCompileFinished skips the upload and only does the local save.
     */
    private void publish() {
        if (!CommonUtils.showNetworkErrorIfOffline()) {
            showLoading();
        }
        compiledPath = MediaUtils.generateVideoPath();
        // The whole timeline, from 0 to its duration, is written to a newly generated path.
        // Completion arrives in onCompileFinished.
        streamingContext.compileTimeline(timeline, 0, timeline.getDuration(), compiledPath, 256, 1, 0);
    }

    /**
     * The upload chain starts only if the network is available at this moment. The gallery save
     * does not depend on it.
     */
    @Override
    public void onCompileFinished(NvsTimeline timeline) {
        if (CommonUtils.isNetworkAvailable()) {
            uploadCover();
        } else {
            hideLoading();
        }
        if (saveToLocal) {
            // A failed gallery save is swallowed. It shows no toast and playback is not restarted.
            try {
                MediaUtils.saveVideoToGallery(this, compiledPath);
                ToastUtils.showShortToast(getString(R.string.film_review_save_local));
                resetPlayback();
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void initDatas() {

    }

    /**
     * Created lazily on the first cover upload and reused after that. It reports back to onResult
     * on this activity.
     */
    private VideoUploader uploadManager;

    /**
     * Grabs a still from the timeline as the cover, uploads it, and only on success moves on to
     * the video upload.
     */
    private void uploadCover() {
        if (uploadManager == null) {
            uploadManager = new VideoUploader(this);
        }
        // The watermark is added just for the frame grab and deleted right after, so only the
        // grabbed cover carries it.
        WatermarkUtil.addWatermark(this, streamingContext, timeline);
        String path = MediaUtils.saveTempBitmap(streamingContext.grabImageFromTimeline(timeline, 800,
                new NvsRational(1, 1)));
        timeline.deleteWatermark();
        imageUploader = new LookfaceApi();
        // An upload success passes the returned image id on to uploadVideo. A failure shows a
        // toast and hides loading, which ends the chain.
        imageUploader.uploadImage(path, 0, 0, new NetworkManager.NetworkProgressListener() {
            @Override
            public void onProgress(float progress, long uploadByte, long totalByte) {

            }

            @Override
            public void onSuccess(Object object, String msg) {
                onUploadImage((UploadImageBean) object, msg);
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                ToastUtils.showShortToast(R.string.im_upload_file_fail);
                hideLoading();
            }

            private void onUploadImage(UploadImageBean cover, String msg) {
                uploadVideo(cover);
            }
        });
    }

    /**
     * After one successful transcode, later publishes upload this same file again instead of
     * transcoding the newly compiled one.
     */
    private String transcodedVideoPath;
    private boolean videoTranscoded;

    /**
     * The cover's imageId goes with the video upload so the server can pair the two.
     */
    private void uploadVideo(UploadImageBean cover) {
        String coverImageId = cover.imageId;
        if (videoTranscoded) {
            uploadManager.upload(transcodedVideoPath, coverImageId);
        } else {
            transcodedVideoPath = MediaUtils.generateVideoPath();
            // The compiled file is transcoded into transcodedVideoPath, and that file is uploaded
            // with the cover's imageId. Each failure in this chain shows a toast and hides
            // loading, so the screen is never left stuck.
            VideoTranscodeUtil.transcodeVideo(getApplication(), compiledPath, transcodedVideoPath, new VideoTranscodeUtil.TranscodeListener() {
                @Override
                public void onSuccess(VideoTranscoder.TranscodeResult result) {
                    videoTranscoded = true;
                    uploadManager.upload(transcodedVideoPath, coverImageId);
                }

                @Override
                public void onFailed() {
                    ToastUtils.showShortToast(R.string.im_upload_file_fail);
                    hideLoading();
                }
            });
        }
    }

    /**
     * Set from the uploader's result and sent as the content of the feed entry.
     */
    private long uploadedVideoId;

    /**
     * A successful upload goes on to publish the feed. A failure shows a toast and hides loading,
     * which ends the chain.
     */
    @Override
    public void onResult(boolean success, long id) {
        if (success) {
            uploadedVideoId = id;
            publishFeed();
        }else{
            ToastUtils.showShortToast(R.string.im_upload_file_fail);
            hideLoading();
        }
    }

    /**
     * Publishes the review for movieId with the uploaded video id as text, an empty string, the
     * current recState and the user's location name.
     */
    private void publishFeed() {
        feedPublisher = new MovieCommentApi();
        feedPublisher.publishImageText(movieId, 2, String.valueOf(uploadedVideoId), "", recState,
                UserSession.getLocationName(), new NetworkManager.NetworkListener() {
                    @Override
                    public void onSuccess(Object object, String msg) {
                        onFeedIdResult((FeedIdBean) object, msg);
                    }

                    @Override
                    public void onFailure(NetworkException e, String msg) {
                        ToastUtils.showShortToast(msg);
                        hideLoading();
                    }

                    // Loading is hidden and the server message shown in every success case. The
                    // success layout appears only when a feed id came back.
                    private void onFeedIdResult(FeedIdBean result, String msg) {
                        hideLoading();
                        ToastUtils.showShortToast(msg);
                        if (result != null) {
                            feedIdBean = result;
                            showPublishSuccess();
                        }
                    }
                });
    }

    /**
     * Swaps the publish controls for the success and share views, restarts preview playback and
     * posts a refresh event. Setting published makes back finish without a dialog.
     */
    private void showPublishSuccess() {
        resetPlayback();
        published = true;
        mRightTextTv.setVisibility(View.GONE);
        mPublishRl.setVisibility(View.GONE);
        mPublishSuccRl.setVisibility(View.VISIBLE);
        mShareRl.setVisibility(View.VISIBLE);
        mPublishBottomRl.setVisibility(View.GONE);
        mTitleTv.setVisibility(View.GONE);
        mDivider.setVisibility(View.VISIBLE);
        mLeftIv.setImageResource(R.drawable.icon_review_close);
        loadShareInfo();
        EventPoster.postRefreshMyTab();
    }

    private ShareApi shareRequest;
    private ShareBean shareBean;
    private boolean published;

    /**
     * Needs feedIdBean, which onFeedIdResult sets before calling showPublishSuccess. The result
     * fills shareBean for shareTo, and a failure only shows a toast.
     */
    private void loadShareInfo() {
        shareRequest = new ShareApi();
        shareRequest.getShareContent(feedIdBean.feedId, 3, new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object object, String msg) {
                onShareInfoResult((ShareBean) object, msg);
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                ToastUtils.showShortToast(R.string.get_share_info_error);
            }

            private void onShareInfoResult(ShareBean result, String msg) {
                ToastUtils.showShortToast(msg);
                shareBean = result;
            }
        });
    }

    /**
     * After publishing, back removes the timeline, posts the success event with recState and
     * finishes. Before that, it asks for confirmation.
     */
    @Override
    public void onBackPressed() {
        if (published) {
            streamingContext.removeTimeline(timeline);
            EventPoster.postReviewSuccess(recState);
            finish();
        } else {
            showCancelDialog();
        }
    }

    private void showCancelDialog() {
        CommonTwoButtonDialog cancelDialog = new CommonTwoButtonDialog(this, R.style.LookFaceDialogStyle);
        cancelDialog.setMessageText(getResources().getString(R.string.film_review_cancel_edit));
        cancelDialog.setPositiveButton(getResources().getString(R.string.film_review_sure),
                v -> onCancelConfirm(cancelDialog, v));
        cancelDialog.setNegativeButton(getResources().getString(R.string.game_network_cancel),
                v -> onCancelDismiss(cancelDialog, v));
        cancelDialog.show();
    }

    /**
     * Removes the timeline and stops the engine before finishing, so nothing keeps playing after
     * the screen closes.
     */
    final void onCancelConfirm(CommonTwoButtonDialog cancelDialog, View v) {
        streamingContext.removeTimeline(timeline);
        streamingContext.stop();
        cancelDialog.dismiss();
        finish();
    }

    static void onCancelDismiss(CommonTwoButtonDialog cancelDialog, View v) {
        cancelDialog.dismiss();
    }

    /**
     * Clears every callback this activity registered, so the streaming context no longer calls
     * into a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        streamingContext.setCompileCallback(null);
        streamingContext.setPlaybackCallback(null);
        streamingContext.setPlaybackCallback2(null);
        streamingContext.setStreamingEngineCallback(null);
        super.onDestroy();
    }

    /**
     * The toolbar back icon and the bottom back text both go through onBackPressed. The publish
     * icon and the toolbar text both start publish.
     */
    @OnClick({R.id.toolbar_left_iv, R.id.toolbar_right_text_tv, R.id.act_film_publish_iv, R.id.frag_video_review_back_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_iv:
                onBackPressed();
                break;
            case R.id.act_film_publish_iv:
            case R.id.toolbar_right_text_tv:
                publish();
                break;
            case R.id.frag_video_review_back_tv:
                onBackPressed();
                break;
        }
    }

    @OnClick({R.id.act_film_review_recommend_tv, R.id.act_film_review_unrecommend_tv})
    public void onTopClick(View view) {
        switch (view.getId()) {
            case R.id.act_film_review_recommend_tv:
                setRecommendState(1, true);
                break;
            case R.id.act_film_review_unrecommend_tv:
                setRecommendState(0, true);
                break;
        }
    }

    /**
     * Both labels are cleared first, then at most one is selected again. With sameToDelete set,
     * tapping the selected choice again clears it: recState 1 plus a tap on recommend gives -1 and
     * neither label selected. recState 0 plus a tap on recommend gives 1 and selects recommend.
     * Any other value, such as -1, is stored with neither selected.
     */
    protected void setRecommendState(int state, boolean sameToDelete) {
        mFilmReviewUnrecommendTv.setSelected(false);
        mFilmReviewRecommendTv.setSelected(false);
        if (recState == state && sameToDelete) {
            recState = -1;
        } else {
            recState = state;
            if (state == 1) {
                mFilmReviewRecommendTv.setSelected(true);
            } else if (state == 0) {
                mFilmReviewUnrecommendTv.setSelected(true);
            }
        }
    }

    /**
     * Passes sameToDelete as false, so the value from the intent is always stored, even if it
     * equals the current recState.
     */
    protected void setRecState(int state) {
        setRecommendState(state, false);
    }

    /**
     * Each share row maps to one SharePlatform, and all of them go through shareTo.
     */
    @OnClick({R.id.layout_share_wechat_ll, R.id.layout_share_circle_ll, R.id.layout_share_qq_ll, R.id.layout_share_webo_ll})
    public void onShareClick(View view) {
        switch (view.getId()) {
            case R.id.layout_share_wechat_ll:
                shareTo(SharePlatform.WECHAT);
                break;
            case R.id.layout_share_circle_ll:
                shareTo(SharePlatform.FRIEND_CIRCLE);
                break;
            case R.id.layout_share_qq_ll:
                shareTo(SharePlatform.QQ);
                break;
            case R.id.layout_share_webo_ll:
                shareTo(SharePlatform.WEIBO);
                break;
        }
    }

    /**
     * Shares whatever shareBean holds at click time. The outcome comes back through onShareResult.
     */
    private void shareTo(SharePlatform platform) {
        ShareHelper.shareWebLink(this, platform, shareBean, this);
    }

    @Override
    public void onCompileFailed(NvsTimeline timeline) {

    }

    /**
     * playbackPosition is saved in onPause. paused marks that onResume must restart playback from
     * that position.
     */
    private long playbackPosition;
    private boolean paused;

    /**
     * Resumes only after a pause, because the first onResume follows initViews, which has already
     * started playback.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (paused) {
            streamingContext.playbackTimeline(timeline, playbackPosition, -1, 1, true, 0);
            paused = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // Playback is stopped before the position is read, so the stored value is where playback
        // actually halted.
        streamingContext.stop();
        playbackPosition = streamingContext.getTimelineCurrentPosition(timeline);
    }

    @Override
    public void onCompileProgress(NvsTimeline timeline, int progress) {

    }

    /**
     * Only changes whether the next finished compile is also saved to the gallery.
     */
    @OnCheckedChanged(R.id.frag_save_photo_box)
    public void onSaveCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        saveToLocal = isChecked;
    }

    /**
     * Hands the share outcome to ShareHelper to display.
     */
    @Override
    public void onShareResult(SharePlatform platform, MErrorModel error) {
        ShareHelper.showShareResult(this, platform, error);
    }

    /**
     * Preloading completion needs no handling here.
     */
    @Override
    public void onPlaybackPreloadingCompletion(NvsTimeline nvsTimeline) {

    }

    @Override
    public void onPlaybackStopped(NvsTimeline nvsTimeline) {
    }

    /**
     * Stops any current playback, then plays again from 0. It is used after EOF,
     * after a local save and after a successful publish.
     */
    private void resetPlayback() {
        streamingContext.stop();
        streamingContext.playbackTimeline(timeline, 0, -1L, 1, true, 0);
    }

    /**
     * Restarts from 0 at the end of the timeline, so the preview loops for as long as the screen
     * is open.
     */
    @Override
    public void onPlaybackEOF(NvsTimeline nvsTimeline) {
        resetPlayback();
    }

    @Override
    public void onPlaybackTimelinePosition(NvsTimeline nvsTimeline, long position) {

    }

    /**
     * Engine state changes are received but not acted on.
     */
    @Override
    public void onStreamingEngineStateChanged(int state) {

    }

    /**
     * The first presented frame needs no handling here.
     */
    @Override
    public void onFirstVideoFramePresented(NvsTimeline nvsTimeline) {

    }
}
