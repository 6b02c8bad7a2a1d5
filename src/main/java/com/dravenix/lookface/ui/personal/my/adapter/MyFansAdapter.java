/*
 * Binds one follower row per MyFansBean.ListBean, using the row layout shared with the
 * followed-users list. Each row shows a nickname, a fans count, a circular avatar, a certification
 * badge and a follow toggle. BaseQuickAdapter calls convert for each row, and convert hands off to
 * bindFan. Taps on the row and on the toggle are registered as child clicks for the hosting screen
 * to handle. The avatar and the badge are reset on every bind because holders are recycled between
 * rows.
 */
package com.dravenix.lookface.ui.personal.my.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.personal.bean.MyFansBean;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;
import com.dravenix.lookface.user.UserSession;

import java.util.List;

/**
 * 我的粉丝
 */

public class MyFansAdapter extends BaseQuickAdapter<MyFansBean.ListBean, BaseViewHolder> {

    /**
     * The list becomes BaseQuickAdapter's data, and each element fills one row.
     */
    public MyFansAdapter(List<MyFansBean.ListBean> mDatas) {
        super(R.layout.item_personal_page_user_interest_layout, mDatas);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFansBean.ListBean item) {
        bindFan(helper, item);
    }

    protected void bindFan(BaseViewHolder helper, MyFansBean.ListBean data) {
        // A row with no item, or no userInfo, returns before any view or click is bound.
        if(data == null || data.userInfo == null){
            return;
        }
        helper.setText(R.id.item_personal_page_user_interest_name_tv, TextUtils.isEmpty(data.userInfo.nickname) ? "" : data.userInfo.nickname);
        // The count is turned into text and passed through the fans_count format string; for
        // example, a fansCount of 12 is passed as "12".
        helper.setText(R.id.item_personal_page_user_interest_desc_tv,
                String.format(mContext.getResources().getString(R.string.fans_count),
                        TextUtils.isEmpty(String.valueOf(data.fansCount)) ? "" : String.valueOf(data.fansCount)));


        // The avatar is cleared and then set to the round default, so a recycled holder doesn't
        // show the previous user's picture while the new URL loads, or when this user has none.
        helper.setImageResource(R.id.item_personal_page_user_interest_head_iv, 0);
        // 50 dp converted to pixels, about 150 px at density 3.0, is used as both width and height
        // of the circular crop.
        int avatarWidth = ScreenUtils.dip2px(mContext, 50.0F);
        helper.setImageResource(R.id.item_personal_page_user_interest_head_iv, R.drawable.icon_round_default_avatar);

        if (!TextUtils.isEmpty(data.userInfo.avatarUrlPic)) {
            ImageHelper.with(mContext, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .override(avatarWidth, avatarWidth)
                    .cropCircle()
                    .placeholder(R.drawable.icon_round_default_avatar)
                    .view(helper.getView(R.id.item_personal_page_user_interest_head_iv))
                    .load(data.userInfo.avatarUrlPic)
                    .showload();
        }

        // Official and personal certification pick different badges; any other value hides the
        // badge, so it doesn't carry over from a recycled row.
        if (data.userInfo.officialCertification == UserBaseInfoBean.CERT_TYPE_OFFICIAL) {
            helper.setImageResource(R.id.item_personal_page_user_interest_cert_iv, R.drawable.icon_official_rank_38);
            helper.setVisible(R.id.item_personal_page_user_interest_cert_iv, true);
        } else if (data.userInfo.officialCertification == UserBaseInfoBean.CERT_TYPE_PERSONAL) {
            helper.setImageResource(R.id.item_personal_page_user_interest_cert_iv, R.drawable.icon_personal_rank_38);
            helper.setVisible(R.id.item_personal_page_user_interest_cert_iv, true);
        } else {
            helper.setVisible(R.id.item_personal_page_user_interest_cert_iv, false);
        }

        // When logged out, the toggle's visibility is left as it was; when logged in, the toggle
        // is hidden on the row whose userId equals the current user's id.
        if (UserSession.isLoggedIn()) {
            if (data.userInfo.userId == UserSession.getInstance().getCurrentUser().userInfo.id) {
                helper.getView(R.id.item_personal_page_user_interest_relation_iv).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.item_personal_page_user_interest_relation_iv).setVisibility(View.VISIBLE);
            }
        }


        // Only liked == 1 marks the user as followed; any other value leaves the toggle
        // unselected.
        helper.getView(R.id.item_personal_page_user_interest_relation_iv).setSelected(data.liked == 1);

        // Both views report taps through BaseQuickAdapter's item child click listener, so the
        // screen tells a row tap from a toggle tap by view id.
        helper.addOnClickListener(R.id.item_personal_page_user_home_rel);
        helper.addOnClickListener(R.id.item_personal_page_user_interest_relation_iv);
    }
}
