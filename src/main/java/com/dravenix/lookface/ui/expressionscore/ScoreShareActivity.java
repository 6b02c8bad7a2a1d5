/*
 * Presents a finished expression score for sharing, either as a composed image card or as
 * played-back media, and hands it to one of four social platforms. start passes a ScoreRecord as
 * an intent extra. initBundleExtra reads it along with the analytics parameters, and initViews
 * then picks the mode from the record category's mediaType. Mode 1 fills the card, loads a blurred
 * backdrop and fetches share content whose URL becomes a QR code; mode 2 plays the local media and
 * shares a web link. A platform click sets sharePlatform for doShare, which either converts the
 * layout in a background task or waits for fetched content. The lifecycle callbacks pause, resume
 * and release the player and cancel any pending conversion task.
 */
package com.dravenix.lookface.ui.expressionscore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.lookface.R;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.share.ShareApi;
import com.dravenix.lookface.share.ShareHelper;
import com.dravenix.lookface.share.bean.ShareBean;
import com.dravenix.lookface.ui.expressionscore.task.ViewToStringTask;
import com.dravenix.lookface.ui.expressionscore.bean.ScoreRecord;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;
import com.dravenix.lookface.ui.user.bean.UserBean;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.QrCodeUtils;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.lookface.view.RoundImageView;
import com.dravenix.player.core.LFPlayer;

import java.util.HashMap;

/**
 * 评分分享
 */

public class ScoreShareActivity extends BaseLookFaceActivity {
    @BindView(R.id.act_score_share_close_iv)
    ImageView mCloseIv;
    @BindView(R.id.act_score_share_share_ll)
    LinearLayout mShareLL;
    @BindView(R.id.act_score_share_compose_photo)
    ImageView mComposePhoto;
    @BindView(R.id.act_score_share_player)
    LFPlayer mPlayer;
    @BindView(R.id.act_score_share_rl)
    RelativeLayout mShareImageRL;
    @BindView(R.id.act_score_share_user_avatar_iv)
    RoundImageView mShareUserAvatarIv;
    @BindView(R.id.act_score_share_user_name_tv)
    TextView mShareUserName;
    @BindView(R.id.act_score_share_movie_name_tv)
    TextView mShareMovieName;
    @BindView(R.id.act_score_share_score_level_tip_tv)
    TextView mShareScoreLevelTip;
    @BindView(R.id.act_score_share_qr_code_iv)
    ImageView mQrCode;
    @BindView(R.id.act_score_share_expression_icon_iv)
    ImageView mExpressionIcon;
    @BindView(R.id.act_score_share_blur_bg_iv)
    ImageView mShareImageBlurbg;
    @BindView(R.id.layout_share_wechat_ll)
    LinearLayout layoutShareWechatLl;
    @BindView(R.id.layout_share_circle_ll)
    LinearLayout layoutShareCircleLl;
    @BindView(R.id.layout_share_qq_ll)
    LinearLayout layoutShareQqLl;
    @BindView(R.id.layout_share_webo_ll)
    LinearLayout layoutShareWeboLl;

    /**
     * Read once from the intent. If it is null, or has no category, no mode is applied: shareMode
     * stays 0 and doShare does nothing.
     */
    private ScoreRecord scoreData;
    private int shareMode; // 1 合成图片分享; 2 web内容分享
    /**
     * Written only by the mode 1 prefetch in bindShareContent, possibly as null. In mode 2 it
     * therefore stays null, and each share fetches the content again.
     */
    private ShareBean shareBean;
    /**
     * Holds the latest conversion task so that a new share or onDestroy can cancel it.
     */
    private ViewToStringTask shareTask;
    private ShareApi shareHelper;

    /**
     * Set by onViewClicked before doShare runs, and read again when the asynchronous callbacks
     * fire. A later click can therefore change the platform that a pending share uses.
     */
    SharePlatform sharePlatform;

    /**
     * True between onResume and onPause; it keeps the event-driven restart from replaying media
     * while the page is not in the foreground.
     */
    boolean resumed;

    /**
     * Attached to the player in startPlayback; every event code except -9041008 is ignored.
     */
    private com.kk.taurus.playerbase.callback.OnPlayerEventListener playerListener = new com.kk.taurus.playerbase.callback.OnPlayerEventListener() {
        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            switch (eventCode) {
                case -9041008:
                    // restart playback on this event while the page is resumed
                    if (resumed) {
                        // Posted to the player view's queue instead of called directly, so the
                        // restart runs after the current event dispatch has returned.
                        mPlayer.post(() -> replay());
                    }
                    break;
            }
        }

        void replay() {
            mPlayer.rePlay(0);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.act_score_share;
    }


    /**
     * The extra key must match the one read back with getSerializableExtra in initBundleExtra.
     */
    public static void start(Context context, ScoreRecord data) {
        Intent intent = new Intent(context, ScoreShareActivity.class);
        intent.putExtra("share_data_source", data);
        context.startActivity(intent);
    }


    /**
     * Binds the views and sets up the analytics page group and parameters. userID is always added;
     * movieID is added only when the record and its info exist.
     */
    @Override
    protected void initBundleExtra(Bundle savedInstanceState) {
        super.initBundleExtra(savedInstanceState);
        setTitleShow(false);
        ButterKnife.bind(this);
        pageGroup = "facialReviewPublshed";
        extraParams = new HashMap<>();
        extraParams.put("userID", String.valueOf(UserSession.getInstance().getUserId()));
        shareHelper = new ShareApi();
        scoreData = (ScoreRecord) getIntent().getSerializableExtra("share_data_source");
        if (scoreData != null && scoreData.getInfo() != null) {
            extraParams.put("movieID", String.valueOf(scoreData.getInfo().getGrade()));
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (scoreData != null && scoreData.getCategory() != null) {
            applyShareMode(scoreData.getCategory().mediaType);
        }
    }


    /**
     * Stores mediaType as shareMode for doShare. Values other than 1 and 2 are stored but change
     * no view, and doShare then ignores them.
     */
    private void applyShareMode(int mediaType) {
        this.shareMode = mediaType;
        switch (mediaType) {
            case 1: {
                // Mode 1 shows the card and its blurred backdrop and hides the player, so no data
                // source is ever set on the player in this mode.
                mShareImageRL.setVisibility(View.VISIBLE);
                mShareImageBlurbg.setVisibility(View.VISIBLE);
                mPlayer.setVisibility(View.GONE);
                bindShareContent();
            }
            break;

            case 2: {
                mShareImageRL.setVisibility(View.GONE);
                mShareImageBlurbg.setVisibility(View.GONE);
                mPlayer.setVisibility(View.VISIBLE);
                preparePlayer();
            }
            break;
        }
    }

    /**
     * Each part of the card is filled only when its source data is present; missing data leaves
     * that view at its layout default.
     */
    private void bindShareContent() {
        if (scoreData != null) {
            if (scoreData.getInfo() != null) {
                if (!TextUtils.isEmpty(scoreData.getInfo().getContent())) {
                    ImageHelper.with(this)
                            .view(mShareImageBlurbg)
                            .placeholder(R.drawable.default_image_600x400)
                            .blur(25, 1)
                            .load(scoreData.getInfo().getContent())
                            .showload();
                }
                if (!TextUtils.isEmpty(scoreData.getInfo().getTitle())) {
                    mShareMovieName.setText("评：《" + scoreData.getInfo().getTitle() + "》");
                }
            }
            if (scoreData.getCategory() != null && !TextUtils.isEmpty(scoreData.getCategory().localPath)) {
                ImageHelper.with(this)
                        .view(mComposePhoto)
                        .placeholder(R.drawable.default_image_600x400)
                        .load(scoreData.getCategory().localPath)
                        .showload();
            }
            // The level text and icon both derive from the score count through MediaHandler. An
            // icon id of 0 or less is skipped, so the icon view keeps its layout image.
            mShareScoreLevelTip.setText(MediaHandler.getLevelText(scoreData.getCount()));
            final UserBean user = UserSession.getInstance().getCurrentUser();
            if (user != null) {
                final UserBaseInfoBean baseInfo = user.userInfo;
                if (baseInfo != null) {
                    // 40dp is converted to pixels so the avatar request matches the view's size on
                    // every screen density.
                    int size = com.kk.taurus.playerbase.utils.PUtils.dip2px(this, 40.0F);
                    ImageHelper.with(this, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                            .override(size, size)
                            .view(mShareUserAvatarIv)
                            .placeholder(R.drawable.default_avatar)
                            .load(baseInfo.avatarUrlPic)
                            .showload();
                    mShareUserName.setText(baseInfo.nickname);
                }
            }
            // Fetches share content keyed by the record's time. On success the result is cached
            // even when null, and a non-empty URL is drawn as a 46dp QR code; a failure is
            // ignored, leaving the QR code blank.
            shareHelper.getShareContent(scoreData.getTime(), 3, new NetworkManager.NetworkListener<ShareBean>() {
                @Override
                public void onSuccess(ShareBean result, String showMsg) {
                    shareBean = result;
                    if (result != null && !TextUtils.isEmpty(result.url)) {
                        int size = com.kk.taurus.playerbase.utils.PUtils.dip2px(getApplicationContext(), 46.0F);
                        mQrCode.setImageBitmap(QrCodeUtils.encodeQrCode(result.url, size, size));
                    }
                }

                @Override
                public void onFailure(NetworkException e, String showMsg) {
                }
            });
            int iconResId = MediaHandler.getLevelIcon(scoreData.getCount());
            if (iconResId > 0) {
                mExpressionIcon.setImageResource(iconResId);
            }
        }
    }

    /**
     * Playback starts only for a non-empty local path. Posting the start moves it to a later pass
     * of the main thread, after the current view setup returns.
     */
    private void preparePlayer() {
        if (scoreData != null) {
            MediaHandler.MediaResult result = scoreData.getCategory();
            if (result != null && !TextUtils.isEmpty(result.localPath)) {
                com.kk.taurus.playerbase.entity.DataSource data = new com.kk.taurus.playerbase.entity.DataSource(result.localPath);
                mPlayer.post(() -> startPlayback(data));
            }
        }
    }

    /**
     * The listener is attached before start so that the restart event is caught from the very
     * first run.
     */
    private void startPlayback(com.kk.taurus.playerbase.entity.DataSource source) {
        mPlayer.setOnPlayerEventListener(playerListener);
        mPlayer.setDataSource(source);
        mPlayer.start();
    }


    @Override
    protected void initDatas() {
    }

    /**
     * The first switch records the platform and analytics label, or finishes the activity on
     * close. The second switch shares and reports only for the four platform buttons, so close
     * never shares. The share runs before the report.
     */
    @OnClick({R.id.act_score_share_close_iv, R.id.layout_share_wechat_ll, R.id.layout_share_circle_ll,
            R.id.layout_share_qq_ll, R.id.layout_share_webo_ll})
    public void onViewClicked(View view) {
        String shareTo = "";
        switch (view.getId()) {
            case R.id.layout_share_wechat_ll:
                sharePlatform = SharePlatform.WECHAT;
                shareTo = "weixin";
                break;
            case R.id.layout_share_circle_ll:
                sharePlatform = SharePlatform.FRIEND_CIRCLE;
                shareTo = "moments";
                break;
            case R.id.layout_share_qq_ll:
                sharePlatform = SharePlatform.QQ;
                shareTo = "QQ";
                break;
            case R.id.layout_share_webo_ll:
                sharePlatform = SharePlatform.WEIBO;
                shareTo = "weibo";
                break;
            case R.id.act_score_share_close_iv:
                finish();
                break;
        }
        switch (view.getId()) {
            case R.id.layout_share_wechat_ll:
            case R.id.layout_share_circle_ll:
            case R.id.layout_share_qq_ll:
            case R.id.layout_share_webo_ll:
                doShare();
                StatisticManager.getInstance().report(buildStatisticBean("shareTo", null, shareTo, null, null, null, null));
                break;
        }
    }


    /**
     * In mode 1, any earlier conversion task is cancelled before a new one starts. The task's
     * string result is used as the image path to share, and an empty result shows a failure toast.
     * In mode 2, the cached content is shared, or fetched first when absent; a fetch failure
     * toasts the server message, and a null result is dropped silently.
     */
    @SuppressLint("StaticFieldLeak")
    private void doShare() {
        if (shareMode == 1) {
            cancelShareTask();
            shareTask = new ViewToStringTask() {
                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    if (TextUtils.isEmpty(result)) {
                        ToastUtils.showShortToast("分享失败!");
                    } else {
                        ShareHelper.shareImagePath(ScoreShareActivity.this,
                                sharePlatform,
                                result,
                                (platform, err) -> showShareError(platform, err));
                    }
                }

                // Reports the outcome through the sharePlatform field, not the platform passed to
                // the callback.
                private void showShareError(SharePlatform platform, MErrorModel err) {
                    ShareHelper.showShareResult(getApplicationContext(), sharePlatform, err);
                }
            };
            shareTask.execute(mShareLL);
        } else if (shareMode == 2) {
            if (shareBean != null) {
                ShareHelper.shareWebLink(this,
                        sharePlatform,
                        shareBean,
                        (platform, err) -> showShareError(platform, err));
            } else {
                shareHelper.getShareContent(scoreData.getTime(), 3, new NetworkManager.NetworkListener<ShareBean>() {
                    @Override
                    public void onSuccess(ShareBean result, String showMsg) {
                        if (result != null) {
                            ShareHelper.shareWebLink(ScoreShareActivity.this, sharePlatform, result,
                                    (platform, err) -> showShareError(platform, err));
                        }
                    }

                    @Override
                    public void onFailure(NetworkException e, String showMsg) {
                        ToastUtils.showShortToast(showMsg);
                    }

                    private void showShareError(SharePlatform platform, MErrorModel err) {
                        ShareHelper.showShareResult(getApplicationContext(), sharePlatform, err);
                    }
                });
            }
        }
    }

    /**
     * Used by the mode 2 cached path; like the copies in the callbacks, it reports against the
     * current sharePlatform field.
     */
    private void showShareError(SharePlatform platform, MErrorModel err) {
        ShareHelper.showShareResult(getApplicationContext(), sharePlatform, err);
    }

    /**
     * Acts only when the player reports an available data source. Status 4 resumes playback in
     * place, and any other status restarts from position 0 through a posted call.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        int state = mPlayer.getStatus();
        if (mPlayer.isDataSourceAvailable()) {
            if (state == 4) {
                mPlayer.resume();
            } else {
                mPlayer.post(() -> replay());
            }
        }
    }

    /**
     * Restarts playback from position 0; onResume posts it so the restart runs after the resume
     * callback finishes.
     */
    void replay() {
        mPlayer.rePlay(0);
    }

    /**
     * resumed is cleared before the player is touched, so a restart event arriving now does not
     * replay the media. Statuses 3, 2 and 6 pause the player, and every other status stops it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        int state = mPlayer.getStatus();
        if (state == 3 ||
                state == 2 ||
                state == 6) {
            mPlayer.pause();
        } else {
            mPlayer.stop();
        }
    }

    /**
     * Releases the player and cancels any pending conversion task, so no share is started from a
     * destroyed page.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPlayer.destroy();
        cancelShareTask();
    }

    /**
     * The null check covers the case where no share has run yet. The reference itself is kept
     * rather than cleared.
     */
    private void cancelShareTask() {
        if (shareTask != null) {
            shareTask.cancel(true);
        }
    }
}
