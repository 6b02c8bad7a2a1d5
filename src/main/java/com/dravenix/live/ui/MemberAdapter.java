/*
 * Binds MemberBean rows to item_member. Each row shows the member's image as a 32 dp circular
 * avatar and overlays a badge chosen by officialCertification.
 */
package com.dravenix.live.ui;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.live.ui.live.bean.MemberBean;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;
import com.dravenix.lookface.view.ForegroundImageView;

import java.util.List;

public class MemberAdapter extends BaseQuickAdapter<MemberBean,BaseViewHolder> {


    public MemberAdapter(List<MemberBean> data) {
        super(R.layout.item_member, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberBean item) {
        bindMember(helper,item);
    }

    protected void bindMember(BaseViewHolder mHolder, MemberBean member) {
        // Converts 32 dp to pixels for the current screen; at a density of 2 this gives 64, so the
        // image is requested at 64 by 64.
        int size = ScreenUtils.dip2px(mContext, 32.0F);
        ImageHelper.with(mContext, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                .override(size, size)
                .cropCircle().placeholder(R.drawable.icon_round_default_avatar)
                .view(mHolder.getView(R.id.item_member_avatar_iv))
                .load(member.image).showload();

        // Fetches the avatar view again as a ForegroundImageView so that a badge can be drawn over
        // the loaded image.
        ForegroundImageView foregroundImageView = mHolder.getView(R.id.item_member_avatar_iv);
        if (member.officialCertification == UserBaseInfoBean.CERT_TYPE_OFFICIAL) {
            foregroundImageView.setForegroundResource(R.drawable.icon_official_rank_30);
        } else if (member.officialCertification == UserBaseInfoBean.CERT_TYPE_PERSONAL) {
            foregroundImageView.setForegroundResource(R.drawable.icon_personal_rank_30);
        } else {
            // Rows are recycled, so a member with neither certification must clear any badge left
            // over from the member this row showed before.
            foregroundImageView.setForeground(null);
        }
    }
}
