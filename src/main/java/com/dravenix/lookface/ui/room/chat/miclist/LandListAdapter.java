/*
 * Binds ranked gift-list rows. Each row's rank comes from its adapter position: the top three get
 * medal backgrounds and the others get a formatted number. A circular avatar, an optional
 * certification badge, the nickname and the ticket count follow. convert hands every row to
 * bindItem, which sets or clears each per-row view on every call, so a recycled row carries
 * nothing over from an earlier item.
 */
package com.dravenix.lookface.ui.room.chat.miclist;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.room.bean.UpMicLandBean;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;

import java.util.List;

class LandListAdapter extends BaseQuickAdapter<UpMicLandBean, BaseViewHolder> {
    LandListAdapter(List<UpMicLandBean> list) {
        super(R.layout.item_land_list, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, UpMicLandBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, UpMicLandBean item) {
        // Rank is taken from the row's layout position, not from any field of the item, so the
        // data must already be sorted best first.
        int layoutPosition = helper.getLayoutPosition();
        // The first three ranks show medal images instead of a number.
        if (layoutPosition < 3) {
            switch (layoutPosition) {
                case 0:
                    helper.setBackgroundRes(R.id.land_list_item_number_tv, R.drawable.bitmap_land_list_number_one);
                    helper.setBackgroundRes(R.id.land_list_item_avatar_iv, R.drawable.icon_crow_one);
                    // The medal image replaces the number, so the text is cleared in case this
                    // recycled view last showed a lower rank.
                    helper.setText(R.id.land_list_item_number_tv, null);
                    break;
                case 1:
                    helper.setBackgroundRes(R.id.land_list_item_number_tv, R.drawable.bitmap_land_list_number_two);
                    helper.setBackgroundRes(R.id.land_list_item_avatar_iv, R.drawable.icon_crow_two);
                    helper.setText(R.id.land_list_item_number_tv, null);
                    break;
                case 2:
                    helper.setBackgroundRes(R.id.land_list_item_number_tv, R.drawable.bitmap_land_list_number_three);
                    helper.setBackgroundRes(R.id.land_list_item_avatar_iv, R.drawable.icon_crow_three);
                    helper.setText(R.id.land_list_item_number_tv, null);
                    break;
                default:
                    break;
            }
        } else {
            // Resource id 0 removes any medal background a recycled view may still hold from a
            // top-three row.
            helper.setBackgroundRes(R.id.land_list_item_number_tv, 0);
            helper.setBackgroundRes(R.id.land_list_item_avatar_iv, 0);
            // Positions are zero-based, so the fourth row (position 3) is formatted with
            // land_number as 4.
            helper.setText(R.id.land_list_item_number_tv, mContext.getString(R.string.land_number, layoutPosition + 1));
        }
        // The avatar is requested at 60dp converted to pixels, equal on both sides to match the
        // 1:1 ratio and the circular crop.
        int size = ScreenUtils.dip2px(mContext, 60.0F);
        ImageHelper.with(mContext, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                .override(size, size)
                .placeholder(R.drawable.default_avatar)
                .cropCircle()
                .view(helper.getView(R.id.land_list_item_avatar_iv))
                .load(item.userInfo.avatarUrlPic)
                .showload();
        if (item.userInfo.officialCertification == UserBaseInfoBean.CERT_TYPE_OFFICIAL) {
            helper.setImageResource(R.id.land_list_item_cert_iv, R.drawable.icon_official_rank_50);
            helper.setVisible(R.id.land_list_item_cert_iv, true);
        } else if (item.userInfo.officialCertification == UserBaseInfoBean.CERT_TYPE_PERSONAL) {
            helper.setImageResource(R.id.land_list_item_cert_iv, R.drawable.icon_personal_rank_50);
            helper.setVisible(R.id.land_list_item_cert_iv, true);
        } else {
            // Hiding the badge for any other certification value keeps a recycled row from showing
            // a previous user's badge.
            helper.setVisible(R.id.land_list_item_cert_iv, false);
        }
        helper.setText(R.id.land_list_item_name, item.userInfo.nickname);
        // The ticket count is turned into a string before it is placed into the
        // chat_room_land_count format.
        helper.setText(R.id.land_list_item_ticket, mContext.getResources().getString(R.string.chat_room_land_count, String.valueOf(item.tickets)));
    }
}
