/*
 * Binds one followed movie per row, showing a title with year, the English name, the genre, an
 * optional recommendation rate, a rounded poster and a follow toggle. convert hands each item to
 * bindMovie. bindMovie also tells an optional OnMovieActionListener when a row's root reports that
 * it is attached. The toggle and the title area are registered as child clicks. String formatting,
 * pixel sizes and image loading use the Context passed to the constructor rather than the
 * adapter's own.
 */
package com.dravenix.lookface.ui.personal.my.adapter;

import android.content.Context;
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
import com.dravenix.lookface.ui.personal.bean.InterestMovieBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 关注电影适配器
 */

public class MyInterestMovieAdapter extends BaseQuickAdapter<InterestMovieBean.ListBean, BaseViewHolder> {

    /**
     * Host callback for rows coming into view; there is no matching callback for rows leaving it.
     */
    public interface OnMovieActionListener{

        /**
         * 当position可见时回调
         *
         * @param position 下标
         */
        void onPositionVisible(int position);
    }

    /**
     * The Context from the constructor, used for strings, dp conversion and image loading in
     * bindMovie.
     */
    private Context context;
    /**
     * Optional; when it is null, visibility events are dropped.
     */
    private OnMovieActionListener listener;

    public MyInterestMovieAdapter(List<InterestMovieBean.ListBean> mDatas, Context context, OnMovieActionListener listener) {
        super(R.layout.item_personal_page_movie_interest_layout, mDatas);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, InterestMovieBean.ListBean item) {
        bindMovie(helper, item);
    }

    protected void bindMovie(BaseViewHolder helper, InterestMovieBean.ListBean data) {
        // For a null item, all content binding is skipped, and only the toggle state and the
        // clicks below are still set.
        if(data != null){
            // The visibility callback is hooked up only for a VisibilityStateFrameLayout root,
            // and reads the position when it fires.
            View root = helper.getView(R.id.item_personal_page_movie_interest_root);
            if (root instanceof VisibilityStateFrameLayout) {
                ((VisibilityStateFrameLayout) root).setOnVisibilityListener(new VisibilityListenerAdapter() {
                    // Here data names the PositionData argument, which shadows the bound movie;
                    // the position comes from the holder when the event fires.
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
            // An empty year gives no suffix; otherwise the year is formatted through movie_year.
            String year = TextUtils.isEmpty(data.year) ? "" : String.format(context.getString(R.string.movie_year), data.year);
            // The name decides the whole title: with no name the text is empty even if a year
            // exists, and with a name the text is the name followed by the year suffix, or the
            // bare name when year is empty.
            helper.setText(R.id.item_personal_page_movie_interest_name_tv, TextUtils.isEmpty(data.name) ? "" : data.name + year);
            helper.setText(R.id.item_personal_page_movie_interest_nameEn_tv, TextUtils.isEmpty(data.nameEn) ? "" : data.nameEn);
            helper.setText(R.id.item_personal_page_type_interest_desc_tv, TextUtils.isEmpty(data.movieType) ? "" : data.movieType);

            // The recommendation block is hidden when there is no rate and shown again otherwise,
            // so a recycled row doesn't keep another movie's state.
            if(TextUtils.isEmpty(data.recommendRate)){
                helper.getView(R.id.item_personal_page_movie_recommend_lla).setVisibility(View.GONE);
            }else{
                helper.setText(R.id.item_personal_page_movie_recommend_tv, data.recommendRate);
                helper.getView(R.id.item_personal_page_movie_recommend_lla).setVisibility(View.VISIBLE);
            }

            // The default poster is set first, so an empty img leaves the placeholder instead of a
            // recycled image.
            helper.setImageResource(R.id.item_personal_page_movie_interest_head_iv, R.drawable.default_image_400x600);

            // The poster is the same 65 x 92 dp with 3 dp corners as the film maker rows; at
            // density 3.0 that is about 195 x 276 px.
            int headW = ScreenUtils.dip2px(context, 65.0F);
            int headH = ScreenUtils.dip2px(context, 92.0F);
            int radius = ScreenUtils.dip2px(context, 3.0F);

            if(!TextUtils.isEmpty(data.img)){
                ImageHelper.with(context, ImageProxyUrl.SizeType.CUSTOM_SIZE, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                        .override(headW, headH)
                        .placeholder(R.drawable.default_image_400x600)
                        .roundedCorners(radius, 0, RoundedCornersTransformation.CornerType.ALL)
                        .view(helper.getView(R.id.item_personal_page_movie_interest_head_iv))
                        .load(data.img)
                        .showload();
            }
        }

        // Only isFollow == 1 selects the toggle, and null items stay unselected.
        helper.getView(R.id.item_personal_page_movie_interest_relation_iv).setSelected(data != null && data.isFollow == 1);

        helper.addOnClickListener(R.id.item_personal_page_movie_interest_relation_iv);
        // Taps on the title area and on the toggle arrive as child clicks, told apart by view id.
        helper.addOnClickListener(R.id.item_personal_page_movie_interest_name_root);
    }
}
