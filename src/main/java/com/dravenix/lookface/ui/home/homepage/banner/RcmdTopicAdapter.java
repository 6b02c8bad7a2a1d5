/*
 * Binds the recommended-topic cards inside one feed row. Each card shows a title and a 120dp
 * square image with a topic placeholder. Taps on the follow button and on the card go through
 * listener objects, built on every bind, back to onFollowClick and onItemClick. Those report to
 * the owning binder's listener with the adapter positions of the two holders passed in, plus code
 * 2002 or 2001.
 */
package com.dravenix.lookface.ui.home.homepage.banner;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.home.homepage.bean.HomeFeedRcmdTopicBean;

import java.util.List;

class RcmdTopicAdapter extends BaseQuickAdapter {

    /**
     * This is the outer feed-row holder, passed to each click listener that bindItem builds.
     */
    final BaseViewHolder parentHolder;
    final RcmdTopicItemBinder binder;

    RcmdTopicAdapter(RcmdTopicItemBinder binder, int layoutResId, List data, BaseViewHolder parent) {
        super(layoutResId, data);
        this.binder = binder;
        parentHolder = parent;
    }

    @Override
    protected void convert(final BaseViewHolder holder, Object item) {
        bindItem(holder, (HomeFeedRcmdTopicBean) item);
    }

    protected void bindItem(final BaseViewHolder holder, HomeFeedRcmdTopicBean item) {
        // setText returns the same holder, so the follow listener is set on this card's follow
        // view.
        holder.setText(R.id.recommend_topic_item_title_tv, item.topicTitle)
                .setOnClickListener(R.id.recommend_topic_item_follow_iv, RcmdTopicFollowClickListener.create(this, item, parentHolder, holder));
        holder.itemView.setOnClickListener(RcmdTopicItemClickListener.create(this, item, parentHolder, holder));
        ImageView ivImage = holder.getView(R.id.recommend_topic_item_image_iv);
        int height = 120;
        // 120dp is used for both sides of the override, for example 360px at density 3.0.
        int cardImageSize = MScreenUtils.dp2px(mContext, height);
        ImageHelper
                .with(mContext, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                .override(cardImageSize, cardImageSize)
                .placeholder(R.drawable.common_icon_recommend_topic_big)
                .view(ivImage)
                .load(item.topicImage)
                .showload();
    }

    final void onFollowClick(HomeFeedRcmdTopicBean bean, BaseViewHolder holder, BaseViewHolder parentHolder, View view) {
        // Positions are read at click time, so a holder that is no longer bound gives NO_POSITION
        // (-1).
        binder.listener.onItemAction(bean, view, holder.getAdapterPosition(), parentHolder.getAdapterPosition(), 2002);
    }

    final void onItemClick(HomeFeedRcmdTopicBean bean, BaseViewHolder holder, BaseViewHolder parentHolder, View view) {
        binder.listener.onItemAction(bean, view, holder.getAdapterPosition(), parentHolder.getAdapterPosition(), 2001);
    }

}
