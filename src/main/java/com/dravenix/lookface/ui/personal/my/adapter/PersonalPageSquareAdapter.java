/*
 * Lays out feed posts as square tiles, three across the screen width. Each tile shows a cover
 * image and a foreground badge for live, video or multi-image posts. convert hands each
 * FeedItemBean to bindSquare. bindSquare sizes the tile, picks the cover by post type, and reports
 * the tile's attach and detach through an optional OnSquareActionListener. Only taps on the image
 * are registered as child clicks for the hosting screen.
 */
package com.dravenix.lookface.ui.personal.my.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.common.bean.FeedItemBean;
import com.dravenix.lookface.ui.common.widget.layout.VisibilityListenerAdapter;
import com.dravenix.lookface.ui.common.widget.layout.VisibilityStateFrameLayout;
import com.dravenix.lookface.view.ForegroundImageView;

import java.util.List;

/**
 * 我的广场
 */

public class PersonalPageSquareAdapter extends BaseQuickAdapter<FeedItemBean, BaseViewHolder> {
    /**
     * Unlike the interest adapters, this listener hears both when a tile's position appears and
     * when it goes away.
     */
    public interface OnSquareActionListener{
        void onPositionVisible(int position);
        void onPositionHidden(int position);
    }

    /**
     * May be null, in which case both callbacks are skipped.
     */
    private OnSquareActionListener listener;

    public PersonalPageSquareAdapter(List<FeedItemBean> mDatas, OnSquareActionListener listener) {
        super(R.layout.item_personal_square_layout, mDatas);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedItemBean item) {
        bindSquare(helper, item);
    }

    protected void bindSquare(BaseViewHolder helper, FeedItemBean data) {
        View root = helper.getView(R.id.item_show_hide_root);
        // Only a VisibilityStateFrameLayout root reports attach and detach. Each bind gives the
        // listener a fresh PositionData, and the position is read from the holder when each event
        // fires.
        if (root instanceof VisibilityStateFrameLayout) {
            ((VisibilityStateFrameLayout) root).setOnVisibilityListener(new VisibilityListenerAdapter(new VisibilityListenerAdapter.PositionData()) {
                @Override
                protected void onItemAttached(VisibilityListenerAdapter.PositionData data) {
                    if (listener != null) {
                        listener.onPositionVisible(helper.getLayoutPosition());
                    }
                }

                @Override
                protected void onItemDetached(VisibilityListenerAdapter.PositionData data) {
                    if (listener != null) {
                        listener.onPositionHidden(helper.getLayoutPosition());
                    }
                }
            });
        }


        // The tile edge is the screen width minus 12 dp, split three ways and floored by integer
        // division; for example, 1080 px at density 3.0 gives (1080 - 36) / 3 = 348 px.
        int w = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, 12.0F)) / 3;

        // Width and height both take w, so each tile is square whatever the layout file sets.
        ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
        params.height = w;
        params.width = w;
        (helper.itemView).setLayoutParams(params);

        // The cover is a ForegroundImageView, so a type badge can be drawn over the image.
        ForegroundImageView iv = helper.getView(R.id.item_personal_square_iv);

        // Post type is checked in the order live, video, then multi-image, and the first match
        // decides both the cover and the badge.
        if (data.hasLive()) {
            // A live post without an image falls back to the default tile image but still gets the
            // live badge.
            if(data.live != null && data.live.image != null){
                ImageHelper.with(mContext, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                        .override(w, w)
                        .placeholder(R.drawable.default_image_194x194)
                        .view(helper.getView(R.id.item_personal_square_iv))
                        .load(data.live.image)
                        .showload();
            }else{
                helper.setImageResource(R.id.item_personal_square_iv, R.drawable.default_image_194x194);
            }
            iv.setForegroundResource(R.drawable.icon_my_tab_live);
        } else if (data.hasVideo()) {
            // A video post uses the video cover, or the default when it is missing, and gets the
            // video badge.
            if(data.video != null && data.video.image != null){
                ImageHelper.with(mContext, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                        .override(w, w)
                        .placeholder(R.drawable.default_image_194x194)
                        .view(helper.getView(R.id.item_personal_square_iv))
                        .load(data.video.image)
                        .showload();
            }else{
                helper.setImageResource(R.id.item_personal_square_iv, R.drawable.default_image_194x194);
            }
            iv.setForegroundResource(R.drawable.icon_my_tab_video);
        } else if (data.hasImgs() && data.feedImages.size() > 1) {
            // This branch is reached only with more than one image, so the first image is the
            // cover and the multi-image badge is added.
            if(data.feedImages != null && data.feedImages.size() > 0) {
                ImageHelper.with(mContext, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                        .override(w, w)
                        .placeholder(R.drawable.default_image_194x194)
                        .view(helper.getView(R.id.item_personal_square_iv))
                        .load(data.feedImages.get(0))
                        .showload();
            }else{
                helper.setImageResource(R.id.item_personal_square_iv, R.drawable.default_image_194x194);
            }
            iv.setForegroundResource(R.drawable.icon_my_tab_imgs);
        } else {
            // Any other post, including one with a single image, shows its first image if there is
            // one, or the default if not.
            if(data.feedImages != null && data.feedImages.size() > 0) {
                ImageHelper.with(mContext, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                        .override(w, w)
                        .placeholder(R.drawable.default_image_194x194)
                        .view(helper.getView(R.id.item_personal_square_iv))
                        .load(data.feedImages.get(0))
                        .showload();
            }else{
                helper.setImageResource(R.id.item_personal_square_iv, R.drawable.default_image_194x194);
            }
            // Clearing the foreground keeps a recycled tile from showing the badge of an earlier
            // post.
            iv.setForeground(null);
        }

        // Only the image reports taps, through the adapter's item child click listener.
        helper.addOnClickListener(R.id.item_personal_square_iv);
    }
}
