/*
 * Lists the user's prizes, one row each, with a type label, a name and a use button whose text and
 * state follow the prize status. The constructor loads the labels from resources once, and
 * bindPrize reads them for every row.
 */
package com.dravenix.liveanswer.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.liveanswer.bean.MyPrizeBean;
import com.dravenix.lookface.R;

import java.util.List;

public class MyPrizeListAdapter extends BaseQuickAdapter<MyPrizeBean.MyPrizeItemBean, BaseViewHolder> {

    /**
     * Comes from R.array.use_list. bindPrize reads indexes 0 to 2, so the array must hold at least
     * three entries.
     */
    private String[] useOptions = null;
    private String movieCouponLabel;
    private String productCouponLabel;

    public MyPrizeListAdapter(List<MyPrizeBean.MyPrizeItemBean> datas, Context context) {
        super(R.layout.item_my_prize_layout, datas);
        this.useOptions = context.getResources().getStringArray(R.array.use_list);
        movieCouponLabel = context.getResources().getString(R.string.movie_coupon);
        productCouponLabel = context.getResources().getString(R.string.product_Coupon);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPrizeBean.MyPrizeItemBean item) {
        bindPrize(helper, item);
    }

    /**
     * A null item leaves the row as it was bound before, with no text or state reset.
     */
    protected void bindPrize(BaseViewHolder helper, MyPrizeBean.MyPrizeItemBean item){
        if(item != null){
            // A type of 1 gets the movie coupon label, and any other value, 0 included, gets the
            // product coupon label.
            if(item.type == 1){
                helper.setText(R.id.item_my_prize_type_tv, this.movieCouponLabel);
            }else{
                helper.setText(R.id.item_my_prize_type_tv, this.productCouponLabel);
            }
            // Status 0 marks a usable prize: the button shows useOptions[0], is enabled, and all
            // three views are selected. Status 1 shows useOptions[1], any other status shows
            // useOptions[2], and in both cases the button is disabled and every view is
            // deselected.
            if(item.status == 0){
                helper.setText(R.id.item_my_prize_use_tv, this.useOptions[0]);
                helper.getView(R.id.item_my_prize_use_tv).setEnabled(true);
                helper.getView(R.id.item_my_prize_use_tv).setSelected(true);
                helper.getView(R.id.item_my_prize_type_tv).setSelected(true);
                helper.getView(R.id.item_my_prize_name_tv).setSelected(true);
            }else{
                if(item.status == 1){
                    helper.setText(R.id.item_my_prize_use_tv, this.useOptions[1]);
                }else {
                    helper.setText(R.id.item_my_prize_use_tv, this.useOptions[2]);
                }
                helper.getView(R.id.item_my_prize_use_tv).setEnabled(false);
                helper.getView(R.id.item_my_prize_use_tv).setSelected(false);
                helper.getView(R.id.item_my_prize_type_tv).setSelected(false);
                helper.getView(R.id.item_my_prize_name_tv).setSelected(false);
            }
            // A null or empty name shows as an empty string, so a recycled row doesn't keep the
            // previous prize's name.
            helper.setText(R.id.item_my_prize_name_tv, TextUtils.isEmpty(item.name) ? "" : item.name);

            // Registering the use view lets the adapter's child-click callback fire when it is
            // tapped.
            helper.addOnClickListener(R.id.item_my_prize_use_tv);
        }
    }
}
