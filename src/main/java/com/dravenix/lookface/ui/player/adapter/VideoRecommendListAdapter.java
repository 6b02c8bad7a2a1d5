/*
 * Shows a list of recommended videos in RecyclerView rows. Each row has publisher details, a
 * player cover container, a title and praise, comment, share and "more" controls. The constructor
 * creates a cover factory and a ListPlayLogic that shares this adapter's RecyclerView and the same
 * item list. Any change to that list must therefore be followed by updateItems or refreshAll so
 * the rows and the play logic stay in step. Clicks go through small listener objects back into the
 * handlers here, which check login where needed before calling the ItemActionListener. Attach,
 * detach and recycle events reset each row's cover container and then notify the optional
 * ItemLifecycleListener.
 */
package com.dravenix.lookface.ui.player.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.player.ListPlayLogic;
import com.dravenix.lookface.ui.player.PlayerUtils;
import com.dravenix.lookface.ui.player.bean.VideoRecommendBean;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.view.RoundImageView;
import com.dravenix.player.PlayerCoverFactory;
import com.dravenix.player.core.LFReceiverContainer;

import java.util.List;

public class VideoRecommendListAdapter extends RecyclerView.Adapter<VideoRecommendListAdapter.VideoRecommendItemHolder> {

    private Context context;
    private LayoutInflater inflater;
    private RecyclerView recyclerView;
    /**
     * The caller's list, kept by reference and also handed to ListPlayLogic. Both read the same
     * contents.
     */
    private List<VideoRecommendBean.RecommendVideoItem> videoItems;
    private PlayerCoverFactory playerManager;
    private ListPlayLogic playerController;
    /**
     * The shared stateless listener. The constructor registers it on the play logic so that a row
     * reported as playing gets the cover float event.
     */
    private ListPlayLogic.ItemPlayListener holderBinder = HolderBindListener.getInstance();

    @Override
    public int getItemCount() {
        // Throws NullPointerException if the constructor was given a null list.
        return videoItems.size();
    }

    @Override
    public void onBindViewHolder(VideoRecommendItemHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public VideoRecommendItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(final VideoRecommendItemHolder holder) {
        handleHolderAttached(holder);
    }

    @Override
    public void onViewDetachedFromWindow(final VideoRecommendItemHolder holder) {
        handleHolderDetached(holder);
    }

    @Override
    public void onViewRecycled(VideoRecommendItemHolder holder) {
        handleHolderRecycled(holder);
    }

    /**
     * Optional. Each lifecycle handler checks it for null before calling it.
     */
    private ItemLifecycleListener lifecycleListener;

    public void setLifecycleListener(ItemLifecycleListener callback) {
        lifecycleListener = callback;
    }

    /**
     * Click handlers are set on row views only if this is non-null at bind time. A listener set
     * later reaches rows only after they are bound again, for example through refreshAll.
     */
    private ItemActionListener actionListener;

    public void setActionListener(ItemActionListener listener) {
        actionListener = listener;
    }

    private int topPadding;

    /**
     * Rows already on screen keep their old padding until they are bound again.
     */
    public void setTopPadding(int padding) {
        topPadding = padding;
        // The same pixel value also goes to the play logic's setScrollSpeed.
        playerController.setScrollSpeed(topPadding);
    }

    public VideoRecommendListAdapter(Context context, RecyclerView recyclerView, List<VideoRecommendBean.RecommendVideoItem> dataSource) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.recyclerView = recyclerView;
        videoItems = dataSource;
        playerManager = new PlayerCoverFactory(context);
        // The play logic gets the same list reference and this adapter, so it reads the contents
        // the rows are bound from.
        playerController = new ListPlayLogic(recyclerView, videoItems, this);
        playerController.setItemPlayListener(holderBinder);
    }

    public ListPlayLogic getPlayerController() {
        return playerController;
    }

    /**
     * The list must already hold the new items. Example: appending 10 items to a list of 20 calls
     * this with false, 20 and 10. A refresh redraws every row and selects position 0 in the play
     * logic.
     */
    public void updateItems(boolean isRefresh, int positionStart, int itemCount) {
        if (isRefresh) {
            notifyDataSetChanged();
            playerController.selectPosition(0);
        } else {
            notifyItemRangeInserted(positionStart, itemCount);
        }
    }

    public void refreshAll() {
        notifyDataSetChanged();
    }

    /**
     * Static so that the stateless HolderBindListener can call it without an adapter. A null
     * holder is ignored. The event 20004, with "float_data" set to 1.0, goes to the receiver
     * registered under "album_image_cover", if that receiver is present.
     */
    static void sendCoverFloatEvent(VideoRecommendItemHolder holder, int position) {
        if (holder != null) {
            Bundle bundle = new Bundle();
            bundle.putFloat("float_data", 1.0f);
            com.kk.taurus.playerbase.inter.IReceiver receiver = holder.receiverContainer.getReceiver("album_image_cover");
            if (receiver != null) {
                receiver.onReceiverEvent(20004, bundle);
            }
        }
    }

    /**
     * Calls getImage on the video info at this position without a null check, so callers must make
     * sure it exists. bindVideoAt and bindVideoData both check before calling.
     */
    private void sendCoverImageEvent(VideoRecommendItemHolder holder, int position) {
        Bundle bundle = new Bundle();
        // The image of the item's video goes under "string_data" with event 20001 to the album
        // cover receiver.
        bundle.putString("string_data", getVideoInfoAt(position).getImage());
        com.kk.taurus.playerbase.inter.IReceiver receiver = holder.receiverContainer.getReceiver("album_image_cover");
        if (receiver != null) {
            receiver.onReceiverEvent(20001, bundle);
        }
    }

    /**
     * These three accessors return the factory's list, album and full-screen cover sets. Within
     * this class, only the album set is bound to rows.
     */
    public com.kk.taurus.playerbase.cover.base.BaseReceiverCollections getPlaybackCollection() {
        return playerManager.createListCovers();
    }

    public com.kk.taurus.playerbase.cover.base.BaseReceiverCollections getReceiverCollection() {
        return playerManager.createAlbumCovers();
    }

    public com.kk.taurus.playerbase.cover.base.BaseReceiverCollections getGroupValueCollection() {
        return playerManager.createFullScreenCovers();
    }

    public VideoRecommendItemHolder createItemHolder(ViewGroup parent, int type) {
        // Passing the parent with attachToRoot false gives the row its layout params, while
        // RecyclerView adds the view itself.
        return new VideoRecommendItemHolder(inflater.inflate(R.layout.item_recommend_video, parent, false));
    }

    /**
     * Holders are reused, so each step sets again the view state it owns. Padding in particular
     * must be reset for rows other than the first.
     */
    public void bindHolder(VideoRecommendItemHolder holder, int position) {
        Log.d("VideoList", "onBindViewHolder...");
        applyTopPadding(holder, position);
        VideoRecommendBean.RecommendVideoItem item = getItemAt(position);
        bindItemClick(holder, item, position);
        sizeVideoContainer(holder, item, position);
        bindPublisher(holder, item, position);
        bindVideoData(holder, item, position);
        bindCounters(holder, item, position);
    }

    /**
     * The row click ends in the action listener's onItemClick through ReceiverClickListener and
     * onReceiverClick.
     */
    private void bindItemClick(VideoRecommendItemHolder holder, VideoRecommendBean.RecommendVideoItem item, int position) {
        if (actionListener != null) {
            holder.itemView.setOnClickListener(ReceiverClickListener.create(this, item, position));
        }
    }

    final void onReceiverClick(VideoRecommendBean.RecommendVideoItem item, int position, View view) {
        actionListener.onItemClick(item, position);
    }

    /**
     * Only the first row gets the top padding. The else branch matters because a reused row keeps
     * its old padding. Example: a view bound at 0 and then reused at 5 would keep the gap without
     * it.
     */
    private void applyTopPadding(VideoRecommendItemHolder holder, int position) {
        if (position == 0) {
            holder.root.setPadding(0, topPadding, 0, 0);
        } else {
            holder.root.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * With no video info, the container keeps the size from its previous binding.
     */
    private void sizeVideoContainer(VideoRecommendItemHolder holder, VideoRecommendBean.RecommendVideoItem item, int position) {
        VideoRecommendBean.VideoInfo videoInfo = getVideoInfo(item);
        if (videoInfo != null) {
            // The width and height of the container come from PlayerUtils.createVideoSize, given
            // the video's own dimensions.
            PlayerUtils.VideoSize videoSize = PlayerUtils.createVideoSize(context, videoInfo.getWidth(), videoInfo.getHeight());
            ViewGroup.LayoutParams layoutParams = holder.receiverContainer.getLayoutParams();
            layoutParams.width = videoSize.width;
            layoutParams.height = videoSize.height;
            holder.receiverContainer.setLayoutParams(layoutParams);
        }
    }

    private void bindPublisher(VideoRecommendItemHolder holder, VideoRecommendBean.RecommendVideoItem item, int position) {
        // Turns 40 dp into pixels for the avatar request. For example, this is 120 px at a display
        // density of 3.
        int padding = com.kk.taurus.playerbase.utils.PUtils.dip2px(context, 40.0f);

        ImageHelper.with(context, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                .override(padding, padding)
                .placeholder(R.drawable.default_avatar)
                .view(holder.publisherAvatar)
                .load(item.getHeadImg())
                .showload();

        // Cert type 3 shows the official badge and type 2 the personal badge. Any other value
        // hides the badge, and GONE removes its space.
        if (item.getUserCertType() == 3) {
            holder.certIv.setImageResource(R.drawable.icon_official_rank_30);
            holder.certIv.setVisibility(View.VISIBLE);
        } else if (item.getUserCertType() == 2) {
            holder.certIv.setImageResource(R.drawable.icon_personal_rank_30);
            holder.certIv.setVisibility(View.VISIBLE);
        } else {
            holder.certIv.setVisibility(View.GONE);
        }
        holder.publisherName.setText(item.getName());
        // The follow button is hidden on the viewer's own videos. Its icon is still set, so it is
        // correct if the button is shown again after reuse.
        holder.follow.setVisibility(item.isOwn() ? View.GONE : View.VISIBLE);
        applyFollowIcon(holder.follow, item.isFollow());
        if (actionListener != null) {
            holder.publisherAvatar.setOnClickListener(AvatarClickListener.create(this, item, position));
            holder.publisherName.setOnClickListener(RecommendItemClickListener.create(this, item, position));
            holder.follow.setOnClickListener(RecommendItemActionListener.create(this, item, position));
        }
    }

    final void onAvatarClick(VideoRecommendBean.RecommendVideoItem item, int position, View view) {
        // The third argument tells the listener which view was clicked: 1 for the avatar here, 2
        // for the name below.
        actionListener.onPublisherClick(item, position, 1);
    }

    final void onPublisherNameClick(VideoRecommendBean.RecommendVideoItem item, int position, View view) {
        actionListener.onPublisherClick(item, position, 2);
    }

    /**
     * Requests the opposite of the item's current follow state. The item is not changed here, and
     * setFollowAt updates only the icon.
     */
    void onFollowClick(VideoRecommendBean.RecommendVideoItem item, int position, View view) {
        boolean loggedOut = ensureLoggedIn();
        if (!loggedOut) {
            boolean isFollow = !item.isFollow();
            actionListener.onFollowClick(item, position, isFollow);
        }
    }

    /**
     * Only a row that currently has a holder at that position is updated. Since binding reads
     * item.isFollow(), the item must hold the new state too, or a later bind shows the old icon.
     */
    public void setFollowAt(int position, boolean isFollow) {
        VideoRecommendItemHolder holder = (VideoRecommendItemHolder) recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            applyFollowIcon(holder.follow, isFollow);
        }
    }

    private void applyFollowIcon(ImageView imageView, boolean isFollow) {
        imageView.setImageResource(isFollow ? R.drawable.icon_video_publisher_followed : R.drawable.icon_video_publisher_follow);
    }

    /**
     * The lifecycle listener is notified even when the holder is null.
     */
    public void handleHolderDetached(VideoRecommendItemHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder != null) {
            // Stops touches from reaching the cover's child views while the row is off screen.
            holder.receiverContainer.setChildTouchEnable(false);
        }
        if (lifecycleListener != null) {
            lifecycleListener.onHolderDetached(holder);
        }
        Log.d("VideoList", "onViewDetachedFromWindow...");
    }

    public void handleHolderAttached(VideoRecommendItemHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder != null) {
            // Both containers start dimmed to 0.2 on every attach. This class does not change them
            // to any other value.
            holder.topContainer.setAlpha(0.2f);
            holder.bottomContainer.setAlpha(0.2f);
            holder.receiverContainer.setChildTouchEnable(false);
            // A cover set is bound again on attach, because recycling clears the receivers.
            holder.receiverContainer.bindReceiverCollections(getReceiverCollection());
            // Can be NO_POSITION, for example while the adapter data is changing. The cover image
            // is then skipped.
            int position = recyclerView.getChildAdapterPosition(holder.itemView);
            if (position != RecyclerView.NO_POSITION) {
                bindVideoAt(holder, position);
            }
        }
        if (lifecycleListener != null) {
            lifecycleListener.onHolderAttached(holder);
        }
        Log.d("VideoList", "onViewAttachedToWindow...");
    }

    /**
     * Sends the cover image only when the item at the position has video info.
     */
    public void bindVideoAt(VideoRecommendItemHolder holder, int position) {
        if (getVideoInfoAt(position) != null) {
            sendCoverImageEvent(holder, position);
        }
    }

    /**
     * Sends data event 20012 with no payload to the receiver under "list_item_controller_cover",
     * if that receiver exists.
     */
    public void sendControllerCoverEvent(VideoRecommendItemHolder holder) {
        com.kk.taurus.playerbase.inter.IReceiver receiver = holder.receiverContainer.getReceiver("list_item_controller_cover");
        if (receiver != null) {
            receiver.onReceiverDataEvent(20012, null);
        }
    }

    /**
     * Clears all receivers so that covers from the previous item are not reused. Attach and bind
     * add a cover set again.
     */
    public void handleHolderRecycled(VideoRecommendItemHolder holder) {
        super.onViewRecycled(holder);
        if (holder != null) {
            holder.topContainer.setAlpha(0.2f);
            holder.bottomContainer.setAlpha(0.2f);
            holder.receiverContainer.clearReceivers();
            holder.receiverContainer.setChildTouchEnable(false);
        }
        if (lifecycleListener != null) {
            lifecycleListener.onHolderRecycled(holder);
        }
        Log.d("VideoList", "onViewRecycled...");
    }

    private void bindVideoData(VideoRecommendItemHolder holder, VideoRecommendBean.RecommendVideoItem item, int position) {
        // In full-screen mode the receivers are cleared first, and the album set is then bound in
        // every case.
        if (playerController.isFullScreen()) {
            holder.receiverContainer.clearReceivers();
        }
        holder.receiverContainer.bindReceiverCollections(getReceiverCollection());
        VideoRecommendBean.VideoInfo video = getVideoInfo(item);
        if (video != null) {
            sendCoverImageEvent(holder, position);
        }
        // Rows without video info show an empty title, so no text is left over from a reused row.
        holder.videoTitle.setText(video != null ? video.getTitle() : "");
        // Unlike the other listeners, this one is set even without an action listener, and it
        // carries only the position.
        holder.receiverContainer.setOnClickListener(RecommendPositionClickListener.create(this, position));
        if (actionListener != null) {
            holder.videoTitle.setOnClickListener(RecommendItemTapListener.create(this, item, position));
        }
    }

    /**
     * Scrolls the play logic to the given row. The view argument is not read.
     */
    void playItemAt(int position, View view) {
        playerController.scrollToPosition(position);
    }

    void onCommentClick(VideoRecommendBean.RecommendVideoItem item, int position, View view) {
        // Code 3 in onDetailClick marks the comment view, and onShareClick below passes 4.
        actionListener.onDetailClick(item, position, 3);
    }

    private void bindCounters(VideoRecommendItemHolder holder, VideoRecommendBean.RecommendVideoItem item, int position) {
        // The count text comes from the item's description string. onPraiseClick may overwrite it
        // later with a plain number.
        holder.praiseCount.setText(item.getPraiseCountDesc());
        holder.praiseIcon.setSelected(item.isSelfPraise());
        holder.videoComment.setText(item.getCommentCountDesc());
        if (actionListener != null) {
            holder.praiseIcon.setOnClickListener(RecommendHolderClickListener.create(this, item, holder, position));
            holder.videoComment.setOnClickListener(RecommendItemShareListener.create(this, item, position));
            holder.videoShare.setOnClickListener(ItemClickListener.create(this, item, position));
            holder.videoMore.setOnClickListener(MoreClickListener.create(this, item, position));
        }
    }

    /**
     * Updates the icon, the animation, the item and the count right away, then tells the listener.
     * Example: count 5, not praised, becomes praised with 6 shown. Count 1, praised, becomes 0 and
     * shows an empty string. At 10000 or above, the count and its text stay as they were.
     */
    final void onPraiseClick(VideoRecommendBean.RecommendVideoItem item, VideoRecommendItemHolder holder, int position, View view) {
        boolean loggedOut = ensureLoggedIn();
        if (!loggedOut) {
            boolean isSelf = !item.isSelfPraise();
            holder.praiseIcon.setSelected(isSelf);
            if (isSelf) {
                playPraiseAnimation(holder.praiseIcon);
            }
            item.setSelfPraise(isSelf);
            int praiseCount = item.getPraiseCount();
            if (praiseCount < 10000) {
                praiseCount = praiseCount + (isSelf ? 1 : -1);
                item.setPraiseCount(praiseCount);
                holder.praiseCount.setText(praiseCount <= 0 ? "" : String.valueOf(praiseCount));
            }
            actionListener.onPraiseClick(item, position, isSelf);
        }
    }

    void onShareClick(VideoRecommendBean.RecommendVideoItem item, int position, View view) {
        actionListener.onDetailClick(item, position, 4);
    }

    /**
     * Attached to the share view through ItemClickListener, and it calls the listener's
     * onShareClick.
     */
    void onItemClick(VideoRecommendBean.RecommendVideoItem item, int position, View view) {
        actionListener.onShareClick(item, position);
    }

    /**
     * The "more" action needs a login, so nothing is called while the login request is pending.
     */
    void onMoreClick(VideoRecommendBean.RecommendVideoItem item, int position, View view) {
        boolean loggedOut = ensureLoggedIn();
        if (!loggedOut) {
            actionListener.onMoreClick(view, item, position);
        }
    }

    private void playPraiseAnimation(ImageView imageView) {
        AnimatorSet like = new AnimatorSet();
        // Both axes scale together over 500 ms, through 0.9, 1.0, 1.15, 1.0, 0.9 and back to 1.0,
        // at a linear rate.
        like.playTogether(ObjectAnimator.ofFloat(imageView, "scaleX", 0.9f, 1.0f, 1.15f, 1.0f, 0.9f, 1.0f).setDuration(500),
                ObjectAnimator.ofFloat(imageView, "scaleY", 0.9f, 1.0f, 1.15f, 1.0f, 0.9f, 1.0f).setDuration(500));
        like.setInterpolator(new LinearInterpolator());
        like.start();
    }

    // Returns true after asking the listener for a login when the user is not logged in.
    private boolean ensureLoggedIn() {
        // With no action listener this returns false even when logged out, so callers go on to
        // their action.
        if (!UserSession.isLoggedIn() && actionListener != null) {
            actionListener.onLoginRequired();
            return true;
        } else {
            return false;
        }
    }

    private VideoRecommendBean.VideoInfo getVideoInfo(VideoRecommendBean.RecommendVideoItem item) {
        return item != null ? item.getVideo() : null;
    }

    private VideoRecommendBean.VideoInfo getVideoInfoAt(int position) {
        VideoRecommendBean.RecommendVideoItem item = getItemAt(position);
        return item != null ? item.getVideo() : null;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list. The null checks in callers
     * cover null elements only.
     */
    private VideoRecommendBean.RecommendVideoItem getItemAt(int position) {
        return videoItems.get(position);
    }

    /**
     * ButterKnife.bind in the constructor fills the fields. praiseIcon is package-private while
     * the rest are public.
     */
    public static class VideoRecommendItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_recommend_video_root)
        public View root;

        @BindView(R.id.item_recommend_video_follow_iv)
        public ImageView follow;

        @BindView(R.id.item_recommend_video_avatar_iv)
        public RoundImageView publisherAvatar;

        @BindView(R.id.item_recommend_video_cert_iv)
        public ImageView certIv;

        @BindView(R.id.item_recommend_video_publish_name_tv)
        public TextView publisherName;

        @BindView(R.id.item_recommend_video_receiver_container)
        public LFReceiverContainer receiverContainer;

        @BindView(R.id.item_recommend_video_video_name_tv)
        public TextView videoTitle;

        @BindView(R.id.item_recommend_video_praise_iv)
        ImageView praiseIcon;

        @BindView(R.id.item_recommend_video_praise_tv)
        public TextView praiseCount;

        @BindView(R.id.item_recommend_video_comment_tv)
        public TextView videoComment;

        @BindView(R.id.item_recommend_video_share_tv)
        public TextView videoShare;

        @BindView(R.id.item_recommend_video_more_iv)
        public ImageView videoMore;

        @BindView(R.id.item_recommend_video_top_container_rl)
        public View topContainer;

        @BindView(R.id.item_recommend_video_bottom_container_rl)
        public View bottomContainer;

        public VideoRecommendItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The adapter calls these after its own handling, passing the holder as it received it, which
     * may be null.
     */
    public interface ItemLifecycleListener {

        void onHolderDetached(VideoRecommendItemHolder holder);

        void onHolderAttached(VideoRecommendItemHolder holder);

        void onHolderRecycled(VideoRecommendItemHolder holder);
    }

    /**
     * The adapter calls these on the main thread from view clicks. onPublisherClick gets 1 for the
     * avatar and 2 for the name, and onDetailClick gets 3 for comments and 4 for share.
     */
    public interface ItemActionListener {

        void onPublisherClick(VideoRecommendBean.RecommendVideoItem item, int position, int chosen);

        void onFollowClick(VideoRecommendBean.RecommendVideoItem item, int position, boolean follow);

        void onMoreClick(View view, VideoRecommendBean.RecommendVideoItem item, int position);

        void onShareClick(VideoRecommendBean.RecommendVideoItem item, int position);

        void onDetailClick(VideoRecommendBean.RecommendVideoItem item, int position, int chosen);

        void onPraiseClick(VideoRecommendBean.RecommendVideoItem item, int position, boolean praise);

        void onItemClick(VideoRecommendBean.RecommendVideoItem item, int position);

        void onLoginRequired();
    }
}
