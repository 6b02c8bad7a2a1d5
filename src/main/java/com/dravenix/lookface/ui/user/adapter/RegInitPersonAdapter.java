/*
 * Binds UserInitPersonBean items to the item_reg_init_person row: a round avatar, an optional
 * certification badge, the name, the reason and a follow toggle driven by isSelect. convert
 * delegates to bindPersonItem, which a subclass can override. Taps on the follow area go to the
 * adapter's child-click listener, and the row redraws from the bean when it is rebound.
 */
package com.dravenix.lookface.ui.user.adapter;

import android.graphics.drawable.GradientDrawable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;
import com.dravenix.lookface.ui.user.bean.UserInitPersonBean;

import java.util.List;

public class RegInitPersonAdapter extends BaseQuickAdapter<UserInitPersonBean, BaseViewHolder> {

    public RegInitPersonAdapter(List<UserInitPersonBean> data) {
        super(R.layout.item_reg_init_person, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserInitPersonBean bean) {
        bindPersonItem(holder, bean);
    }

    protected void bindPersonItem(BaseViewHolder holder, UserInitPersonBean bean) {
        // 80 dp is converted to pixels and used for both width and height, so the circular crop
        // works on a square image.
        int size = MScreenUtils.dp2px(mContext, 80.0F);
        ImageHelper.with(mContext, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                .override(size, size)
                .cropCircle()
                .placeholder(R.drawable.icon_round_default_avatar)
                .view(holder.getView(R.id.item_reg_init_person_img_iv))
                .load(bean.img)
                .showload();

        // bean.userCertType   2个人认证  3企业认证
        if (bean.userCertType == UserBaseInfoBean.CERT_TYPE_OFFICIAL) {
            // Type 3 gets the official badge and type 2 the personal one. Every other value, such
            // as 0 or 1, hides the badge, which clears any badge left over from the item a reused
            // row showed before.
            holder.setImageResource(R.id.item_reg_init_person_cert_iv, R.drawable.icon_official_rank_50);
            holder.setVisible(R.id.item_reg_init_person_cert_iv, true);
        } else if (bean.userCertType == UserBaseInfoBean.CERT_TYPE_PERSONAL) {
            holder.setImageResource(R.id.item_reg_init_person_cert_iv, R.drawable.icon_personal_rank_50);
            holder.setVisible(R.id.item_reg_init_person_cert_iv, true);
        } else
            holder.setVisible(R.id.item_reg_init_person_cert_iv, false);

        holder.setText(R.id.item_reg_init_person_title_tv, bean.name);
        holder.setText(R.id.item_reg_init_person_reason_tv, bean.rcmdReason);
        // Selected persons show the followed icon on grey, unselected ones the follow icon on
        // yellow, which matches the movie rows.
        holder.setImageResource(R.id.item_reg_init_person_follow_icon_iv, bean.isSelect ?
                R.drawable.icon_reg_init_tag_followed : R.drawable.icon_reg_init_tag_follow);
        ((GradientDrawable) holder.getView(R.id.item_reg_init_person_follow_rl).getBackground())
                .setColor(mContext.getResources().getColor(bean.isSelect ? R.color.color_d8d8d8 : R.color.color_fec435));
        // Only the follow area reports clicks, so taps elsewhere on the row do not toggle
        // following.
        holder.addOnClickListener(R.id.item_reg_init_person_follow_rl);
    }

}
