/*
 * Binds one followed film maker per row, showing the names, the profession, a rounded poster and a
 * follow toggle. It also tells an optional OnFilmMakerActionListener when a row's root reports
 * that it is attached. convert passes each item to bindFilmMaker. The toggle and the row's home
 * area are registered as child clicks for the hosting screen.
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
import com.dravenix.lookface.ui.common.widget.layout.VisibilityListenerAdapter;
import com.dravenix.lookface.ui.common.widget.layout.VisibilityStateFrameLayout;
import com.dravenix.lookface.ui.personal.bean.InterestFilmMakerBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 电影制作人适配器
 */

public class MyInterestFilmMakerAdapter extends BaseQuickAdapter<InterestFilmMakerBean.ListBean, BaseViewHolder> {


    /**
     * Callback for the host; it has only a visible event, with no matching hidden event.
     */
    public interface OnFilmMakerActionListener{

        /**
         * 当position可见时回调
         *
         * @param position 下标
         */
        void onPositionVisible(int position);
    }

    /**
     * May be null, and the attach callback checks it before calling.
     */
    private OnFilmMakerActionListener listener;

    public MyInterestFilmMakerAdapter(List<InterestFilmMakerBean.ListBean> mDatas, OnFilmMakerActionListener listener) {
        super(R.layout.item_personal_page_film_maker_interest_layout, mDatas);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, InterestFilmMakerBean.ListBean item) {
        bindFilmMaker(helper, item);
    }

    protected void bindFilmMaker(BaseViewHolder helper, InterestFilmMakerBean.ListBean data) {
        // A null item skips the content and the visibility hook, but below, the toggle is still
        // set to unselected and the clicks are still registered.
        if (data != null) {
            // The visibility callback is hooked up only when the root is a
            // VisibilityStateFrameLayout; any other root reports nothing.
            View root = helper.getView(R.id.item_personal_page_maker_interest_root);
            if (root instanceof VisibilityStateFrameLayout) {
                ((VisibilityStateFrameLayout) root).setOnVisibilityListener(new VisibilityListenerAdapter() {
                    // Inside these callbacks, data is the PositionData argument, not the bound
                    // item. The position is read from the holder when the row attaches, so it is
                    // current even after the rows above it move.
                    @Override
                    protected void onItemAttached(VisibilityListenerAdapter.PositionData data) {
                        if (listener != null) {
                            listener.onPositionVisible(helper.getLayoutPosition());
                        }
                    }

                    @Override
                    protected void onItemDetached(VisibilityListenerAdapter.PositionData data) {
                    }
                });
            }
            // A missing name, English name or profession becomes empty text, so recycled rows
            // don't keep old values.
            helper.setText(R.id.item_personal_page_maker_interest_name_tv, TextUtils.isEmpty(data.name) ? "" : data.name);
            helper.setText(R.id.item_personal_page_maker_interest_ename_tv, TextUtils.isEmpty(data.nameEn) ? "" : data.nameEn);
            helper.setText(R.id.item_personal_page_maker_interest_desc_tv, TextUtils.isEmpty(data.profession) ? "" : data.profession);
            // The 400x600 default is set first, so a row with no img shows it instead of a
            // recycled poster.
            helper.setImageResource(R.id.item_personal_page_maker_interest_head_iv, R.drawable.default_image_400x600);

            // The poster is 65 x 92 dp with 3 dp corners; at density 2.0 that is 130 x 184 px with
            // a 6 px radius.
            int imageW = ScreenUtils.dip2px(mContext, 65.0F);
            int imageH = ScreenUtils.dip2px(mContext, 92.0F);
            int radius = ScreenUtils.dip2px(mContext, 3.0F);

            if (!TextUtils.isEmpty(data.img)) {
                ImageHelper.with(mContext, ImageProxyUrl.SizeType.CUSTOM_SIZE, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                        .override(imageW, imageH)
                        .roundedCorners(radius, 0, RoundedCornersTransformation.CornerType.ALL)
                        .placeholder(R.drawable.default_image_400x600)
                        .view(helper.getView(R.id.item_personal_page_maker_interest_head_iv))
                        .load(data.img)
                        .showload();
            }
        }
        // The toggle is selected only when isFollow == 1, and a null item shows it unselected.
        helper.getView(R.id.item_personal_page_maker_interest_relation_iv).setSelected(data != null && data.isFollow == 1);

        helper.addOnClickListener(R.id.item_personal_page_maker_interest_relation_iv);
        helper.addOnClickListener(R.id.item_personal_page_maker_home_rel);
    }
}
