/*
 * Binds each OnlineBean row to a round avatar, a certification badge, a nickname and a gift-count
 * text, and marks the avatar as a child click target for whoever listens to the adapter.
 */
package com.dravenix.lookface.ui.room.chat.miclist;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.room.bean.OnlineBean;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;

import java.util.List;

public class OnlineListAdapter extends BaseQuickAdapter<OnlineBean, BaseViewHolder> {

    public OnlineListAdapter(List<OnlineBean> list) {
        super(R.layout.item_online_list, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineBean item) {
        // Delegates to bindOnlineItem, which is protected so a subclass can reuse the same row
        // binding.
        bindOnlineItem(helper, item);
    }

    protected void bindOnlineItem(BaseViewHolder helper, OnlineBean item) {
        // Converts 60dp to pixels on every bind and uses it for both the width and the height of
        // the square avatar request.
        int avatarSize = com.luck.picture.lib.tools.ScreenUtils.dip2px(mContext, 60f);
        ImageHelper.with(mContext, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                .override(avatarSize, avatarSize)
                .placeholder(R.drawable.icon_round_default_avatar)//默认头像
                .cropCircle()
                .view(helper.getView(R.id.online_item_avator_iv))
                .load(item.image)
                .showload();

        // Official and personal certification each get their own badge; any other value hides it,
        // which matters because a recycled row would otherwise keep the previous user's badge.
        if (item.officialCertification == UserBaseInfoBean.CERT_TYPE_OFFICIAL) {
            helper.setImageResource(R.id.online_item_item_cert_iv, R.drawable.icon_official_rank_50);
            helper.setVisible(R.id.online_item_item_cert_iv, true);
        } else if (item.officialCertification == UserBaseInfoBean.CERT_TYPE_PERSONAL) {
            helper.setImageResource(R.id.online_item_item_cert_iv, R.drawable.icon_personal_rank_50);
            helper.setVisible(R.id.online_item_item_cert_iv, true);
        } else {
            helper.setVisible(R.id.online_item_item_cert_iv, false);
        }

        // Avatar taps are delivered to the adapter's OnItemChildClickListener with the row
        // position, not as whole-row item clicks.
        helper.addOnClickListener(R.id.online_item_avator_iv);
        helper.setText(R.id.online_item_name_tv, item.nickname);
        helper.setText(R.id.online_item_gift_count_tv, item.giftCountShow);
    }
}
