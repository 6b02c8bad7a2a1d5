/*
 * Runs the last step of creating an image or video post: the user adds text, up to five topics and
 * an optional location, picks share targets, then presses send. Publishing is a chain of
 * asynchronous steps, each started from the previous step's success callback: the cover image is
 * uploaded, a video is then transcoded and uploaded, the feed is published, share info is fetched
 * and each checked platform is shared to in turn before ActivityNavigator.openMainTab is called.
 * The submitting flag guards the whole chain, blocking touches, back presses and repeat sends, and
 * any failure clears it so the user can send again. The flags imageUploaded, videoTranscoded and
 * videoReady persist across attempts, so a new attempt resumes after the last step that succeeded.
 */
package com.dravenix.lookface.ui.home.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.search.core.PoiInfo;
import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.im.bean.UploadImageBean;
import com.dravenix.lookface.R;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.ks3.VideoUploader;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.share.ShareApi;
import com.dravenix.lookface.share.ShareHelper;
import com.dravenix.lookface.share.bean.ShareBean;
import com.dravenix.lookface.ui.LookfaceApi;
import com.dravenix.lookface.ui.film.bean.FeedIdBean;
import com.dravenix.lookface.ui.home.publish.api.FeedPublisher;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.MediaUtils;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.lookface.util.VideoTranscodeUtil;
import com.dravenix.lookface.util.VideoTranscoder;
import com.dravenix.lookface.view.ForegroundImageView;
import com.dravenix.lookface.view.MarkLayout;

import java.util.ArrayList;
import java.util.List;

public class FinalPostActivity extends BaseLookFaceActivity implements View.OnClickListener, ShareListener, VideoUploader.UploadCallback {
    /**
     * True from the start of a publish attempt until that attempt fails or the feed is published;
     * while set, sends, back presses and touches are ignored.
     */
    private boolean submitting;
    /**
     * Set once the feed is published; after that a send is ignored, and back leads to
     * finishPublish instead of closing the page.
     */
    private boolean posted;
    /**
     * The poi's name and coordinates are sent with the post only when this is true; clearLocation
     * resets it.
     */
    private boolean locationSelected = false;

    @BindView(R.id.act_post_topic)
    MarkLayout mTopicList;
    /**
     * Ids of the chosen topics in the order added, kept parallel to the child views of mTopicList,
     * so index 0 in both is the oldest topic.
     */
    private List<Long> topicIds = new ArrayList<>();
    @BindView(R.id.act_post_input_box)
    EditText mInputBox;
    @BindView(R.id.act_post_img_or_video)
    ForegroundImageView mImage;
    @BindView(R.id.act_post_show_location)
    View mLocationPanel;
    @BindView(R.id.act_location_name)
    TextView mLocationName;
    @BindView(R.id.act_post_share_wechat)
    ToggleButton mWechat;
    @BindView(R.id.act_post_share_sina_weibo)
    ToggleButton mSinaWeibo;
    @BindView(R.id.act_post_share_wechat_friend_circle)
    ToggleButton mWechatFriendCircle;
    @BindView(R.id.act_post_share_qq)
    ToggleButton mQq;

    private PoiInfo poi;
    private LayoutInflater inflater;

    private String imagePath;
    /**
     * Server id of the uploaded cover image; for an image post it is the media entry sent to
     * publish, and for a video post it is passed along with the video upload.
     */
    private String imageId;
    /**
     * URL of the uploaded cover image, used as the share image when the share info carries none.
     */
    private String imageUrl;
    /**
     * This flag and videoTranscoded and videoReady below let a publish retried after a failure
     * skip the steps that already succeeded.
     */
    private boolean imageUploaded;

    private String videoPath;
    /**
     * Id reported by the video upload; for a video post it is sent, as a string, as the media
     * entry.
     */
    private long videoId;
    private boolean videoReady;

    private VideoUploader videoUploader;
    /**
     * Output file of the transcode; submitVideo uploads this file, not videoPath.
     */
    private String transcodedVideoPath;
    private boolean videoTranscoded;
    /**
     * 1 for image, 2 for video; any other value sets no title and publishes with an empty media
     * list.
     */
    private int postType;
    private LookfaceApi imageUploader;
    private FeedPublisher feedPublisher;
    private ShareApi shareInfoLoader;
    private ShareBean shareInfo;
    /**
     * Index of the next platform for shareToPlatforms to consider, 0 to 3; a value above 3 means
     * all are done. Nothing in this class resets it, so the walk runs once per activity.
     */
    private int shareStep = 0;
    /**
     * Keeps the gallery copy from being written twice; it stays false if the copy throws.
     */
    private boolean mediaSaved = false;

    /**
     * Packs the two paths and the type into the extras read by initViews; the new-task flag is
     * added when the context is not an Activity, as Android requires to start an activity from
     * such a context.
     */
    public static void start(Context context, int type, String videoPath, String imagePath) {
        Intent intent = new Intent(context, FinalPostActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("KEY_OF_VIDEO_PATH", videoPath);
        intent.putExtra("KEY_OF_IMAGE_PATH", imagePath);
        intent.putExtra("KEY_OF_TPYE", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // Sets the statistics page group that trackEvent sends with every event, as a side effect
        // of supplying the layout.
        pageGroup = "creatNewStep2";
        return R.layout.act_final_publish;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        // The title bar's right button is the send action, routed through onPublishClick.
        setRight(getString(R.string.send_msg), this::onPublishClick);
        setBack(this::onBackClick);
        mControlLayout.setBackground(null);
        mControlLayout.getLoadingTitleTv().setText(R.string.post_feed_sending);

        int topicSpacing = MScreenUtils.dp2px(this, 5.0F);

        this.inflater = LayoutInflater.from(this);
        setBack();
        Intent intent = getIntent();
        // type 1 is an image post, type 2 a video post
        this.postType = intent.getIntExtra("KEY_OF_TPYE", 1);
        this.imagePath = intent.getStringExtra("KEY_OF_IMAGE_PATH");
        this.videoPath = intent.getStringExtra("KEY_OF_VIDEO_PATH");
        if (this.postType == 1) {
            setTitle(getString(R.string.post_image));
        } else if (this.postType == 2) {
            setTitle(getString(R.string.post_video));
        }
        mTopicList.setHorizontalSpacing(topicSpacing);
        mTopicList.setVerticalSpacing(topicSpacing);
    }

    final void onPublishClick(View view) {
        // The offline check runs only when no attempt is running and nothing has been posted; if
        // CommonUtils.showNetworkErrorIfOffline returns true, the send is dropped as well.
        if (posted || submitting || CommonUtils.showNetworkErrorIfOffline()) {
            return;
        }
        startPublish();
        trackEvent("topNav", "pubish", "click");
    }

    void onBackClick(View view) {
        onBackPressed();
        trackEvent("topNav", "back", "click");
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getRightTv().setTextColor(getResources().getColor(R.color.color_fec334));
    }

    @Override
    protected void initDatas() {
        ImageHelper.with(this)
                .view(mImage)
                .load(imagePath)
                .showload();
        if (postType == 2) {
            mImage.setForegroundResource(R.drawable.icon_final_post_play);
        }
    }

    @OnClick({R.id.act_post_add_tag, R.id.act_post_add_location, R.id.act_location_name, R.id.act_post_loaction_close})
    void onViewClick(View view) {
        // A click is dropped when CommonUtils.isFastClick returns true.
        if (CommonUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.act_post_add_tag:
                trackEvent("addTag", "click", null);
                // Request code 100 brings the picked topic back through onActivityResult to
                // addTopic.
                ActivityNavigator.openLabelSearch(this, 100);
                break;

            case R.id.act_post_add_location:
            case R.id.act_location_name:
                // Passes the current poi's uid, or an empty string when no location is chosen; the
                // result comes back under request code 101.
                String uid = poi != null ? poi.uid : "";
                trackEvent("addLBS", "click", null);
                ActivityNavigator.openPoiSearch(this, uid, 101);
                break;

            case R.id.act_post_loaction_close:
                clearLocation();
                break;

            default:
                break;
        }
    }

    private void startPublish() {
        // submitting is set before the first upload, so touches and back presses stay blocked for
        // the whole chain. Every attempt enters at uploadImage and relies on the progress flags to
        // skip finished steps.
        showLoading();
        this.submitting = true;
        uploadImage();
    }

    private void saveMedia() {
        if (mediaSaved) {
            return;
        }

        // Copies the original file, not the transcoded one, into the gallery; an exception is only
        // logged, so a failed copy does not affect the post that was already published.
        if (postType == 1) {
            try {
                MediaUtils.saveImageToGallery(this, imagePath);
                mediaSaved = true;
            } catch (Exception e) {
                e.printStackTrace();
                mediaSaved = false;
            }
        } else if (postType == 2) {
            try {
                MediaUtils.saveVideoToGallery(this, videoPath);
                mediaSaved = true;
            } catch (Exception e) {
                e.printStackTrace();
                mediaSaved = false;
            }
        }
    }

    /**
     * Once videoReady is set, the upload is skipped. Otherwise the file at transcodedVideoPath is
     * uploaded with the cover imageId, and the answer arrives in onResult.
     */
    private void submitVideo() {
        if (videoReady) {
            publishFeed();
        } else {
            // The uploader is created on first use and reused on later attempts, so onDestroy can
            // cancel it.
            if(videoUploader==null) videoUploader = new VideoUploader(this);
            videoUploader.upload(transcodedVideoPath,this.imageId);
        }
    }

    private void uploadImage() {
        // On a later attempt after the image step has succeeded, control moves straight to the
        // next step for the post type.
        if (imageUploaded) {
            if (postType == 1) {
                publishFeed();
            } else if (postType == 2) {
                uploadVideoFile();
            }
        } else {
            if (imageUploader == null)
                imageUploader = new LookfaceApi();
            // Progress callbacks are ignored; only success and failure drive the chain.
            imageUploader.uploadImage(imagePath, 0, 0, new NetworkManager.NetworkProgressListener() {
                @Override
                public void onProgress(float progress, long current, long total) {

                }

                @Override
                public void onSuccess(Object result, String message) {
                    UploadImageBean data = (UploadImageBean) result;

                    // The id and URL are stored before moving on, so an attempt made after a later
                    // step fails does not upload the image again.
                    imageUploaded = true;
                    imageId = data.imageId;
                    imageUrl = data.imageUrl;

                    // Only type 2 goes through transcoding; every other type publishes directly.
                    if (postType == 2) {
                        uploadVideoFile();
                    } else {
                        publishFeed();
                    }
                }

                @Override
                public void onFailure(NetworkException exception, String errorMessage) {
                    // Hiding the loading view and clearing submitting re-enables touches and the
                    // send button, so the user can try again.
                    ToastUtils.showShortToast(errorMessage);
                    hideLoading();
                    submitting = false;
                }
            });
        }
    }

    private void uploadVideoFile() {
        if (videoTranscoded) {
            submitVideo();
        } else {
            // A new output path is generated on each transcode attempt.
            transcodedVideoPath = MediaUtils.generateVideoPath();

            // Runs asynchronously; on success the video is marked transcoded and the chain
            // continues in submitVideo.
            VideoTranscodeUtil.transcodeVideo(getApplication(), videoPath, transcodedVideoPath, new VideoTranscodeUtil.TranscodeListener() {

                @Override
                public void onSuccess(VideoTranscoder.TranscodeResult result) {
                    videoTranscoded = true;
                    submitVideo();
                }

                @Override
                public void onFailed() {
                    ToastUtils.showShortToast(R.string.im_upload_file_fail);
                    hideLoading();
                    submitting = false;
                }
            });
        }
    }

    @Override
    public void onResult(boolean success, long videoId) {
        if (success) {
            videoReady = true;
            this.videoId = videoId;
            publishFeed();
        } else {
            ToastUtils.showShortToast(R.string.im_upload_file_fail);
            hideLoading();
            submitting = false;
        }
    }

    private void publishFeed() {
        String content = mInputBox.getText().toString();
        // Text made only of whitespace is sent as an empty string; any other text is sent
        // untrimmed, so " hi " stays " hi ".
        if (content.trim().length() == 0) {
            content = "";
        }

        // One media id is sent: the cover image id for type 1, or the video id as a string for
        // type 2 (for example 42 becomes "42"); for any other type the list stays empty.
        List<String> media = new ArrayList<>();
        switch (postType) {
            case 1:
                media.add(imageId);
                break;
            case 2:
                media.add(String.valueOf(videoId));
                break;
            default:
                break;
        }
        // With no chosen location, the name is null and both coordinates are 0.
        double lon = 0, lat = 0;
        String locationName = null;
        if (locationSelected && poi != null) {
            locationName = poi.name;
            lon = poi.location.longitude;
            lat = poi.location.latitude;
        }

        if (feedPublisher == null)
            feedPublisher = new FeedPublisher();
        feedPublisher.publish(content, postType, media, topicIds, locationName, lon, lat,
                new NetworkManager.NetworkListener() {
                    @Override
                    public void onSuccess(Object result, String warnMessage) {
                        // After publishing, share info is requested and the media is copied to the
                        // gallery. submitting is then cleared and posted is set, so back presses
                        // go to finishPublish and sends are ignored.
                        FeedIdBean data = (FeedIdBean) result;
                        requestShareInfo(data.feedId);
                        saveMedia();
                        submitting = false;
                        posted = true;
                    }

                    @Override
                    public void onFailure(NetworkException exception, String errorMessage) {
                        hideLoading();
                        submitting = false;
                        ToastUtils.showShortToast(errorMessage);
                    }
                });
    }

    private void requestShareInfo(long feedId) {
        // All four toggles are disabled once the post is published, so the checked set that
        // shareToPlatforms reads can no longer change.
        mSinaWeibo.setEnabled(false);
        mWechatFriendCircle.setEnabled(false);
        mQq.setEnabled(false);
        mWechat.setEnabled(false);

        if (shareInfoLoader == null)
            shareInfoLoader = new ShareApi();
        shareInfoLoader.getShareContent(feedId, 3, new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object result, String warnMessage) {
                ShareBean share = (ShareBean) result;
                // Missing info or an empty url ends the flow without sharing; an empty share image
                // falls back to the uploaded cover URL.
                if (share == null || TextUtils.isEmpty(share.url)) {
                    finishPublish();
                    ToastUtils.showShortToast(R.string.get_share_info_error);
                } else {
                    shareInfo = share;
                    if (TextUtils.isEmpty(shareInfo.image)) {
                        shareInfo.image = imageUrl;
                    }
                    shareToPlatforms();
                }
            }

            @Override
            public void onFailure(NetworkException exception, String errorMessage) {
                ToastUtils.showShortToast(R.string.get_share_info_error);
                finishPublish();
            }
        });
    }

    // Walks through the platforms one step at a time; each share result resumes the walk.
    private void shareToPlatforms() {
        // Stops the walk once the activity is finishing.
        if (isFinishing()) return;

        // Each branch first advances shareStep, then either starts a share, whose result resumes
        // the walk through onShareResult, or recurses straight to the next step. For example, with
        // only mSinaWeibo checked: steps 0 and 1 recurse, step 2 shares, its result calls back,
        // and step 3, with mQq off, calls finishPublish.
        if (shareStep == 0) {
            shareStep++;
            if (mWechat.isChecked()) {
                trackEvent("shareTo", "weixin", "on");
                shareOn(SharePlatform.WECHAT);
            } else {
                shareToPlatforms();
            }
        } else if (shareStep == 1) {
            shareStep++;
            if (mWechatFriendCircle.isChecked()) {
                trackEvent("shareTo", "moments", "on");
                shareOn(SharePlatform.FRIEND_CIRCLE);
            } else {
                shareToPlatforms();
            }
        } else if (shareStep == 2) {
            shareStep++;
            if (mSinaWeibo.isChecked()) {
                trackEvent("shareTo", "weibo", "on");
                shareOn(SharePlatform.WEIBO);
            } else {
                shareToPlatforms();
            }
        } else if (shareStep == 3) {
            shareStep++;
            if (mQq.isChecked()) {
                trackEvent("shareTo", "QQ", "on");
                shareOn(SharePlatform.QQ);
            } else {
                // The last step calls finishPublish directly instead of recursing, which is the
                // same end the final else branch reaches.
                finishPublish();
            }
        } else {
            // Reached when the result of the last share resumes the walk with shareStep at 4.
            finishPublish();
        }
    }

    private void shareOn(SharePlatform platform) {
        // The activity is passed as the ShareListener, so onShareResult receives the outcome.
        ShareHelper.shareWebLink(this, platform, shareInfo, this);
    }

    @Override
    public void onShareResult(SharePlatform platform, MErrorModel error) {
        ShareHelper.showShareResult(this, platform, error);
        // The walk resumes after 500 ms through a post on mImage; continueShare checks isFinishing
        // again because the activity may end during the delay.
        mImage.postDelayed(this::continueShare, 500L);
    }

    final void continueShare() {
        if (isFinishing()) {
            return;
        }
        shareToPlatforms();
    }

    private void finishPublish() {
        if (isFinishing())
            return;
        // Opens the main screen at tab index 4 and posts the refresh event through EventPoster.
        ActivityNavigator.openMainTab(this, 4);
        EventPoster.postRefreshMyTab();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while submitting; once posted, it goes to finishPublish and skips any
        // remaining shares; otherwise the page closes normally.
        if (submitting) {
            return;
        }

        if (posted) {
            finishPublish();
        } else {
            super.onBackPressed();
        }
    }

    // Touches are swallowed while a post is being submitted.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true reports the event as consumed without passing it to any view.
        return submitting || super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending requests of each helper that has been created.
        if (imageUploader != null) {
            imageUploader.cancelRequests();
        }
        if (feedPublisher != null) {
            feedPublisher.cancelRequests();
        }
        if (videoUploader != null)
            videoUploader.cancel();
    }

    /**
     * Drops the chosen location so that publishFeed sends none, and hides its panel.
     */
    private void clearLocation() {
        poi = null;
        locationSelected = false;
        mLocationPanel.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled: 100 is the topic picker and 101 the location search,
        // both started in onViewClick.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                // A missing topicId defaults to 0, which addTopic rejects.
                long tid = data.getLongExtra("topicId", 0L);
                String topicName = data.getStringExtra("topicName");
                addTopic(tid, topicName);
            } else if (requestCode == 101) {
                // The location screen can ask for the location to be removed through hide_poi;
                // otherwise its poi replaces the current one and the panel shows the new name.
                boolean hide = data.getBooleanExtra("hide_poi", false);
                if (hide) {
                    clearLocation();
                } else {
                    poi = data.getParcelableExtra("poiInfo");
                    locationSelected = true;
                    mLocationPanel.setVisibility(View.VISIBLE);
                    mLocationName.setText(poi.name);
                }
            }
        }
    }

    // At most five topics are kept; adding a sixth replaces the oldest one.
    private void addTopic(long tid, String topicName) {
        // Ids of 0 or below are ignored.
        if (tid <= 0) {
            return;
        }

        // Duplicate ids are ignored, so choosing the same topic twice leaves one entry.
        boolean found = false;
        for (long topicId : topicIds) {
            if (topicId == tid) {
                found = true;
                break;
            }
        }

        if (!found) {
            // With five topics, index 0 of both the list and the views is the oldest. For example,
            // topics A to E plus F leaves B to F and a toast naming A.
            if (topicIds.size() == 5) {
                topicIds.remove(0);
                View child = mTopicList.getChildAt(0);
                TextView name = ButterKnife.findById(child, R.id.item_topic_name);
                mTopicList.removeView(child);
                ToastUtils.showShortToast(getString(R.string.topic_has_been_override, name.getText().toString()));
            }
            topicIds.add(tid);
            View topic = inflater.inflate(R.layout.item_topic_selected, mTopicList, false);
            // The id is stored as the view's tag so that the close handler in onClick can remove
            // the matching list entry.
            topic.setTag(tid);
            TextView name = ButterKnife.findById(topic, R.id.item_topic_name);
            name.setText(topicName);
            View close = ButterKnife.findById(topic, R.id.item_topic_close);
            // Close clicks are handled by the activity itself in onClick.
            close.setOnClickListener(this);
            mTopicList.setVisibility(View.VISIBLE);
            mTopicList.addView(topic);
        }
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.item_topic_close) {
            // The close button's parent is the topic view created in addTopic.
            View topic = (View) v.getParent();
            Long tid = (Long) topic.getTag();
            mTopicList.removeView(topic);
            // tid is a boxed Long, so List.remove(Object) removes that id rather than the element
            // at an index.
            topicIds.remove(tid);
            // Hides the topic area once the last topic is removed; addTopic shows it again.
            if (topicIds.isEmpty()) {
                mTopicList.setVisibility(View.GONE);
            }
        }
    }

    private void trackEvent(String module, String target, String actionType) {
        // Each event carries the page name and group together with module, target and action; the
        // other slots are null.
        StatisticPageBean bean = StatisticDataBuild.assemble(pageName, pageGroup,
                module, null, target, null, actionType,
                null, null);
        StatisticManager.getInstance().report(bean);
    }
}
