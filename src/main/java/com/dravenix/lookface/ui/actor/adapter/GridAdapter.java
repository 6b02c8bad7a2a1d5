/*
 * Lays out feed beans as rows of up to three square image tiles, picking one of three row layouts
 * from each bean's itemType, which also decides which tile is drawn large. Each bind installs a
 * visibility listener on the row's root frame, then stores the row's beans and adapter position in
 * it, so attach and detach events reach the FeedVisibilityListener with that row's data. Tiles
 * whose feedImageType is 2 or 3 also get a badge icon, sized and placed by type.
 */
package com.dravenix.lookface.ui.actor.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.utils.MLogWriter;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.actor.bean.GridViewBean;
import com.dravenix.lookface.ui.actor.bean.GridViewFeedsBean;
import com.dravenix.lookface.ui.common.widget.layout.VisibilityListenerAdapter;
import com.dravenix.lookface.ui.common.widget.layout.VisibilityStateFrameLayout;

import java.util.List;

public class GridAdapter extends BaseQuickAdapter {

    private FeedVisibilityListener visibilityListener;
    private MLogWriter logger = new MLogWriter(this.getClass().getSimpleName());

    public GridAdapter(FeedVisibilityListener visibilityListener) {
        super(null);
        this.visibilityListener = visibilityListener;
        MultiTypeDelegate<GridViewFeedsBean> delegate = new MultiTypeDelegate<GridViewFeedsBean>() {
            @Override
            protected int getItemType(GridViewFeedsBean entity) {
                return resolveItemType(entity);
            }

            // itemType 1 and 3 keep their own view type, while every other value, for example 0 or
            // 5, falls back to type 2.
            protected int resolveItemType(GridViewFeedsBean entity) {
                switch (entity.itemType) {
                    case 1:
                        return 1;
                    case 3:
                        return 3;
                    default:
                        return 2;
                }
            }
        };

        setMultiTypeDelegate(delegate);

        // The root of all three layouts must be a VisibilityStateFrameLayout, since bindFeed casts
        // to it, and each layout must contain the image and icon ids used in bindFeedImage.
        delegate.registerItemType(1, R.layout.item_feed_oneplustwo);
        delegate.registerItemType(2, R.layout.item_feed_three);
        delegate.registerItemType(3, R.layout.item_feed_twoplusone);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindFeed(helper, (GridViewFeedsBean) item);
    }

    /**
     * First sets a new listener with fresh PositionData on the row's root, replacing any listener
     * from an earlier use of a recycled row; attachFeedItems later reads that listener back, so
     * this step must come before the row is bound. The listener's callbacks call
     * visibilityListener directly, so it must be non-null whenever rows attach or detach.
     */
    protected void bindFeed(BaseViewHolder holder, GridViewFeedsBean feedsBean) {
        ((VisibilityStateFrameLayout) holder.itemView).setOnVisibilityListener(new VisibilityListenerAdapter(new VisibilityListenerAdapter.PositionData()) {
            @Override
            protected void onItemAttached(VisibilityListenerAdapter.PositionData item) {
                visibilityListener.onVisibilityChanged(true, item);
            }

            @Override
            protected void onItemDetached(VisibilityListenerAdapter.PositionData item) {
                visibilityListener.onVisibilityChanged(false, item);
            }
        });

        // The three flags mark which tile index is big: type 1 makes tile 0 big, type 3 makes tile
        // 2 big, and type 2 keeps all three small.
        switch (holder.getItemViewType()) {
            case 1:
                bindFeedRow(holder, feedsBean, true, false, false);
                break;
            case 2:
                bindFeedRow(holder, feedsBean, false, false, false);
                break;
            case 3:
                bindFeedRow(holder, feedsBean, false, false, true);
                break;
            default:
                break;
        }

    }


    /**
     * 以三个为一行绑定item
     *
     * @param firstOrLast true为大图，false为小图
     */
    private void bindFeedRow(BaseViewHolder holder, GridViewFeedsBean feedsBean, boolean firstOrLast, boolean aBoolean, boolean isMoive) {
        // Tile i takes the i-th flag as its size; attachFeedItems runs on each pass and stores the
        // same list and position each time.
        for (int i = 0; i < 3; i++) {
            boolean data;

            if (i == 0) {
                data = firstOrLast;
            } else if (i == 1) {
                data = aBoolean;
            } else {
                data = isMoive;
            }

            bindFeedImage(holder, feedsBean.list, i, data);
            attachFeedItems(holder, feedsBean.list);
        }

    }

    /**
     * Fills the PositionData of the listener that bindFeed installed with the row's beans and
     * adapter position; with no FeedVisibilityListener the data stays empty.
     */
    private void attachFeedItems(BaseViewHolder holder, List<GridViewBean> items) {
        if (holder.itemView instanceof VisibilityStateFrameLayout) {
            if (visibilityListener != null) {
                VisibilityListenerAdapter listener = (VisibilityListenerAdapter) ((VisibilityStateFrameLayout) holder.itemView).getOnVisibilityListener();
                listener.item.data = items;
                listener.item.position = holder.getAdapterPosition();
            }
        }
    }

    private void bindFeedImage(BaseViewHolder holder, List<GridViewBean> list, int index, boolean isBig) {
        // Rows with fewer beans than tiles skip the missing ones: with two beans, index 2 is not
        // bound and that tile's views are left untouched.
        if (list.size() >= index + 1) {
            GridViewBean o = list.get(index);
            int imgID, icoId;

            switch (index) {
                case 0:
                    imgID = R.id.item_feed_img_one_iv;
                    icoId = R.id.item_feed_icon_one_iv;
                    break;
                case 1:
                    imgID = R.id.item_feed_img_two_iv;
                    icoId = R.id.item_feed_icon_two_iv;
                    break;
                case 2:
                    imgID = R.id.item_feed_img_three_iv;
                    icoId = R.id.item_feed_icon_three_iv;
                    break;
                default:
                    imgID = 0;
                    icoId = 0;
                    break;
            }

            // Big tiles are requested as 249dp squares and small ones as 123dp squares, both with
            // a 1:1 crop.
            int widthHeigth = MScreenUtils.dp2px(mContext, isBig ? 249 : 123);
            ImageHelper.with(mContext, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .override(widthHeigth, widthHeigth)
                    .view(holder.getView(imgID))
                    .placeholder(R.drawable.default_image_194x194)
                    .error(R.drawable.default_image_194x194)
                    .load(o.feedImage)
                    .showload();

            // Registers the image as a child click target of the base adapter, so taps reach its
            // child click listener along with this row's position.
            holder.addOnClickListener(imgID);

            int image = 0;
            boolean visibility;

            // Types 2 and 3 each get their own badge, big or small to match the tile; any other
            // type hides the badge and skips the layout change.
            switch (o.feedImageType) {
                case 2:
                    image = isBig ? R.drawable.icon_discover_feed_imgs_big : R.drawable.icon_discover_feed_imgs_small;
                    visibility = true;
                    break;
                case 3:
                    image = isBig ? R.drawable.icon_discover_feed_video_big : R.drawable.icon_discover_feed_video_small;
                    visibility = true;
                    break;
                default:
                    visibility = false;
                    break;
            }

            holder.setVisible(icoId, visibility);
            if (visibility) {
                holder.setImageResource(icoId, image);
                applyIconLayout(holder, icoId, o);
            }
        }
    }


    /**
     * Creates new wrap-content parameters each time, so rules set for one badge type do not
     * persist when a recycled icon shows the other type; the icon's parent must be a
     * RelativeLayout for them to apply.
     */
    private void applyIconLayout(BaseViewHolder holder, int icoId, GridViewBean bean) {
        ImageView iconView = (ImageView) holder.getView(icoId);
        RelativeLayout.LayoutParams iconViewLayoutParams = new RelativeLayout.LayoutParams(-2, -2);//包裹内容

        if (bean.feedImageType == 2) {
            // 多张 设定为RIGHT_TOP
            iconViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            iconViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            iconViewLayoutParams.setMargins(0, MScreenUtils.dp2px(mContext, 5), MScreenUtils.dp2px(mContext, 5), 0);
        } else if (bean.feedImageType == 3) {
            // 视频 设定为CENTER_IN_PARENT
            iconViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            iconViewLayoutParams.setMargins(0, 0, 0, 0);
        }

        iconView.setLayoutParams(iconViewLayoutParams);

    }

    /**
     * Receives true on attach and false on detach, together with the PositionData that
     * attachFeedItems filled with the row's beans and adapter position.
     */
    public interface FeedVisibilityListener {
        void onVisibilityChanged(boolean visible, VisibilityListenerAdapter.PositionData data);
    }
}
