/*
 * Binds UserInitTagBean items to the item_reg_init_tag row, giving each tag a background color
 * that stays the same across rebinds and turns grey when the tag is selected. The constructor
 * fills the palette before any row is bound. convert delegates to bindTagItem, and taps on the row
 * area go to the adapter's child-click listener.
 */
package com.dravenix.lookface.ui.user.adapter;

import android.graphics.drawable.GradientDrawable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.user.bean.UserInitTagBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RegInitTagAdapter extends BaseQuickAdapter<UserInitTagBean, BaseViewHolder> {

    public RegInitTagAdapter(List<UserInitTagBean> data) {
        super(R.layout.item_reg_init_tag, data);
        initColors();
    }

    /**
     * Holds color resource ids, not color values. The field initializer runs before the
     * constructor body, so the list exists when initColors fills it.
     */
    private List<Integer> colors = new ArrayList<>();   //        8种颜色

    @Override
    protected void convert(BaseViewHolder holder, UserInitTagBean bean) {
        bindTagItem(holder, bean);
    }

    protected void bindTagItem(BaseViewHolder helper, UserInitTagBean item) {

        int color;
        // A color of 0 or less means none has been chosen yet. One of the eight palette ids is
        // then picked at random and stored on the bean, so later rebinds reuse it instead of
        // picking again.
        if (item.color <= 0) {
            final int index = new Random().nextInt(colors.size());
            color = colors.get(index);
            item.color = color;
        }

        // When selected, grey replaces the tag's own color. item.color is passed to getColor, so
        // it must hold a resource id.
        helper.setImageResource(R.id.item_reg_init_tag_follow_icon_iv, item.isSelect ?
                R.drawable.icon_reg_init_tag_followed : R.drawable.icon_reg_init_tag_follow);
        ((GradientDrawable) helper.getView(R.id.item_reg_init_tag_rl).getBackground())
                .setColor(mContext.getResources().getColor(item.isSelect ? R.color.color_d8d8d8 : item.color));

        helper.setText(R.id.act_reg_init_tag_name_tv, item.tagName);

        helper.addOnClickListener(R.id.item_reg_init_tag_rl);
    }

    private void initColors() {
        colors.add(R.color.color_fec435);
        colors.add(R.color.color_febb37);
        colors.add(R.color.color_feb939);
        colors.add(R.color.color_feaf3b);
        colors.add(R.color.color_fe9344);
        colors.add(R.color.color_fe7b4d);
        colors.add(R.color.color_fe6554);
        colors.add(R.color.color_fe3f5f);
    }
}
