/*
 * Shares the Meishe streaming context from BeautyManager. The live-window preview runs while the
 * tab is resumed and shown, and stops on pause or hide. Each tap of the record button starts or
 * ends a clip, and a clip's path is added to clipPaths as soon as recording starts. The recording
 * flag keeps the button, the count label and the stop steps in line. The next button ends any clip
 * in progress and passes a copy of the paths to the preview screen.
 */
package com.dravenix.lookface.ui.film;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.engine.BeautyManager;
import com.dravenix.lookface.util.MediaUtils;
import com.dravenix.lookface.util.ToastUtils;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsStreamingContext;

import java.util.ArrayList;

/**
 * Video review tab of FilmReviewActivity: films the viewer with the front camera (Meishe capture),
 * one clip per tap of the record button, and hands the clips to FilmReviewPreviewActivity, which
 * previews and publishes them.
 */
public class VideoReviewFragment extends BaseFilmReviewFragment implements View.OnClickListener {

    private NvsStreamingContext streamingContext;
    private NvsLiveWindow mLiveWindow;
    private ImageView mRecordIv;
    private TextView mClipCountTv;
    /**
     * Paths of every clip started in this tab; they are kept across pauses and never cleared here.
     */
    private final ArrayList<String> clipPaths = new ArrayList<>();
    private boolean recording;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_video_review;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        mLiveWindow = view.findViewById(R.id.frag_video_review_live_window);
        mRecordIv = view.findViewById(R.id.frag_video_review_record_iv);
        mClipCountTv = view.findViewById(R.id.frag_video_review_clip_count_tv);
        mRightTextTv.setText("下一步");
        // the Meishe engine as the camera screens and the preview start it (made on first use)
        streamingContext = BeautyManager.getInstance().useFaceEngine().initStreaming(getActivity());
    }

    @Override
    protected void initListener() {
        mRecordIv.setOnClickListener(this);
        mLeftIv.setOnClickListener(this);
        mRightTextTv.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both onResume and onHiddenChanged start the preview, because a tab shown or hidden by a
        // fragment transaction gets no resume call.
        startPreview();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            stopCapture();
        } else {
            startPreview();
        }
    }

    @Override
    public void onPause() {
        stopCapture();
        super.onPause();
    }

    private void startPreview() {
        // Skipped while hidden, so resuming a hidden tab does not open the camera.
        if (streamingContext == null || isHidden() || mLiveWindow == null) {
            return;
        }
        if (streamingContext.connectCapturePreviewWithLiveWindow(mLiveWindow)) {
            // Front camera when there is one, as the viewer films themself.
            int camera = streamingContext.getCaptureDeviceCount() > 1 ? 1 : 0;
            streamingContext.startCapturePreview(camera, 2, 44, null);
        }
    }

    private void stopCapture() {
        if (recording) {
            // An open clip is ended through stopRecording before the engine stops, which also
            // resets the button and the count label.
            toggleRecording();
        }
        if (streamingContext != null) {
            streamingContext.stop();
        }
    }

    /** Starts a new clip, or ends the one being recorded and keeps it. */
    private void toggleRecording() {
        if (recording) {
            streamingContext.stopRecording();
            recording = false;
            mRecordIv.setSelected(false);
            // The path was added when recording began, so the count already includes this clip;
            // for example, after the second stop the label reads "2 段".
            mClipCountTv.setText(clipPaths.size() + " 段");
            return;
        }
        String path = MediaUtils.generateVideoPath();
        // A path is kept only when the engine accepts the recording; otherwise the button stays
        // unselected.
        if (path != null && streamingContext.startRecording(path)) {
            clipPaths.add(path);
            recording = true;
            mRecordIv.setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frag_video_review_record_iv:
                toggleRecording();
                break;
            case R.id.toolbar_left_iv:
                openLoginPage();
                break;
            case R.id.toolbar_right_text_tv:
                // An open clip is closed first, so it is included in the list sent on.
                if (recording) {
                    toggleRecording();
                }
                if (clipPaths.isEmpty()) {
                    ToastUtils.showShortToast("请先录制视频");
                    return;
                }
                // A copy of the paths is passed, not the field itself.
                FilmReviewPreviewActivity.start(getContext(), movieId, movieName, new ArrayList<>(clipPaths), recommendState);
                break;
            default:
                break;
        }
    }
}
