/*
 * Binds one blacklisted user per row: the nickname, a circular avatar loaded at a fixed 50dp
 * square, and a certification badge. The avatar and the unblock button are registered as
 * child-click targets. The adapter reports clicks on them to the listener that BlackListActivity
 * sets.
 */
package com.dravenix.lookface.ui.blacklist;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.personal.bean.FriendBean;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;

class BlackListAdapter extends BaseQuickAdapter<FriendBean, BaseViewHolder> {

    private Context context;
    private int imageSize;

    BlackListAdapter(Context context) {
        super(R.layout.item_black_list);
        this.context = context;
        // 50dp is converted to pixels once, about 150 px at density 3.0, and used for both sides
        // of the avatar.
        imageSize = MScreenUtils.dp2px(context, 50.0F);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, FriendBean friend) {
        helper.setText(R.id.black_item_name_tv, friend.userInfo.nickname);
        ImageHelper.with(context, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                .cropCircle()
                .placeholder(R.drawable.icon_round_default_avatar)
                .view(helper.getView(R.id.black_item_header_iv))
                .override(imageSize, imageSize)
                .load(friend.userInfo.avatarUrlPic)
                .showload();

        // Official and personal certification get different badges. Any other value hides the
        // view, because a recycled row would otherwise keep the previous user's badge.
        if (friend.userInfo.officialCertification == UserBaseInfoBean.CERT_TYPE_OFFICIAL) {
            helper.setImageResource(R.id.item_black_list_cert_iv, R.drawable.icon_official_rank_38);
            helper.setVisible(R.id.item_black_list_cert_iv, true);
        } else if (friend.userInfo.officialCertification == UserBaseInfoBean.CERT_TYPE_PERSONAL) {
            helper.setImageResource(R.id.item_black_list_cert_iv, R.drawable.icon_personal_rank_38);
            helper.setVisible(R.id.item_black_list_cert_iv, true);
        } else {
            helper.setVisible(R.id.item_black_list_cert_iv, false);
        }

        // Only these two views produce child-click events. handleItemChildClick treats every view
        // other than the avatar as the unblock button.
        helper.addOnClickListener(R.id.black_item_button_tv);
        helper.addOnClickListener(R.id.black_item_header_iv);
    }
}
