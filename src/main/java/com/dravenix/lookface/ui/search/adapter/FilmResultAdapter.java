/*
 * Shows film search results in a RecyclerView. Each row shows a title with the year when one is
 * present, an English name, a type label, a poster requested at a fixed 65 by 92 dp, and a
 * hot-playing badge on the first row when that mode is on. Entries live in a private list that the
 * owner fills through the constructor and addItems and empties with clear, and each change redraws
 * every row. Tapping a bound row opens the film detail screen with that entry's id.
 */
package com.dravenix.lookface.ui.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.tools.ScreenUtils;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.search.bean.MovieResultBean;
import com.dravenix.lookface.view.RoundImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FilmResultAdapter extends RecyclerView.Adapter {
    private Context context;
    private final LayoutInflater inflater;
    private List<MovieResultBean> items = new ArrayList<>();
    /**
     * When true, the row at position 0 shows the hot-playing badge; setting it does not refresh
     * rows that are already bound.
     */
    private boolean hotPlaying = false;

    public FilmResultAdapter(List<MovieResultBean> list, Context context) {
        this.context = context;
        // Copies the given entries, so later changes to the caller's list do not reach the
        // adapter; null or empty input leaves the adapter empty.
        if (list != null && list.size() > 0) {
            items.addAll(list);
        }
        inflater = LayoutInflater.from(context);
    }

    @Override
    public FilmResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilmResultViewHolder(inflater.inflate(R.layout.item_search_film, parent, false), context);
    }

    public void setHotPlaying(boolean hot) {
        hotPlaying = hot;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilmResultViewHolder viewHolder = (FilmResultViewHolder) holder;
        MovieResultBean item = items.get(position);
        // Null entries are skipped, so such a row keeps whatever views and click listener it
        // already had.
        if (item != null) {
            // 开启时在第一项上显示正在热映标记
            viewHolder.mHotPlayingTv.setVisibility(hotPlaying && position == 0 ? View.VISIBLE : View.GONE);
            // A null name becomes an empty string before formatting. With a year, name and year go
            // through the search_film_name_year_formater resource; with a null or empty year, only
            // the name is shown.
            String nameCn = item.getName() != null ? item.getName() : "";
            String releaseDate = item.getYear();
            String nameEn = item.getNameEn();
            String type = item.getMovieType();
            if (TextUtils.isEmpty(releaseDate)) {
                viewHolder.mFilmNameCnTv.setText(nameCn);
            } else {
                viewHolder.mFilmNameCnTv.setText(
                        String.format(context.getString(R.string.search_film_name_year_formater), nameCn, releaseDate));
            }
            viewHolder.mFilmNameEnTv.setText(nameEn);
            // The label is hidden when the type is null or empty, and shown again on the next bind
            // whose type has text.
            viewHolder.mFilmTypeTv.setVisibility(TextUtils.isEmpty(type) ? View.GONE : View.VISIBLE);
            viewHolder.mFilmTypeTv.setText(type);
            // 显示图片
            int width = ScreenUtils.dip2px(context, 65.0F);
            int height = ScreenUtils.dip2px(context, 92.0F);
            ImageHelper.with(context, ImageProxyUrl.SizeType.CUSTOM_SIZE,
                    ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .override(width, height).placeholder(R.drawable.default_image_400x600)
                    .view(viewHolder.mPosterIv)
                    .load(item.getImg()).showload();
            // Set on every bind, replacing the holder's constructor listener, so a click uses this
            // row's current item rather than an earlier one.
            viewHolder.itemView.setOnClickListener(v -> openDetail(item, v));
        }
    }

    void openDetail(MovieResultBean item, View view) {
        ActivityNavigator.openFilmDetail(context, String.valueOf(item.getId()));
    }

    /**
     * Appends to the end and redraws every row; null or empty input returns without notifying.
     */
    public void addItems(Collection<MovieResultBean> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The listener set in the constructor opens film detail with an empty id, and stays in effect
     * only until onBindViewHolder gives the row its own listener.
     */
    public static class FilmResultViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_search_film_poster_iv)
        RoundImageView mPosterIv;
        @BindView(R.id.item_search_film_nameCn_tv)
        TextView mFilmNameCnTv;
        @BindView(R.id.item_search_film_nameEn_tv)
        TextView mFilmNameEnTv;
        @BindView(R.id.item_search_film_type_tv)
        TextView mFilmTypeTv;
        @BindView(R.id.item_search_film_hot_play_tv)
        TextView mHotPlayingTv;

        public FilmResultViewHolder(View itemView, final Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> onItemClick(context, v));
        }

        static void onItemClick(Context context, View v) {
            ActivityNavigator.openFilmDetail(context, "");
        }
    }
}
