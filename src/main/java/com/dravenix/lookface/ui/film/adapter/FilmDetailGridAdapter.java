/*
 * Shows a movie's feed entries as a grid of square thumbnails. onCreateViewHolder inflates each
 * cell and, when the root is a VisibilityStateFrameLayout, gives it a visibility listener that
 * holds a PositionData. bind later writes the current feed item and position into that same
 * PositionData, so the listener refers to the row now on screen. Each cell picks its cover image
 * and badges from the item's feedImageType, and a tap on the cover opens a screen chosen by that
 * same type.
 */
package com.dravenix.lookface.ui.film.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.tools.ScreenUtils;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.statistics.share.ShareStatistics;
import com.dravenix.lookface.ui.common.bean.FeedItemBean;
import com.dravenix.lookface.ui.common.widget.layout.VisibilityListenerAdapter;
import com.dravenix.lookface.ui.common.widget.layout.VisibilityStateFrameLayout;

import java.util.List;

public class FilmDetailGridAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference, not copied. A null list gives an empty grid.
     */
    private List<FeedItemBean> feedItems;

    private ShareStatistics itemOperator;

    public FilmDetailGridAdapter(Context context, List<FeedItemBean> feedItems) {
        this.context = context;
        this.feedItems = feedItems;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindItemViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        // Inflating with a null parent means the root's layout_ attributes in item_feed_grid_view
        // are not applied to the cell.
        View view = LayoutInflater.from(context).inflate(R.layout.item_feed_grid_view, null);

        // bind casts this listener back to VisibilityListenerAdapter, so every
        // VisibilityStateFrameLayout root needs it set here.
        if (view instanceof VisibilityStateFrameLayout) {
            ((VisibilityStateFrameLayout) view).setOnVisibilityListener(new VisibilityListenerAdapter(new VisibilityListenerAdapter.PositionData()) {
                @Override
                protected void onItemAttached(VisibilityListenerAdapter.PositionData item) {

                    Object data = item.data;
                    if (data != null && data instanceof FeedItemBean) {
                        FeedItemBean feedItem = (FeedItemBean) data;
                    }
                }

                @Override
                protected void onItemDetached(VisibilityListenerAdapter.PositionData item) {

                    Object data = item.data;
                    if (data != null && data instanceof FeedItemBean) {
                        FeedItemBean feedItem = (FeedItemBean) data;
                    }
                }
            });
        }

        return new ViewHolder(view, context, itemOperator);
    }

    public void bindItemViewHolder(ViewHolder viewHolder, int position) {

        // Out-of-range positions leave the holder showing whatever it was last bound to.
        if (position < 0 || position >= getItemCount()) {
            return;
        }

        FeedItemBean feedItem = feedItems.get(position);

        viewHolder.bind(feedItem, position);
    }

    @Override
    public int getItemCount() {

        return feedItems != null ? feedItems.size() : 0;
    }

    @Override
    public long getItemId(int position) {

        // The id is the position itself, so ids move with the items when entries are inserted or
        // reordered.
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        Context context;
        FeedItemBean feedItem;
        private ShareStatistics operator;
        private int imageWidth;
        private int imageHeight;

        @BindView(R.id.item_feed_icon)
        ImageView mIcon;

        @BindView(R.id.item_feed_player)
        ImageView mPlayer;

        @BindView(R.id.item_feed_tools)
        ImageView mTools;

        public ViewHolder(View itemView, Context context, ShareStatistics operator) {
            super(itemView);

            this.context = context;
            this.operator = operator;
            ButterKnife.bind(this, itemView);

            // Both sides are 120dp converted to pixels and passed as the image loader's override,
            // so each thumbnail is requested as a fixed square.
            this.imageWidth = ScreenUtils.dip2px(context, 120.0F);
            this.imageHeight = ScreenUtils.dip2px(context, 120.0F);
        }

        void bind(FeedItemBean feedItem, int position) {

            this.feedItem = feedItem;

            if (itemView instanceof VisibilityStateFrameLayout) {
                // Shares the PositionData created in createItemViewHolder. Updating it in place
                // lets the attach and detach callbacks see the item bound now, not the one bound
                // when the holder was made.
                VisibilityListenerAdapter.PositionData item = ((VisibilityListenerAdapter) ((VisibilityStateFrameLayout) itemView).getOnVisibilityListener()).item;
                item.data = feedItem;
                item.position = position;
            }

            // Types 1 and 2 take the first feed image and type 3 takes the video image. For type
            // 4, for any other type, or for an image type with no images, cover stays the empty
            // string.
            String cover = "";
            if (hasImages() && CollectionUtils.isNotEmpty(feedItem.feedImages)) {
                cover = feedItem.feedImages.get(0);
            }
            if (isVideo()) {
                cover = feedItem.video.image;
            }

            // the player badge is shown for video (3) and live (4) feeds, the tools badge for type 2
            boolean isGifVideo = true;
            boolean isTool = false;
            int imageDisplayDrawableResId = 0;
            // Traced through: type 1 ends with no badge and type 2 with only the tools badge. Type
            // 3 shows the player badge with the video icon, type 4 shows it with the live icon,
            // and any other value shows no badge.
            switch (feedItem.feedImageType) {
                case 1:
                    isGifVideo = false;
                    break;
                case 2:
                    isGifVideo = false;
                    isTool = true;
                    break;
                case 3:
                    imageDisplayDrawableResId = R.drawable.icon_discover_feed_video_small;
                    break;
                case 4:
                    imageDisplayDrawableResId = R.drawable.icon_discover_feed_live_small;
                    break;
                default:
                    isGifVideo = false;
                    break;
            }

            // Both branches set visibility because a recycled holder may still show a badge from a
            // previous item.
            if (isGifVideo) {
                mPlayer.setVisibility(View.VISIBLE);
                mPlayer.setImageResource(imageDisplayDrawableResId);
            } else {
                mPlayer.setVisibility(View.GONE);
            }

            if (!isTool) {
                mTools.setVisibility(View.GONE);
            } else {
                mTools.setVisibility(View.VISIBLE);
            }

            ImageHelper.with(context, ImageProxyUrl.SizeType.CUSTOM_SIZE, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .view(mIcon)
                    .placeholder(R.drawable.default_image_194x194)
                    .override(imageWidth, imageHeight)
                    .load(cover)
                    .showload();

        }

        @OnClick(R.id.item_feed_icon)
        void onIconClick() {

            // Types 1 and 2 open the dynamic detail page and type 3 opens the video recommendation
            // list. Type 4 and any other type ignore the tap.
            if (hasImages()) {

                ActivityNavigator.openDynamicDetail(context, feedItem.feedId, false, -1L);
            } else if (isVideo()) {
                ActivityNavigator.openVideoRecommendList(context, feedItem.feedId, null, -1);
            }
        }

        private boolean isVideo() {

            return feedItem.feedImageType == 3;
        }

        private boolean hasImages() {

            return feedItem.feedImageType == 1 || feedItem.feedImageType == 2;
        }
    }
}
