/*
 * Binds each discover row, a group of up to three feed thumbnails, to one of three layouts chosen
 * by the row's item type: big first image, three equal images, or big second image. Binding
 * computes a square size from the screen width and then fills slots 0 to 2. For each slot it sizes
 * the image, loads the first picture or a placeholder, and overlays a multi-image or video badge.
 * Slots without a feed are hidden, and only filled slots take clicks.
 */
package com.dravenix.lookface.ui.discover.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.discover.bean.DiscoverHotFeedBean;
import com.dravenix.lookface.ui.discover.bean.DiscoverHotFeedsBean;
import com.dravenix.lookface.view.RoundImageView;

import java.util.List;

public class DiscoverHotFeedAdapter extends BaseQuickAdapter<DiscoverHotFeedsBean, BaseViewHolder> {

    public DiscoverHotFeedAdapter() {
        super(null);
        MultiTypeDelegate<DiscoverHotFeedsBean> delegate = new MultiTypeDelegate<DiscoverHotFeedsBean>() {
            @Override
            protected int getItemType(DiscoverHotFeedsBean discoverHotFeedFacadeBean) {
                return resolveItemType(discoverHotFeedFacadeBean);
            }

            // Item types 1 and 3 keep their value. Every other value falls back to 2, the
            // three-equal-images layout, so each row maps to a registered layout.
            protected int resolveItemType(DiscoverHotFeedsBean feedFacadesBean) {
                int type = 2;
                switch (feedFacadesBean.itemType) {
                    case 1:
                        type = 1;
                        break;
                    case 3:
                        type = 3;
                        break;
                }
                return type;
            }
        };
        setMultiTypeDelegate(delegate);
        // These type numbers must match resolveItemType and the cases in bindFeedRow.
        delegate.registerItemType(1, R.layout.item_discover_feed_oneplustwo)
                .registerItemType(2, R.layout.item_discover_feed_three)
                .registerItemType(3, R.layout.item_discover_feed_twoplusone);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscoverHotFeedsBean item) {
        bindFeedRow(helper, item);
    }

    /**
     * Builds fresh params for the badge. Multi-image badges sit top-right with a 5dp top and right
     * margin, and video badges are centered with no margin. It is called only when showIcon is
     * set, which happens only for types 2 and 3, so the default branch is not reached from there.
     */
    private void applyImageLayout(BaseViewHolder holder, int resId, DiscoverHotFeedBean feedFacadeBean) {
        ImageView imageView = holder.getView(resId);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        switch (feedFacadeBean.feedImageType) {
            case 2: {
                //多图
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.setMargins(0, MScreenUtils.dp2px(mContext, 5.0F), MScreenUtils.dp2px(mContext, 5.0F), 0);
                break;
            }
            case 3: {
                //视频
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.setMargins(0, 0, 0, 0);
                break;
            }
            default:
                break;
        }
        imageView.setLayoutParams(params);
    }

    protected void bindFeedRow(BaseViewHolder holder, DiscoverHotFeedsBean feedFacadeDto) {
        // An empty list returns early and leaves the row's views as they are.
        if (CollectionUtils.isEmpty(feedFacadeDto.list)) {
            return;
        }
        int margins = 15 * 2;//左右边距
        // Worked example: on a 1080-pixel-wide screen, (1080 - 30) / 3 = 350. A big slot doubles
        // that to 700. Integer division drops any remainder.
        int widthPerImage = (MScreenUtils.getScreenWidth(mContext) - margins) / 3;

        // Uses the type the delegate resolved for this holder, so the binding matches the inflated
        // layout.
        int itemType = holder.getItemViewType();

        switch (itemType) {
            case 1: {
                //第一张为大图
                bindFeedRowImages(holder, feedFacadeDto, widthPerImage, true, false, false);
                break;
            }
            case 2: {
                //三张小图
                bindFeedRowImages(holder, feedFacadeDto, widthPerImage, false, false, false);
                break;
            }
            case 3: {
                //第二张为大图
                bindFeedRowImages(holder, feedFacadeDto, widthPerImage, false, true, false);
                break;
            }
        }
    }

    private void bindFeedRowImages(BaseViewHolder holder,
                                   DiscoverHotFeedsBean facadeDto,
                                   int widthPerImage,
                                   boolean isFirstBig,
                                   boolean secondBig,
                                   boolean thirdBig) {
        // Always visits three slots, even when the list is shorter. bindFeedItem hides the missing
        // slots.
        for (int i = 0; i < 3; ++i) {
            boolean isBigger;
            if (i == 0) {
                isBigger = isFirstBig;
            } else if (i == 1) {
                isBigger = secondBig;
            } else {
                isBigger = thirdBig;
            }

            bindFeedItem(holder, facadeDto.list, widthPerImage, i, isBigger);
        }
    }

    private void bindFeedItem(BaseViewHolder holder, List<DiscoverHotFeedBean> feeds, int widthPerImage, int index, boolean isBigger) {

        DiscoverHotFeedBean feed = null;
        // An index past the list leaves feed null; for example, a two-item list leaves slot 2
        // empty.
        if (index <= feeds.size() - 1) {
            feed = feeds.get(index);
        }

        int iconResId = 0;
        int imgResId = 0;
        switch (index) {
            case 0:
                iconResId = R.id.item_discover_feed_icon_one_iv;
                imgResId = R.id.item_discover_feed_img_one_iv;
                break;
            case 1:
                iconResId = R.id.item_discover_feed_icon_two_iv;
                imgResId = R.id.item_discover_feed_img_two_iv;
                break;
            case 2:
                iconResId = R.id.item_discover_feed_icon_three_iv;
                imgResId = R.id.item_discover_feed_img_three_iv;
                break;
        }

        final RoundImageView imageView = holder.getView(imgResId);
        if (isBigger)
            widthPerImage = widthPerImage * 2;

        //resize image
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        params.width = widthPerImage;
        params.height = widthPerImage;
        imageView.setLayoutParams(params);

        boolean showIcon = false;
        int resId = 0;
        if (feed == null) {
            // Empty slots get the placeholder, stay invisible (so they still take up space), and
            // register no click.
            imageView.setImageResource(R.drawable.default_image_194x194);
            imageView.setVisibility(View.INVISIBLE);
        } else {
            // Type 2 is multi-image and type 3 is video. Each gets a big or small badge to match
            // the slot size, and any other type shows no badge.
            switch (feed.feedImageType) {
                case 2:
                    //多图
                    showIcon = true;
                    resId = isBigger ? R.drawable.icon_discover_feed_imgs_big : R.drawable.icon_discover_feed_imgs_small;
                    break;
                case 3:
                    //视频
                    showIcon = true;
                    resId = isBigger ? R.drawable.icon_discover_feed_video_big : R.drawable.icon_discover_feed_video_small;
                    break;
                default:
                    break;
            }
            imageView.setVisibility(View.VISIBLE);
            // Only the first image URL is shown. With no images, the placeholder is set directly.
            if (CollectionUtils.isNotEmpty(feed.feedImages)) {
                String url = feed.feedImages.get(0);
                ImageHelper.with(mContext, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                        .placeholder(R.drawable.default_image_194x194)
                        .view(imageView)
                        .override(widthPerImage, widthPerImage)
                        .load(url)
                        .showload();
            } else {
                imageView.setImageResource(R.drawable.default_image_194x194);
            }
            // Registers the image as a child-click target, so the adapter's child click listener
            // receives taps on filled slots.
            holder.addOnClickListener(imgResId);
        }

        // Badge visibility is set on every bind, so a recycled row hides a badge left from its
        // previous feed.
        holder.setVisible(iconResId, showIcon);
        if (showIcon) {
            holder.setImageResource(iconResId, resId);
            applyImageLayout(holder, iconResId, feed);
        }
    }

}
