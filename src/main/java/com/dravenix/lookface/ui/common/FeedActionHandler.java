/*
 * Turns clicks and visibility changes on feed rows into navigation, statistic reports and network
 * calls, and edits the Items and adapter it gets from the list fragment. onItemAction throttles
 * most click IDs, then sends each to a protected handle method that subclasses may override. Every
 * report merges statExtras with the feed's identifiers. Dislike runs from the popup to
 * DislikeSelectCallback to handleDislikeAction, which opens a report page, asks to confirm a
 * delete, or removes the row at once. release cancels pending requests and nulls the activity,
 * list, adapter and APIs.
 */
package com.dravenix.lookface.ui.common;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.dialog.BaseDialogFragment;
import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.StatisticEnum;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.lookface.R;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.share.ShareApi;
import com.dravenix.lookface.share.ShareHelper;
import com.dravenix.lookface.share.bean.ShareBean;
import com.dravenix.lookface.ui.common.api.FeedActionApi;
import com.dravenix.lookface.ui.common.api.FollowApi;
import com.dravenix.lookface.ui.common.bean.FeedItemBean;
import com.dravenix.lookface.ui.common.bean.FeedTopicBean;
import com.dravenix.lookface.ui.common.feed.FeedItemBinder;
import com.dravenix.lookface.ui.common.widget.DislikePopupWrapper;
import com.dravenix.lookface.ui.common.widget.layout.VisibilityListenerAdapter;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.lookface.view.CommonTwoButtonDialog;

import java.util.HashMap;
import java.util.Map;

public class FeedActionHandler implements FeedItemBinder.ItemActionListener {
    /**
     * The owner fills these page fields after construction; they start as empty strings, and
     * statExtras may stay null.
     */
    public String statModule = "";
    public String statPageName = "";
    public String statPageId = "";
    public Map<String, String> statExtras;

    /**
     * Called after a row is removed by a dislike or a confirmed delete, with the adapter position
     * the row had before removal.
     */
    public interface ItemDislikeListener {
        void onDislikeSelected(DislikePopupWrapper.DislikeBean dislikeReason, int position);
    }

    protected android.support.v7.app.AppCompatActivity activity;

    private me.drakeet.multitype.Items feedList;

    private me.drakeet.multitype.MultiTypeAdapter feedAdapter;

    private FeedActionApi interactionRepo;

    private FollowApi followRepo;

    private ShareApi shareRequester;

    /**
     * Passed on to the dislike popup; BaseFeedListFragment sets it from isCompactMode.
     */
    private boolean showDislike;

    /**
     * When set, movie clicks do nothing and relatedType 1 avatar clicks do not open the film page.
     */
    private boolean movieLinkDisabled;

    /**
     * When set, relatedType 2 avatar clicks do not open the actor page.
     */
    private boolean relatedFeedDisabled;

    private ItemDislikeListener dislikeListener;

    public FeedActionHandler(android.support.v7.app.AppCompatActivity activity,
                             me.drakeet.multitype.Items feedList,
                             me.drakeet.multitype.MultiTypeAdapter feedAdapter) {
        this.activity = activity;
        this.feedList = feedList;
        this.feedAdapter = feedAdapter;
        this.interactionRepo = new FeedActionApi();
        this.followRepo = new FollowApi();
        this.shareRequester = new ShareApi();
    }

    public FollowApi getFollowRepo() {
        return followRepo;
    }

    public void setShowDislike(boolean showDislike) {
        this.showDislike = showDislike;
    }

    public void setMovieLinkDisabled(boolean disabled) {
        movieLinkDisabled = disabled;
    }

    public void setRelatedFeedDisabled(boolean disabled) {
        relatedFeedDisabled = disabled;
    }

    public void setDislikeListener(ItemDislikeListener listener) {
        this.dislikeListener = listener;
    }

    /**
     * Each API cancels its requests before its reference is dropped, and the null checks skip the
     * cancel calls when the reference is already null.
     */
    public void release() {
        if (interactionRepo != null) {
            interactionRepo.cancelRequests();
        }
        if (shareRequester != null) {
            shareRequester.cancelRequest();
        }
        if (followRepo != null) {
            followRepo.cancelRequests();
        }
        followRepo = null;
        shareRequester = null;
        interactionRepo = null;
        activity = null;
        feedList = null;
        feedAdapter = null;
        dislikeListener = null;
        DislikePopupWrapper.release();
    }

    @Override
    public void onItemAction(FeedItemBean item, View source, BaseViewHolder holder, int position, int clickId) {
        // IDs 1202, 1301, 1101, 1201, 1302 and 1102 skip the 600 ms guard. Any other ID is dropped
        // when CommonUtils.isFastClick(600) reports a repeat tap.
        if (clickId != 1202
                && clickId != 1301
                && clickId != 1101
                && clickId != 1201
                && clickId != 1302
                && clickId != 1102
                && CommonUtils.isFastClick(600)) {
            return;
        }
        switch (clickId) {
            case 1005:
                handleCommentClick(item, source, holder, position, clickId, true);
                break;
            case 1102:
                handleImagesClick(item, source, holder, position, clickId);
                break;
            case 1101:
            case 1202:
            case 1301:
                // 尚未点赞时触发点赞
                if (!item.selfPraise) {
                    handleLikeClick(item, source, holder, position, clickId);
                }
                break;
            case 1201:
                handleFeedClick(item, source, holder, position, clickId);
                break;
            case 1302:
                handleLiveClick(item, source, holder, position, clickId);
                break;
            case 1007:
                handleDislikeClick(item, source, holder, position, clickId);
                break;
            case 1009:
                handleMovieClick(item, source, holder, position, clickId);
                break;
            case 1010:
                handleTopicClick(item, source, holder, position, clickId);
                break;
            case 1002:
                handleAvatarClick(item, source, holder, position, clickId);
                break;
            case 1006:
                handleShareClick(item, source, holder, position, clickId);
                break;
            case 1004:
                handleLikeClick(item, source, holder, position, clickId);
                break;
            case 1003:
                handleFollowClick(item, source, holder, position, clickId);
                break;
            default:
                // Any unknown ID opens the feed detail and reports a click.
                handleDetailClick(item, source, holder, position, clickId, true);
                break;
        }
    }

    private void trackFeedEvent(FeedItemBean item, String statElement, String position) {
        this.trackFeedEventDetail(item, statElement, position, null);
    }

    /**
     * statExtras are put first, so an extra with the same key as an item field (feedID,
     * relatedType, feedImageType, relatedID, rcmdVersion, dislikeType) is overwritten. rcmdVersion
     * and dislikeType are added only when non-empty.
     */
    private void trackFeedEventDetail(FeedItemBean item, String statElement, String position, String dislikeType) {
        Map<String, String> params = new HashMap<>();
        if (this.statExtras != null) {
            params.putAll(this.statExtras);
        }
        params.put("feedID", String.valueOf(item.feedId));
        params.put("relatedType", String.valueOf(item.relatedType));
        params.put("feedImageType", String.valueOf(item.feedImageType));
        params.put("relatedID", String.valueOf(item.relatedId));
        if (!TextUtils.isEmpty(item.version)) {
            params.put("rcmdVersion", item.version);
        }
        if (!TextUtils.isEmpty(dislikeType)) {
            params.put("dislikeType", dislikeType);
        }
        StatisticPageBean bean = StatisticDataBuild.assemble(this.statPageName, this.statModule, this.statPageId, null, "feeds",
                null, statElement, position, params);
        StatisticManager.getInstance().report(bean);
    }

    private void trackShareTarget(FeedItemBean item, BaseViewHolder holder, String shareTo) {
        Map<String, String> params = new HashMap<>();
        if (this.statExtras != null) {
            params.putAll(this.statExtras);
        }
        params.put("feedID", String.valueOf(item.feedId));
        params.put("relatedType", String.valueOf(item.relatedType));
        params.put("feedImageType", String.valueOf(item.feedImageType));
        params.put("relatedID", String.valueOf(item.relatedId));
        params.put("shareTo", shareTo);
        if (!TextUtils.isEmpty(item.version)) {
            params.put("rcmdVersion", item.version);
        }
        // The element is always shareTo, and the position is the adapter position plus one, so the
        // first row reports 1.
        StatisticPageBean bean = StatisticDataBuild.assemble(
                this.statPageName,
                this.statModule,
                this.statPageId,
                null,
                "feeds",
                null,
                "shareTo",
                String.valueOf(holder.getAdapterPosition() + 1),
                params);
        StatisticManager.getInstance().report(bean);
    }

    @Override
    public void onVisibilityChanged(boolean visible, VisibilityListenerAdapter.PositionData data) {
        // The cast expects each watched view to carry a FeedItemBean; the position is made 1-based
        // before the show or disappear report.
        FeedItemBean item = (FeedItemBean) data.data;
        int position = data.position;
        this.trackFeedEvent(item, visible ? "show" : "disappear", String.valueOf(position + 1));
    }

    protected void handleLiveClick(FeedItemBean item, View source, BaseViewHolder holder, int position, int clickId) {
        // The click is reported before the login check, so taps while logged out are counted too.
        this.trackFeedEvent(item, "click", String.valueOf(holder.getAdapterPosition() + 1));
        if (!UserSession.isLoggedIn()) {
            ActivityNavigator.openLogin(this.activity);
        } else if (item.hasLive()) {
            // Status -1 only shows the ended hint. Otherwise roomType chooses the permission
            // check: 1 and 4 have their own, and every other value uses the detail variant.
            if (item.live.status == -1) {
                // 直播已结束
                ToastUtils.showShortToast(R.string.feed_live_end_hint);
            } else {
                switch (item.live.roomType) {
                    case 1:
                        ActivityNavigator.checkLivePermission(this.activity, item.live.liveId, null);
                        break;
                    case 4:
                        ActivityNavigator.checkLivePermissionOrHome(this.activity, item.live.liveId, null);
                        break;
                    default:
                        ActivityNavigator.checkLivePermissionDetail(this.activity, item.live.liveId, null);
                        break;
                }
            }
        }
    }

    protected void handleFeedClick(FeedItemBean item, View source, BaseViewHolder holder, int position, int clickId) {
        this.trackFeedEvent(item, "click", String.valueOf(holder.getAdapterPosition() + 1));
        ActivityNavigator.openVideoRecommendList(this.activity, item.feedId, null, -1);
    }

    protected void handleImagesClick(FeedItemBean item, View source, BaseViewHolder holder, int position, int clickId) {
        this.trackFeedEvent(item, "click", String.valueOf(holder.getAdapterPosition() + 1));
        // The binder's position argument, not the holder's adapter position, goes to the image
        // pager with the feed's image list.
        ActivityNavigator.openImageViewPager(this.activity, position, item.feedImages);
    }

    protected void handleTopicClick(FeedItemBean item, View source, BaseViewHolder holder, int position, int clickId) {
        // Here position chooses which of the item's topics to open; topic clicks send no
        // statistic.
        FeedTopicBean topicBean = item.getTopic(position);
        ActivityNavigator.openTopicDetail(this.activity, topicBean.topicId);
    }

    protected void handleMovieClick(FeedItemBean item, View source, BaseViewHolder holder, int position, int clickId) {
        // Returns before reporting, so a disabled movie link leaves no relatedMoive event.
        if (movieLinkDisabled) {
            return;
        }
        this.trackFeedEvent(item, "relatedMoive", String.valueOf(holder.getAdapterPosition() + 1));
        ActivityNavigator.openFilmDetail(this.activity, String.valueOf(item.feed.movie.movieId));
    }

    protected void handleAvatarClick(FeedItemBean item, View source, BaseViewHolder holder, int position, int clickId) {
        // Only taps on the portrait image view are reported; other views sending this ID navigate
        // without a report.
        if (source.getId() == R.id.item_common_feed_dynamic_portrait_iv) {
            this.trackFeedEvent(item, "avatar", String.valueOf(holder.getAdapterPosition() + 1));
        }
        // relatedType 1 opens the film page and 2 the actor page, each unless its flag is set; any
        // other value opens the personal home page for relatedId.
        switch (item.relatedType) {
            case 1:
                if (!movieLinkDisabled) {
                    ActivityNavigator.openFilmDetail(this.activity, String.valueOf(item.relatedId));
                }
                break;
            case 2:
                if (!relatedFeedDisabled) {
                    ActivityNavigator.openActorDetail(this.activity, String.valueOf(item.relatedId));
                }
                break;
            default:
                ActivityNavigator.openPersonalHomePage(this.activity, item.relatedId);
                break;
        }
    }

    protected void handleDetailClick(FeedItemBean item, View source, BaseViewHolder holder, int position, int clickId, boolean isComment) {
        // onItemAction always passes true, so the default path both opens the detail and reports a
        // click.
        if (isComment) {
            ActivityNavigator.openDynamicDetail(this.activity, item.feedId, false, -1L);
        }
        this.trackFeedEvent(item, "click", String.valueOf(holder.getAdapterPosition() + 1));
    }

    protected void handleCommentClick(FeedItemBean item, View source, BaseViewHolder holder, int itemPosition, int clickId, boolean openDetail) {
        this.trackFeedEvent(item, "comment", String.valueOf(holder.getAdapterPosition() + 1));
        if (openDetail) {
            // Opens the same detail page as handleDetailClick, but with the flag true instead of
            // false.
            ActivityNavigator.openDynamicDetail(this.activity, item.feedId, true, -1L);
        }
    }

    protected void handleShareClick(FeedItemBean item, View source, BaseViewHolder holder, int itemPosition, int clickId) {
        this.trackFeedEvent(item, "shareBtn", String.valueOf(holder.getAdapterPosition() + 1));
        NetworkManager.NetworkListener listener = new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object result, String message) {
                handleShareContent((ShareBean) result, message);
            }

            public void handleShareContent(ShareBean content, String message) {
                if (null != content) {
                    FeedActionHandler.this.shareFeed(item, content, holder);
                } else {
                    ToastUtils.showShortToast(message);
                }
            }

            @Override
            public void onFailure(NetworkException ex, String message) {
                ToastUtils.showShortToast(message);
            }
        };
        // Live items ask for live share content by liveId, and all others ask for feed share
        // content by feedId. The listener opens the share dialog when content is non-null and
        // shows the server message otherwise.
        if (item.hasLive()) {
            this.shareRequester.getUserAndLiveShareContent(2, item.live.liveId, listener);
        } else {
            this.shareRequester.getShareContent(item.feedId, 3, listener);
        }
    }

    private void shareFeed(FeedItemBean item, ShareBean content, BaseViewHolder holder) {
        ShareHelper.showFeedShareDialog(this.activity, item, content, new ShareListener() {
            @Override
            public void onShareResult(SharePlatform target, MErrorModel errorModel) {
                // QQ, WeChat, Moments and Weibo each report their own shareTo value, and any other
                // platform reports IM; the result toast comes after the report.
                if (target == SharePlatform.QQ) {
                    FeedActionHandler.this.trackShareTarget(item, holder, StatisticEnum.EnumShareTo.QQ.getValue());
                } else if (target == SharePlatform.WECHAT) {
                    FeedActionHandler.this.trackShareTarget(item, holder, StatisticEnum.EnumShareTo.WE_CHAT.getValue());
                } else if (target == SharePlatform.FRIEND_CIRCLE) {
                    FeedActionHandler.this.trackShareTarget(item, holder, StatisticEnum.EnumShareTo.MOMENTS.getValue());
                } else if (target == SharePlatform.WEIBO) {
                    FeedActionHandler.this.trackShareTarget(item, holder, StatisticEnum.EnumShareTo.WEIBO.getValue());
                } else {
                    FeedActionHandler.this.trackShareTarget(item, holder, StatisticEnum.EnumShareTo.IM.getValue());
                }
                ShareHelper.showShareResult(FeedActionHandler.this.activity.getApplicationContext(), target, errorModel);
            }
        }, new BaseDialogFragment.DismissListener() {
            @Override
            public void onDismiss() {
                // Closing the dialog reports shareClose whether or not a share happened.
                FeedActionHandler.this.trackFeedEvent(item, "shareClose", String.valueOf(holder.getAdapterPosition() + 1));
            }
        });
    }

    protected void handleLikeClick(FeedItemBean item, View source, BaseViewHolder holder, int position, int clickId) {
        // The event name comes from the selected state before the flip, so tapping a liked button
        // reports unLike.
        this.trackFeedEvent(item, source.isSelected() ? "unLike" : "like", String.valueOf(holder.getAdapterPosition() + 1));
        if (!UserSession.isLoggedIn()) {
            ActivityNavigator.openLogin(this.activity);
        } else {
            // Disabling the view blocks more taps until the request answers. The selected state
            // and selfPraise change at once and are reverted in onFailure.
            source.setEnabled(false);
            source.setSelected(!source.isSelected());
            item.selfPraise = source.isSelected();
            this.interactionRepo.sendPraise(item.selfPraise, 5, item.feedId, new NetworkManager.NetworkListener() {
                @Override
                public void onSuccess(Object result, String message) {
                    handlePraiseResult((String) result, message);
                }

                public void handlePraiseResult(String result, String message) {
                    ToastUtils.showShortToast(message);
                    // The count changes only while below 10000. For example, liking at 9999 gives
                    // 10000 with text "10000", and after that likes and unlikes leave the count
                    // and its text as they are.
                    if (item.praiseCount < 10000L) {
                        item.praiseCount += item.selfPraise ? 1 : -1;
                        item.praiseCountDesc = String.valueOf(item.praiseCount);
                        FeedItemBinder.bindCountSummary(item, holder);
                    }
                    source.setEnabled(true);
                }

                @Override
                public void onFailure(NetworkException ex, String message) {
                    source.setSelected(!source.isSelected());
                    item.selfPraise = source.isSelected();
                    // An empty message, or one containing Err, is replaced with a generic failure
                    // text.
                    ToastUtils.showShortToast(TextUtils.isEmpty(message) || message.contains("Err") ? "操作失败" : message);
                    source.setEnabled(true);
                }
            });
        }
    }

    protected void handleFollowClick(FeedItemBean item, View source, BaseViewHolder holder, int position, int clickId) {
        // A follow is always sent, never an unfollow. The button is hidden and isFollow set before
        // the request, and onFailure shows the button again and clears the flag.
        this.trackFeedEvent(item, source.isSelected() ? "disFollow" : "follow", String.valueOf(holder.getAdapterPosition() + 1));
        if (!UserSession.isLoggedIn()) {
            ActivityNavigator.openLogin(this.activity);
        } else {
            source.setSelected(true);
            source.setVisibility(View.GONE);
            item.isFollow = true;
            this.followRepo.followByType(true, item.relatedType, item.relatedId, new NetworkManager.NetworkListener() {
                @Override
                public void onSuccess(Object result, String message) {
                    handleFollowResult((String) result, message);
                }

                public void handleFollowResult(String result, String message) {
                    ToastUtils.showShortToast(message);

                }

                @Override
                public void onFailure(NetworkException ex, String message) {
                    source.setSelected(false);
                    source.setVisibility(View.VISIBLE);
                    item.isFollow = false;
                    ToastUtils.showShortToast(TextUtils.isEmpty(message) || message.contains("Err") ? "操作失败" : message);
                }
            });
        }
    }

    protected void handleDislikeClick(FeedItemBean item, View source, BaseViewHolder holder, int position, int clickId) {
        // The callback keeps item and holder so the reason picked later is applied to this row.
        DislikePopupWrapper.show(activity, source, item.relatedType, item.isOwn, showDislike, DislikeSelectCallback.create(this, item, holder));
    }

    private void handleDislikeAction(FeedItemBean item, BaseViewHolder holder, DislikePopupWrapper.DislikeBean type) {
        if (!UserSession.isLoggedIn()) {
            ActivityNavigator.openLogin(activity);
        } else if (type.type == -2) {
            // Text is taken only from a dynamic. The cover uses the live image first, then the
            // video image, then all feed images joined by commas (e.g. [a, b] gives "a,b"), and
            // otherwise empty.
            String feedContent = item.hasDynamic() ? item.feed.content : "";
            String coverUrl;
            if (item.hasLive()) {
                coverUrl = item.live.image;
            } else if (item.hasVideo()) {
                coverUrl = item.video.image;
            } else if (item.hasImgs()) {
                boolean isFirst = true;
                StringBuilder builder = new StringBuilder();
                for (String url : item.feedImages) {
                    if (isFirst) {
                        isFirst = false;
                    } else {
                        builder.append(",");
                    }
                    builder.append(url);
                }
                coverUrl = builder.toString();
            } else {
                coverUrl = "";
            }
            ActivityNavigator.openReportWithDetails(this.activity, item.relatedId, item.feedType, String.valueOf(item.feedId), coverUrl, feedContent);
        } else if (type.type == -1) {
            this.trackFeedEvent(item, "delete", String.valueOf(holder.getAdapterPosition() + 1));
            final CommonTwoButtonDialog dialog = new CommonTwoButtonDialog(activity);
            dialog.setMessageText(activity.getString(R.string.feed_delete_hint_text));
            // Cancel only closes the dialog, through CancelClickListener.
            dialog.setNegativeButton(activity.getString(R.string.cancel), CancelClickListener.create(dialog));
            dialog.setPositiveButton(activity.getString(R.string.confirm), DislikeClickListener.create(this, dialog, holder, item, type));
            dialog.show();
        } else {
            // The position is read before removal, so the notify call, the listener and the
            // 1-based report all use the index the row had.
            int removePosition = holder.getAdapterPosition();
            feedList.remove(holder.getAdapterPosition());
            feedAdapter.notifyItemRemoved(removePosition);
            this.interactionRepo.dislikeFeed(item.feedId, type.type, item.version, item.source);
            if (this.dislikeListener != null) {
                this.dislikeListener.onDislikeSelected(type, removePosition);
            }
            this.trackFeedEventDetail(item, "disLike", String.valueOf(removePosition + 1), String.valueOf(type.type));
        }
    }

    static void dismissDialog(CommonTwoButtonDialog dialog, View source) {
        dialog.cancel();
    }

    /**
     * Deletes instead of disliking: the row is removed locally and deleteFeed is sent, and nothing
     * is reported here.
     */
    private void removeDislikedFeed(final CommonTwoButtonDialog dialog,
                                    final BaseViewHolder holder,
                                    FeedItemBean item,
                                    DislikePopupWrapper.DislikeBean type,
                                    View source) {
        dialog.cancel();
        int removePosition = holder.getAdapterPosition();
        feedList.remove(holder.getAdapterPosition());
        feedAdapter.notifyItemRemoved(removePosition);
        interactionRepo.deleteFeed(item.feedId);
        if (dislikeListener != null) {
            dislikeListener.onDislikeSelected(type, removePosition);
        }
    }

    /**
     * These static package-level bridges let classes in this package, such as
     * DislikeSelectCallback, reach the private dislike methods.
     */
    static void dispatchDislikeAction(FeedActionHandler handler, FeedItemBean item, BaseViewHolder holder,
                                      DislikePopupWrapper.DislikeBean type) {
        handler.handleDislikeAction(item, holder, type);
    }

    static void dispatchRemoveDislikedFeed(FeedActionHandler handler, CommonTwoButtonDialog dialog, BaseViewHolder holder,
                                           FeedItemBean item, DislikePopupWrapper.DislikeBean type, View source) {
        handler.removeDislikedFeed(dialog, holder, item, type, source);
    }
}
