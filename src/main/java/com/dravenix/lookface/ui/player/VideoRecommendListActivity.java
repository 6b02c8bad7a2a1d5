/*
 * Shows a vertical list of recommended videos that play inline and grows by repeated related-video
 * requests. start() passes a feed id, video id and source type. initBundleExtra reads them and
 * creates the API helpers, initViews wires the recycler, adapter and player controller, and
 * initDatas requests the first page. Every later request, whether from load-more or from the
 * player starting a video, appends to the videoItems list that the adapter displays. Item actions
 * come in through ItemActionListener and call the follow, praise, share, dislike and delete
 * helpers. Statistics for those actions are built from currentItem, which onPlayerBound keeps up
 * to date. The lifecycle callbacks pause, resume and release the adapter's player controller.
 */
package com.dravenix.lookface.ui.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.dialog.BaseDialogFragment;
import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.statistic.StatisticEnum;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.lookface.R;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.share.ShareApi;
import com.dravenix.lookface.share.ShareHelper;
import com.dravenix.lookface.share.bean.ShareBean;
import com.dravenix.lookface.ui.common.api.FeedActionApi;
import com.dravenix.lookface.ui.common.api.FollowApi;
import com.dravenix.lookface.ui.common.bean.FeedItemBean;
import com.dravenix.lookface.ui.common.widget.DislikePopupWrapper;
import com.dravenix.lookface.ui.player.adapter.VideoRecommendListAdapter;
import com.dravenix.lookface.ui.player.bean.VideoRecommendBean;
import com.dravenix.lookface.util.MapBuilder;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.lookface.view.CommonTwoButtonDialog;
import com.dravenix.player.bean.VideoTypeMapper;
import com.dravenix.player.config.PlayerPrefs;
import com.dravenix.player.config.VolumeController;
import com.dravenix.player.core.DisplayUtil;
import com.dravenix.player.core.LFReceiverContainer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoRecommendListActivity extends BaseLookFaceActivity
        implements com.kk.taurus.playerbase.callback.OnCoverEventListener, ListPlayLogic.PlayCallback,
        VideoRecommendListAdapter.ItemActionListener, OnLoadmoreListener {

    /**
     * The extra keys here must match those read in initBundleExtra, or the screen loads with the
     * default ids.
     */
    public static void start(Context context, long feedId, String videoId, int videoSourceType) {
        Intent intent = new Intent(context, VideoRecommendListActivity.class);
        intent.putExtra("feed_id", feedId);
        intent.putExtra("video_id", videoId);
        intent.putExtra("video_source_type", videoSourceType);
        context.startActivity(intent);
    }

    private long feedId;
    private String videoId;
    private int videoSourceType;

    private Unbinder unbinder;

    @BindView(R.id.act_video_recommend_list_smartrefresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.act_video_recommend_list_status_bar_monitor)
    View mStatusBarMonitorView;
    @BindView(R.id.act_video_recommend_list_title_bar_layout)
    RelativeLayout mTitleBarLayout;
    @BindView(R.id.act_video_recommend_list_back_icon_iv)
    ImageView mBackIcon;
    @BindView(R.id.act_video_recommend_list_volume_control_iv)
    ImageView mVolumeControl;

    @BindView(R.id.act_video_recommend_list_receiver_container)
    LFReceiverContainer mReceiverContainer;
    @BindView(R.id.act_video_recommend_list_recyclerview)
    RecyclerView mRecycler;

    private VideoRecommendListAdapter adapter;
    final String tag = "VideoRecommendActivity";

    /**
     * The one backing list shared with the adapter. Loads append to it, and dislike or delete
     * removes from it by position before notifying the adapter.
     */
    private List<VideoRecommendBean.RecommendVideoItem> videoItems = new ArrayList<>();

    /**
     * Holds the most recently scheduled praise request so that a new tap or onDestroy can cancel
     * it.
     */
    private ThumbsUpTask thumbsUpTask;
    /**
     * Set when the comment detail screen is opened. onResume passes it once to resumePlay and then
     * clears it.
     */
    private boolean refreshOnResume;
    /**
     * The item last bound to the player. It stays null until the first bind, and until then the
     * statistics helpers fall back to empty values.
     */
    private VideoRecommendBean.RecommendVideoItem currentItem;

    private RelatedVideoApi presenter;

    private FeedActionApi feedActionHelper;
    private ShareApi shareHelper;
    private FollowApi followHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.act_video_recommend_list;
    }

    @Override
    protected void initBundleExtra(Bundle bundle) {
        super.initBundleExtra(bundle);
        pageGroup = "videoList";

        // Binds the annotated views, then creates the helpers. loadVideoList does nothing while
        // presenter is null, which is also the state onDestroy leaves it in.
        unbinder = ButterKnife.bind(this);
        presenter = new RelatedVideoApi();
        feedActionHelper = new FeedActionApi();
        shareHelper = new ShareApi();
        followHelper = new FollowApi();

        // A missing extra reads as feed id 0, a null video id or source type 0, and the request is
        // still sent with these values.
        feedId = getIntent().getLongExtra("feed_id", 0);
        videoId = getIntent().getStringExtra("video_id");
        videoSourceType = getIntent().getIntExtra("video_source_type", 0);
    }

    @Override
    protected boolean isLightStatusBar() {
        return false;
    }

    @Override
    protected void initViews() {
        super.initViews();

        mControlLayout.setBackgroundColor(Color.parseColor("#161514"));
        // Keeps the screen awake while this screen is shown, so playback is not cut off by the
        // display timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setTitleShow(false);

        DisplayUtil.setTranslucentStatus(this, true);

        // The status bar is made translucent just before, so the placeholder view is sized to the
        // status bar height to keep the title bar below it.
        applyStatusBarHeight();

        // Only load-more is active. Pull-to-refresh is turned off, so the list never reloads from
        // scratch.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadmoreListener(this);

        mReceiverContainer.setOnCoverEventListener(this);
        mRecycler.setLayoutManager(new ScrollSpeedLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new VideoRecommendListAdapter(this, mRecycler, videoItems);
        adapter.setActionListener(this);
        mRecycler.setAdapter(adapter);
        // Full-screen playback is moved into mReceiverContainer, and the controller's play events
        // (start, stop, bind, playable check) come back to this activity.
        adapter.getPlayerController().setFullScreenContainer(mReceiverContainer);
        adapter.getPlayerController().setPlayCallback(this);
    }

    private void applyStatusBarHeight() {
        ViewGroup.LayoutParams lp = mStatusBarMonitorView.getLayoutParams();
        lp.height = DisplayUtil.getStatusBarHeight(this);
        mStatusBarMonitorView.setLayoutParams(lp);
    }

    @Override
    protected void initDatas() {
        showLoading();
        loadVideoList();
    }

    @Override
    public void onPlayStarted() {
        // Each playback start requests another page, so the list keeps growing while the user
        // watches; the results are appended, not replaced.
        loadVideoList();
    }

    @Override
    public void onPlayStopped() {
        // Closes any open dislike popup when playback stops.
        DislikePopupWrapper.dismiss();
    }

    @Override
    public boolean isPlayable() {
        // The controller asks this before playing. Playback is allowed only while this activity is
        // the top activity, according to PlayerUtils.
        return PlayerUtils.isTopActivity(this, getClass().getName());
    }

    @Override
    public void onPlayerBound(com.kk.taurus.playerbase.widget.BaseContainer player, VideoRecommendBean.RecommendVideoItem item,
                              int position) {
        // Does nothing if the player, the item or its video is missing, and currentItem then keeps
        // its previous value.
        if (player == null || item == null || item.getVideo() == null)
            return;

        currentItem = item;

        VideoRecommendBean.VideoInfo video = item.getVideo();
        int vId = video.getVideoId();
        int vType = video.getVideoSourceType();

        // The inherited extraParams map is replaced on each bind, so it always describes the video
        // bound most recently.
        extraParams = new HashMap<>();
        extraParams.put("vID", String.valueOf(vId));
        extraParams.put("vType", VideoTypeMapper.getTypeName(vType));

        Bundle pageBundle = new Bundle();
        pageBundle.putString("log_refer", pageName);
        pageBundle.putString("log_page_name", pageGroup);
        pageBundle.putString("log_v_id", String.valueOf(vId));
        pageBundle.putInt("log_v_type", vType);
        // Passes the page logging context to the player under event code 2345. The auto or manual
        // flag follows as a separate event under 2346.
        player.onBindPlayerEvent(2345, pageBundle);

        Bundle autoBundle = new Bundle();
        // AUTO when the controller reports isNextPending at bind time, otherwise MANUAL.
        String vAutoVal = adapter.getPlayerController().isNextPending()
                ? StatisticEnum.EnumVAuto.AUTO.getValue() : StatisticEnum.EnumVAuto.MANUAL.getValue();
        autoBundle.putString("log_v_auto", vAutoVal);
        player.onBindPlayerEvent(2346, autoBundle);
    }

    private void loadVideoList() {
        // presenter is null after onDestroy, so a play start or load-more that arrives late does
        // not send a request.
        if (presenter == null) return;

        presenter.requestRelatedVideos("get_video_list", feedId, videoId, videoSourceType,
                new NetworkManager.NetworkListener<VideoRecommendBean>() {
            @Override
            public void onSuccess(VideoRecommendBean result, String msg) {
                hideLoading();

                boolean showToast = true;

                if (result != null) {
                    List<VideoRecommendBean.RecommendVideoItem> normalItems = result.getList();
                    List<VideoRecommendBean.RecommendVideoItem> topItems = result.getTop();

                    if (normalItems != null) {
                        // The first-load flag is taken from whether videoItems is empty when the
                        // response arrives. If the regular list is null, nothing is added, not
                        // even the pinned items.
                        postVideoList(normalItems, videoItems.size() == 0, topItems);
                    }

                    // The server message is shown only when both lists are null or empty, or when
                    // the result itself is null. Example: an empty list with two pinned items
                    // shows no toast.
                    showToast = !(hasItems(normalItems) || hasItems(topItems));
                }

                if (showToast) ToastUtils.showShortToast(msg);

                // Called on success and on failure alike, so the load-more footer always stops
                // spinning.
                mRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                ToastUtils.showShortToast(msg);

                hideLoading();

                mRefreshLayout.finishLoadmore();
            }
        });
    }

    private void postVideoList(List<VideoRecommendBean.RecommendVideoItem> items, boolean isRefresh,
                               List<VideoRecommendBean.RecommendVideoItem> pinItems) {
        // Posted to the title bar's queue so that its measured height is available when it is used
        // as top padding.
        mTitleBarLayout.post(() -> applyVideoList(isRefresh, pinItems, items));
    }

    // On a first load the pinned items come first; later loads append the regular items
    private void applyVideoList(boolean isRefresh, List pinItems, List items) {
        // Pads the list top by the title bar height, which is recalculated on every load.
        adapter.setTopPadding(mTitleBarLayout.getHeight());

        int itemCount = 0;
        int lastItemCount = 0;
        // A first load with pinned items adds the pins and then the regular items, and redraws the
        // whole list. A first load without pins falls to the append branch with a start index of
        // 0.
        if (isRefresh && hasItems(pinItems)) {
            videoItems.addAll(pinItems);
            if (hasItems(items)) videoItems.addAll(items);

            adapter.updateItems(true, -1, -1);
        } else {
            if (hasItems(items)) {
                // Example: with 10 items shown and 5 new ones, this calls updateItems(false, 10,
                // 5), so only the new range is inserted.
                itemCount = items.size();
                lastItemCount = videoItems.size();

                videoItems.addAll(items);
                adapter.updateItems(false, lastItemCount, itemCount);
            }
        }
    }

    private boolean hasItems(List<?> items) {
        return items != null && items.size() > 0;
    }

    // load more
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        loadVideoList();
        // Reports the load-more action with the current video id, or an empty id if nothing has
        // been bound yet.
        StatisticManager.getInstance().report(buildStatisticBean(
                "videoList",
                null, "loadMore",
                null, null, null,
                new MapBuilder().put("vID", currentVideoId()).getMap()));
    }

    private StatisticPageBean buildVideoItemStat(String actionVal, Map<String, String> extraParams) {
        return buildStatisticBean("videoList", null,
                "videoItem", null, actionVal, null, extraParams);
    }

    private String currentVideoId() {
        if (currentItem != null) {
            VideoRecommendBean.VideoInfo info = currentItem.getVideo();
            if (info != null) {
                return String.valueOf(info.getVideoId());
            }
        }
        return "";
    }

    /**
     * Each key is added only if its source exists, so before the first bind the map is empty, and
     * without video info it holds only the feed keys.
     */
    private MapBuilder<String, String> buildStatParams() {
        MapBuilder<String, String> params = new MapBuilder<>();

        if (currentItem != null) {
            params.put("rcmdID", String.valueOf(currentItem.getFeedId()));
            params.put("rcmdType", String.valueOf(currentItem.getFeedType()));

            VideoRecommendBean.VideoInfo info = currentItem.getVideo();
            if (info != null) {
                params.put("vID", String.valueOf(info.getVideoId()));
                params.put("vType", String.valueOf(info.getVideoSourceType()));
            }
        }
        return params;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes a queued praise task so that it cannot run after the screen is gone.
        cancelPendingThumbsUp();

        if (unbinder != null) unbinder.unbind();

        if (presenter != null) {
            // Cancels requests still in flight and clears presenter so loadVideoList becomes a
            // no-op.
            presenter.cancelAll();
            presenter = null;
        }

        if (adapter != null) {
            // Releases the player controller only after the other cleanup steps.
            adapter.getPlayerController().release();
        }
    }

    @OnClick({
            R.id.act_video_recommend_list_back_icon_iv,
            R.id.act_video_recommend_list_volume_control_iv
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_video_recommend_list_back_icon_iv:
                finish();
                break;

            case R.id.act_video_recommend_list_volume_control_iv:
                toggleVolume();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCoverEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            // For cover event 20009, shares the item at the controller's current position, as if
            // its share button had been tapped.
            case 20009:
                if (adapter != null) {
                    int position = adapter.getPlayerController().getCurrentPosition();
                    VideoRecommendBean.RecommendVideoItem itemBean = videoItems.get(position);
                    if (itemBean != null) {
                        onShareClick(itemBean, position);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Applies the stored mute setting before resuming, then syncs the icon with the
        // preference.
        VolumeController.getInstance().muteIfDisabled();
        refreshVolumeIcon();

        if (adapter != null) {
            // Passes true only when returning from the detail screen opened by onDetailClick. The
            // flag is cleared right after, so later resumes pass false.
            adapter.getPlayerController().resumePlay(refreshOnResume);
        }

        refreshOnResume = false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (adapter != null) {
            adapter.getPlayerController().onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        VolumeController.getInstance().toggleVolume();
    }

    private void toggleVolume() {
        // Flips the stored preference, then reads it back to choose the branch. Turning it on
        // restores the volume, and turning it off saves the current volume first.
        boolean enable = !PlayerPrefs.isVolumeOpen();
        PlayerPrefs.setVolumeOpen(enable);

        if (PlayerPrefs.isVolumeOpen()) {
            VolumeController.getInstance().applyVolume();
            ToastUtils.showShortToast(R.string.volume_tip_has_open);
        } else {
            VolumeController.getInstance().saveVolume();
            ToastUtils.showShortToast(R.string.volume_tip_has_close);
        }
        refreshVolumeIcon();
    }

    private void refreshVolumeIcon() {
        boolean enabled = PlayerPrefs.isVolumeOpen();
        mVolumeControl.setImageResource(enabled ? R.drawable.icon_video_volume_open : R.drawable.icon_video_volume_close);
    }

    @Override
    public void onPublisherClick(VideoRecommendBean.RecommendVideoItem itemBean, int position, int actType) {
        // Related type 1 opens the film, 2 the film maker and 4 the user (FeedItemBean.RELATED_TYPE_*); any other type
        // does nothing.
        if (itemBean.getRelatedType() == 1) {
            ActivityNavigator.openFilmDetail(this, String.valueOf(itemBean.getRelatedId()));
        } else if (itemBean.getRelatedType() == 2) {
            ActivityNavigator.openActorDetail(this, String.valueOf(itemBean.getRelatedId()));
        } else if (itemBean.getRelatedType() == 4) {
            ActivityNavigator.openPersonalHomePage(this, itemBean.getRelatedId());
        }
    }

    @Override
    public void onMoreClick(View view, VideoRecommendBean.RecommendVideoItem itemBean, int position) {
        // The popup's options depend on the related type and on whether the item is the user's
        // own. The chosen option comes back to handleDislike with the position captured when the
        // popup opened.
        DislikePopupWrapper.show(this, view, itemBean.getRelatedType(), itemBean.isOwn(),
                true, dislikeBean -> handleDislike(itemBean, position, dislikeBean));
    }

    // type -2 reports the feed, -1 deletes it, any other type marks it as disliked
    private void handleDislike(VideoRecommendBean.RecommendVideoItem itemBean, int position,
                               DislikePopupWrapper.DislikeBean dislikeBean) {
        int type = dislikeBean.type;
        if (type == -2) {
            // Opens the report screen with the video cover and the feed id, given both as a number
            // and as a string.
            String cover = itemBean.getVideo().getImage();
            ActivityNavigator.openReportWithDetails(getApplicationContext(),
                    itemBean.getFeedId(), itemBean.getFeedType(), String.valueOf(itemBean.getFeedId()), cover, "");
        } else if (type == -1) {
            // Deletion waits for confirmation. Cancel only closes the dialog, and confirm runs
            // confirmDelete.
            CommonTwoButtonDialog dialog = new CommonTwoButtonDialog(this);
            dialog.setMessageText(getApplicationContext().getString(R.string.feed_delete_hint_text));
            dialog.setNegativeButton(getApplicationContext().getString(R.string.cancel),
                    v -> cancelDialog(dialog, v));
            dialog.setPositiveButton(getApplicationContext().getString(R.string.confirm),
                    v -> confirmDelete(dialog, position, itemBean, v));
            dialog.show();
        } else {
            // The row is removed locally at once, before the dislike request is sent, and the
            // request result is not checked.
            videoItems.remove(position);
            adapter.notifyItemRemoved(position);
            feedActionHelper.dislikeFeed(itemBean.getFeedId(), type, itemBean.getVersion(), itemBean.getSource());
        }
    }

    static void cancelDialog(CommonTwoButtonDialog dialog, View v) {
        dialog.cancel();
    }

    private void confirmDelete(CommonTwoButtonDialog dialog, int position,
                               VideoRecommendBean.RecommendVideoItem itemBean, View v) {
        dialog.cancel();

        // Removes the row at the position captured when the popup opened, then asks the server to
        // delete the feed.
        videoItems.remove(position);
        adapter.notifyItemRemoved(position);
        feedActionHelper.deleteFeed(itemBean.getFeedId());
    }

    @Override
    public void onFollowClick(VideoRecommendBean.RecommendVideoItem data, int position, boolean isFollowed) {
        // follow user
        if (isFollowed) {
            // isFollowed is the requested new state. Following happens at once, and unfollowing
            // goes through the confirmation dialog below.
            updateFollowState(data, position, isFollowed);
            return;
        }

        // cancel follow user
        CommonTwoButtonDialog dialog = new CommonTwoButtonDialog(this, R.style.LookFaceDialogStyle);
        dialog.setMessageText(getResources().getString(R.string.is_confirm_cancel_interest_user));
        dialog.setNegativeButton(getString(R.string.cancel), v -> dismissDialog(dialog, v));
        dialog.setPositiveButton(getString(R.string.ok),
                v -> confirmCancelInterest(data, position, isFollowed, dialog, v));
        dialog.show();
    }

    static void dismissDialog(CommonTwoButtonDialog dialog, View v) {
        dialog.dismiss();
    }

    final void confirmCancelInterest(VideoRecommendBean.RecommendVideoItem data,
                               int position, boolean isFollowed, CommonTwoButtonDialog dialog, View v) {
        updateFollowState(data, position, isFollowed);
        dialog.dismiss();
    }

    private void updateFollowState(final VideoRecommendBean.RecommendVideoItem data, final int position, final boolean isFollowed) {
        // The adapter shows the new state before the request is sent.
        adapter.setFollowAt(position, isFollowed);

        // The request uses the item's related type and id, so the target can be whatever the row
        // links to and not only a user.
        followHelper.followByType(isFollowed, data.getRelatedType(),
                data.getRelatedId(), new NetworkManager.NetworkListener<String>() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        ToastUtils.showShortToast(msg);
                        // The item itself is updated, so rows removed meanwhile do not matter.
                        data.setFollow(isFollowed);
                    }

                    @Override
                    public void onFailure(NetworkException e, String msg) {
                        ToastUtils.showShortToast(msg);
                        // On failure the item's flag is set to the opposite of the requested
                        // state.
                        data.setFollow(!isFollowed);
                    }
                });
    }

    @Override
    public void onPraiseClick(VideoRecommendBean.RecommendVideoItem data, int position, boolean isAdd) {
        // Debounces taps: each tap cancels the pending task and schedules a new one 500 ms later.
        // Example: like and then unlike within 300 ms sends only the unlike.
        cancelPendingThumbsUp();

        thumbsUpTask = new ThumbsUpTask(data, position, isAdd);
        mRecycler.postDelayed(thumbsUpTask, 500);
    }

    private void cancelPendingThumbsUp() {
        if (thumbsUpTask != null) mRecycler.removeCallbacks(thumbsUpTask);
    }

    private class ThumbsUpTask implements Runnable {

        private VideoRecommendBean.RecommendVideoItem item;
        private int position;
        private boolean like;

        public ThumbsUpTask(VideoRecommendBean.RecommendVideoItem item, int position, boolean like) {
            this.item = item;
            this.position = position;
            this.like = like;
        }

        @Override
        public void run() {
            feedActionHelper.sendPraise(like, 5, item.getFeedId(), new NetworkManager.NetworkListener<String>() {
                @Override
                public void onSuccess(String result, String msg) {
                    ToastUtils.showShortToast(msg);
                }

                @Override
                public void onFailure(NetworkException e, String msg) {
                    ToastUtils.showShortToast(msg);
                }
            });

            // The statistics use currentItem, the video bound most recently, not the tapped item.
            // The praise count is read when the task runs.
            if (currentItem != null) {
                StatisticEnum.EnumThumbsUpState state = like ? StatisticEnum.EnumThumbsUpState.THUMBS_UP :
                        StatisticEnum.EnumThumbsUpState.CANCEL;
                StatisticManager.getInstance().report(buildVideoItemStat("thumbsUp",
                        buildStatParams()
                                .put("thumbsUpState", state.getValue())
                                .put("thumbsUpCount",
                                        String.valueOf(currentItem.getPraiseCount()))
                                .getMap()));
            }
        }
    }

    @Override
    public void onDetailClick(VideoRecommendBean.RecommendVideoItem data, int position, int type) {
        ActivityNavigator.openDynamicDetail(this, data.getFeedId(), false, -1L);
        // Makes the next onResume pass true to resumePlay after the user returns from the detail
        // screen.
        refreshOnResume = true;

        StatisticManager.getInstance().report(buildVideoItemStat("commentBtn", buildStatParams()
                .put("replyCount", String.valueOf(data.getCommentCount()))
                .getMap()));
    }

    @Override
    public void onShareClick(VideoRecommendBean.RecommendVideoItem data, int position) {
        // The dialog opens only if the server returns share content. A failure shows a toast, and
        // a null result does nothing.
        shareHelper.getShareContent(data.getFeedId(), 3, new NetworkManager.NetworkListener<ShareBean>() {
            @Override
            public void onSuccess(ShareBean result, String msg) {
                if (result != null) {
                    FeedItemBean bean = data.tranFeedItem();
                    ShareListener listener = new ShareListener() {
                        @Override
                        public void onShareResult(SharePlatform platform, MErrorModel errorModel) {
                            ShareHelper.showShareResult(getApplicationContext(), platform, errorModel);

                            String val;
                            // Maps the platform to its statistics value, and any platform not
                            // listed counts as IM.
                            if (platform == SharePlatform.QQ) {
                                val = StatisticEnum.EnumShareTo.QQ.getValue();
                            } else if (platform == SharePlatform.WECHAT) {
                                val = StatisticEnum.EnumShareTo.WE_CHAT.getValue();
                            } else if (platform == SharePlatform.FRIEND_CIRCLE) {
                                val = StatisticEnum.EnumShareTo.MOMENTS.getValue();
                            } else if (platform == SharePlatform.WEIBO) {
                                val = StatisticEnum.EnumShareTo.WEIBO.getValue();
                            } else {
                                val = StatisticEnum.EnumShareTo.IM.getValue();
                            }
                            StatisticManager.getInstance().report(buildStatisticBean(
                                    "shareDlg",
                                    null, "shareTo", null, null, null,
                                    buildStatParams().put("shareTo", val).getMap()));
                        }
                    };
                    ShareHelper.showFeedShareDialog(VideoRecommendListActivity.this, bean, result, listener,
                            new BaseDialogFragment.DismissListener() {
                                @Override
                                public void onDismiss() {
                                    // Closing the dialog is reported separately from a completed
                                    // share.
                                    StatisticManager.getInstance().report(buildStatisticBean(
                                            "shareDlg", null, "close",
                                            null, null, null, buildStatParams().getMap()));
                                }
                            });
                }
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                ToastUtils.showShortToast(msg);
            }
        });
        // The share-button statistic is reported as soon as the button is tapped, without waiting
        // for the share content to arrive.
        StatisticManager.getInstance().report(buildVideoItemStat("shareBtn", buildStatParams().getMap()));
    }

    @Override
    public void onItemClick(VideoRecommendBean.RecommendVideoItem data, int position) {
        StatisticManager.getInstance().report(buildVideoItemStat("block", buildStatParams().getMap()));
    }

    @Override
    public void onLoginRequired() {
        ActivityNavigator.openLogin(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_UNDEFINED) {
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full-screen playback if it is active. Only a back press in normal mode
        // closes the screen.
        if (!consumeBackPress()) {
            super.onBackPressed();
        }
    }

    private boolean consumeBackPress() {
        if (adapter != null && adapter.getPlayerController().isFullScreen()) {
            adapter.getPlayerController().exitFullScreen();
            return true;
        }
        return false;
    }
}
