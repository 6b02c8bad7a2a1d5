/*
 * Binds each row of the up-mic ranking list. The row's list position picks either a medal badge
 * and crown frame for the first three places or a plain number label for later places. The user's
 * avatar, certification icon, nickname and ticket text are then filled from the item. Every bind
 * sets these views from the holder and item alone, so a recycled row is fully overwritten.
 */
package com.dravenix.lookface.ui.room.chat.miclist;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.room.bean.UpMicLandBean;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;

import java.util.List;

/**
 * Takes the data list at construction and inflates every row from the same item layout.
 */
class UpMicListAdapter extends BaseQuickAdapter<UpMicLandBean, BaseViewHolder> {
    UpMicListAdapter(List<UpMicLandBean> data) {
        super(R.layout.up_mic_land_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UpMicLandBean item) {
        // The layout position is zero-based, so position 0 is first place.
        int position = helper.getLayoutPosition();
        // Each top-three branch sets the badge, the crown frame and cleared number text, so
        // nothing carries over from a row recycled from a later place.
        if (position < 3) {
            switch (position) {
                case 0:
                    helper.setBackgroundRes(R.id.up_land_list_item_number_tv, R.drawable.bitmap_land_list_number_one);
                    helper.setBackgroundRes(R.id.up_land_list_item_avatar_iv, R.drawable.icon_crow_one);
                    helper.setText(R.id.up_land_list_item_number_tv, null);
                    break;
                case 1:
                    helper.setBackgroundRes(R.id.up_land_list_item_number_tv, R.drawable.bitmap_land_list_number_two);
                    helper.setBackgroundRes(R.id.up_land_list_item_avatar_iv, R.drawable.icon_crow_two);
                    helper.setText(R.id.up_land_list_item_number_tv, null);
                    break;
                case 2:
                    helper.setBackgroundRes(R.id.up_land_list_item_number_tv, R.drawable.bitmap_land_list_number_three);
                    helper.setBackgroundRes(R.id.up_land_list_item_avatar_iv, R.drawable.icon_crow_three);
                    helper.setText(R.id.up_land_list_item_number_tv, null);
                    break;
            }
        } else {
            // Later places get a text number: position 3 is formatted through the land_number
            // string as 4. Both backgrounds are reset to 0 because a recycled row may still carry
            // a top-three badge and crown.
            helper.setText(R.id.up_land_list_item_number_tv, mContext.getString(R.string.land_number, position + 1));
            helper.setBackgroundRes(R.id.up_land_list_item_number_tv, 0);
            helper.setBackgroundRes(R.id.up_land_list_item_avatar_iv, 0);
        }
        // Converts 60 dp to pixels so the avatar is loaded as a square of that size at a 1:1 ratio
        // and cropped to a circle, with the default round avatar shown until it arrives.
        int size = com.luck.picture.lib.tools.ScreenUtils.dip2px(mContext, 60.0F);
        ImageHelper.with(mContext, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                .override(size, size)
                .placeholder(R.drawable.icon_round_default_avatar)
                .cropCircle()
                .view(helper.getView(R.id.up_land_list_item_avatar_iv))
                .load(item.userInfo.avatarUrlPic)
                .showload();
        // Official and personal certification each show their own icon; any other value hides the
        // icon so a recycled row does not keep one.
        if (item.userInfo.officialCertification == UserBaseInfoBean.CERT_TYPE_OFFICIAL) {
            helper.setImageResource(R.id.up_land_list_item_cert_iv, R.drawable.icon_official_rank_50);
            helper.setVisible(R.id.up_land_list_item_cert_iv, true);
        } else if (item.userInfo.officialCertification == UserBaseInfoBean.CERT_TYPE_PERSONAL) {
            helper.setImageResource(R.id.up_land_list_item_cert_iv, R.drawable.icon_personal_rank_50);
            helper.setVisible(R.id.up_land_list_item_cert_iv, true);
        } else {
            helper.setVisible(R.id.up_land_list_item_cert_iv, false);
        }
        // Registers the avatar for the adapter's child click callback, so taps on it reach whoever
        // set the child click listener.
        helper.addOnClickListener(R.id.up_land_list_item_avatar_iv);
        helper.setText(R.id.up_land_list_item_name, item.userInfo.nickname);
        helper.setText(R.id.up_land_list_item_ticket, item.showTickets);
    }
}
