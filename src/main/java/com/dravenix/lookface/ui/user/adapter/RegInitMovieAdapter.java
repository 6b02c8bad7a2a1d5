/*
 * Binds UserInitMovieBean items to the item_reg_init_movie row: poster, title, reason and a follow
 * toggle whose icon and background color follow isSelect. convert delegates to bindMovieItem,
 * which a subclass can override. Taps on the follow area are reported through the adapter's
 * child-click listener. The caller changes isSelect and has the row rebound, and the row then
 * redraws from the bean.
 */
package com.dravenix.lookface.ui.user.adapter;

import android.graphics.drawable.GradientDrawable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.ui.user.bean.UserInitMovieBean;

import java.util.List;

public class RegInitMovieAdapter extends BaseQuickAdapter<UserInitMovieBean, BaseViewHolder> {
    public RegInitMovieAdapter(List<UserInitMovieBean> data) {
        super(R.layout.item_reg_init_movie, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserInitMovieBean bean) {
        bindMovieItem(holder, bean);
    }

    protected void bindMovieItem(BaseViewHolder holder, UserInitMovieBean bean) {
        // The poster is requested at a 2:3 ratio and resized to 80x120 dp, which is the same 2:3
        // shape, with a placeholder shown until loading finishes.
        ImageHelper.with(mContext, ImageProxyUrl.SizeType.RATIO_2_3, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                .override(MScreenUtils.dp2px(App.getInstance(), 80.0F), MScreenUtils.dp2px(App.getInstance(), 120.0F))
                .placeholder(R.drawable.default_image_400x600)
                .view(holder.getView(R.id.item_reg_init_movie_img_iv))
                .load(bean.img)
                .showload();

        holder.setText(R.id.item_reg_init_movie_title_tv, bean.name);
        holder.setText(R.id.item_reg_init_movie_reason_tv, bean.rcmdReason);
        // Selected rows get the followed icon on a grey background, unselected rows the follow
        // icon on a yellow one. The cast below requires the row's background to be a shape
        // drawable.
        holder.setImageResource(R.id.item_reg_init_movie_follow_icon_iv, bean.isSelect ?
                R.drawable.icon_reg_init_tag_followed : R.drawable.icon_reg_init_tag_follow);
        ((GradientDrawable) holder.getView(R.id.item_reg_init_movie_follow_rl).getBackground())
                .setColor(mContext.getResources().getColor(bean.isSelect ? R.color.color_d8d8d8 : R.color.color_fec435));

        holder.addOnClickListener(R.id.item_reg_init_movie_follow_rl);
    }
}
