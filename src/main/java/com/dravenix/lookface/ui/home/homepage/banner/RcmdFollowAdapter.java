/*
 * Binds the recommended-user cards inside one feed row. Each card shows a name, a reason, the
 * follow state, an 80dp square avatar and an optional certification badge. Taps on a card and on
 * its follow button go through small listener objects, built on every bind, back to onItemClick
 * and onFocusClick. Those report to the owning binder's listener with the adapter positions of the
 * two holders passed in, plus action code 2001 for a card tap or 2002 for a follow tap.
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
import com.dravenix.lookface.ui.home.homepage.bean.HomeFeedRcmdFollowBean;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;

import java.util.List;

class RcmdFollowAdapter extends BaseQuickAdapter {

    /**
     * This is the holder of the enclosing feed row, handed to every click listener that bindItem
     * creates.
     */
    final BaseViewHolder parentHolder;
    final RcmdFollowItemViewBinder binder;

    RcmdFollowAdapter(RcmdFollowItemViewBinder binder, int layoutResId, List data, BaseViewHolder parent) {
        super(layoutResId, data);
        this.binder = binder;
        parentHolder = parent;
    }

    @Override
    protected void convert(final BaseViewHolder holder, Object item) {
        bindItem(holder, (HomeFeedRcmdFollowBean) item);
    }

    protected void bindItem(final BaseViewHolder holder, HomeFeedRcmdFollowBean item) {

        holder.setText(R.id.recommend_focus_item_title_tv, item.name)
                .setText(R.id.recommend_focus_item_subtitle_tv, item.reason);

        View vFollow = holder.getView(R.id.recommend_focus_item_focus_iv);
        vFollow.setSelected(item.isFollow);
        // The listeners are rebuilt on each bind, so a recycled card reports the bean it currently
        // shows.
        vFollow.setOnClickListener(RcmdFollowFocusClickListener.create(this, item, parentHolder, holder));

        holder.itemView.setOnClickListener(RcmdFollowItemClickListener.create(this, item, parentHolder, holder));

        ImageView ivImage = holder.getView(R.id.recommend_focus_item_image_iv);
        // The image target is 80dp on both sides, for example 240px at density 3.0.
        int cardImageSize = MScreenUtils.dp2px(mContext, 80);
        ImageHelper
                .with(ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.SCALE_TO_FIT)
                .override(cardImageSize, cardImageSize)
                .placeholder(R.drawable.icon_round_default_avatar)
                .view(ivImage)
                .load(item.img)
                .showload();

        ImageView chat = holder.getView(R.id.recommend_focus_item_cert_iv);
        // A layout without the badge view ends binding here, after the text, follow state and
        // image are already set.
        if (chat == null) return;
        if (item.userCertType == UserBaseInfoBean.CERT_TYPE_OFFICIAL) {
            holder.setImageResource(R.id.recommend_focus_item_cert_iv, R.drawable.icon_official_rank_50);
            holder.setVisible(R.id.recommend_focus_item_cert_iv, true);
        } else if (item.userCertType == UserBaseInfoBean.CERT_TYPE_PERSONAL){
            holder.setImageResource(R.id.recommend_focus_item_cert_iv, R.drawable.icon_personal_rank_50);
            holder.setVisible(R.id.recommend_focus_item_cert_iv, true);
        } else {
            holder.setVisible(R.id.recommend_focus_item_cert_iv, false);
        }
    }

    final void onFocusClick(HomeFeedRcmdFollowBean bean, BaseViewHolder holder, BaseViewHolder parentHolder, View view) {
        // Positions are read at click time, so a holder that is no longer bound gives
        // RecyclerView's NO_POSITION (-1).
        binder.listener.onItemAction(bean, view, holder.getAdapterPosition(), parentHolder.getAdapterPosition(), 2002);
    }

    final void onItemClick(HomeFeedRcmdFollowBean bean, BaseViewHolder holder, BaseViewHolder parentHolder, View view) {
        binder.listener.onItemAction(bean, view, holder.getAdapterPosition(), parentHolder.getAdapterPosition(), 2001);
    }

}
