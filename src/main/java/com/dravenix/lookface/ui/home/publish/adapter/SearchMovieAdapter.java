/*
 * Shows movie search results in a RecyclerView, inflating each row from item_select_movie and
 * filling name, year, English name, type and poster, plus a hot-playing badge on the first row in
 * recommended mode. Tapping a row opens the film detail screen, and tapping the rating area opens
 * the expression score screen; each tap also reports a statistics event whose module is
 * "movieCommend" or "movieList" depending on the recommended flag. When a row's root is a
 * VisibilityStateFrameLayout, its attach and detach events go to ItemActionListener with the bean
 * and position last bound to that row. Results live in an internal list filled by the constructor
 * and addResults and emptied by clearResults.
 */
package com.dravenix.lookface.ui.home.publish.adapter;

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
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.lookface.R;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.common.widget.layout.VisibilityListenerAdapter;
import com.dravenix.lookface.ui.common.widget.layout.VisibilityStateFrameLayout;
import com.dravenix.lookface.ui.expressionscore.bean.ScoreInfo;
import com.dravenix.lookface.ui.home.publish.bean.SearchMovieResultBean;
import com.dravenix.lookface.view.RoundImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchMovieAdapter extends RecyclerView.Adapter<SearchMovieAdapter.FilmResultViewHolder>
{
    private final LayoutInflater inflater;
    /**
     * The adapter's own list; callers' collections are appended into it with addAll rather than
     * kept.
     */
    private List<SearchMovieResultBean> resultList = new ArrayList<>();
    protected ItemActionListener actionListener;
    private Context context;
    /**
     * Drives the badge on position 0, the flag handed to ItemActionListener and the module name in
     * statistics events.
     */
    private boolean recommended = false;

    public String statisticsRefPage = "";
    /**
     * Sent as the page name in every statistics event; it stays empty unless a caller assigns it.
     */
    public String statisticsPageName = "";

    @Override
    public FilmResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(FilmResultViewHolder holder, int position)
    {
        bindItem(holder, position);
    }

    /**
     * Called with shown true when a row attaches and false when it detaches, carrying the
     * PositionData that bindItem last filled for that row.
     */
    public interface ItemActionListener
    {

        void onItemAction(boolean shown, VisibilityListenerAdapter.PositionData positionData, boolean recommended);

    }

    public SearchMovieAdapter(List<SearchMovieResultBean> movies, Context context, ItemActionListener actionListener , String statisticsRefPage)
    {
        this.context = context;
        this.statisticsRefPage = statisticsRefPage;
        this.actionListener = actionListener;
        // A null or empty movies list leaves the adapter empty.
        if(movies != null && movies.size() > 0)
        {
            resultList.addAll(movies);
        }
        inflater = LayoutInflater.from(context);

    }

    public FilmResultViewHolder inflateHolder(ViewGroup parent, int type)
    {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = inflater.inflate(R.layout.item_select_movie, parent, false);
        // Only a VisibilityStateFrameLayout root gets a listener; bindItem casts that listener back
        // under the same check.
        if (view instanceof VisibilityStateFrameLayout)
        {
            ((VisibilityStateFrameLayout) view).setOnVisibilityListener(new VisibilityListenerAdapter(new VisibilityListenerAdapter.PositionData())
            {
                @Override
                protected void onItemAttached(PositionData item)
                {
                    // recommended is read when the event fires, not when the row was bound, so it
                    // follows later setRecommended calls.
                    actionListener.onItemAction(true, item, recommended);
                }

                @Override
                protected void onItemDetached(PositionData item)
                {
                    actionListener.onItemAction(false, item, recommended);
                }
            });
        }
        // The holder constructor installs a default click listener that bindItem replaces for
        // every row with a non-null bean.
        return new FilmResultViewHolder(view, context);
    }

    /**
     * The setter does not notify the adapter, so rows already bound keep their badge and click
     * behaviour until they are rebound.
     */
    public void setRecommended(boolean recommended)
    {
        this.recommended = recommended;
    }

    public void bindItem(FilmResultViewHolder holder, int position)
    {
        // position must lie within resultList; a null entry leaves the recycled row showing
        // whatever it held before.
        final SearchMovieResultBean bean = resultList.get(position);

        if (bean != null)
        {
            if(holder.itemView instanceof VisibilityStateFrameLayout)
            {
                if(actionListener != null)
                {
                    // The shared PositionData of the listener installed in inflateHolder is
                    // updated so later attach and detach events report the bean now in this row,
                    // not one from an earlier bind.
                    VisibilityListenerAdapter listener = (VisibilityListenerAdapter) ((VisibilityStateFrameLayout) holder.itemView).getOnVisibilityListener();
                    listener.item.data = bean;
                    listener.item.position = position;
                }
            }
            //是否显示热映
            holder.mHotPlayingTv.setVisibility(recommended == true && position == 0 ? View.VISIBLE : View.GONE);

            // A null name becomes an empty string so neither the title nor the score screen shows
            // "null".
            String nameCn = bean.getName() != null ? bean.getName() : "";
            //year,nameEn,
            String year = bean.getYear();
            String nameEn = bean.getNameEn();

            String movieType = bean.getMovieType();

            // With name "X" and year "2019", both values are passed to the
            // search_film_name_year_formater resource string; with no year the bare name is shown.
            if (TextUtils.isEmpty(year))
            {
                holder.mFilmNameCnTv.setText(nameCn);
            } else
            {
                holder.mFilmNameCnTv.setText(String.format(context.getString(R.string.search_film_name_year_formater), nameCn, year));
            }

            holder.mFilmNameEnTv.setText(nameEn);

            // The type view is hidden when the type is null or empty, though its text is still
            // set.
            holder.mFilmTypeTv.setVisibility(TextUtils.isEmpty(movieType) ? View.GONE : View.VISIBLE);
            holder.mFilmTypeTv.setText(movieType);

            // The poster slot of 65 by 92 dp is converted to pixels and passed to the image loader
            // as a custom size cropped to fixed width and height.
            int width = ScreenUtils.dip2px(context, 65.0f);
            int height = ScreenUtils.dip2px(context, 92.0f);

            ImageHelper.with(context, ImageProxyUrl.SizeType.CUSTOM_SIZE, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .override(width, height)
                    .placeholder(R.drawable.default_image_400x600)
                    .view(holder.mPosterIv)
                    .load(bean.getMovieCoverImg())
                    .showload();


            // Both listeners are set on every bind so they capture this bean and position rather
            // than those of a previous occupant of the recycled row.
            holder.itemView.setOnClickListener(v -> openMovieInfo(bean, position, v));
            holder.mFilmRecommendView.setOnClickListener(v -> onRatingClick(bean, nameCn, position, v));
        }

    }

    final void openMovieInfo(final SearchMovieResultBean bean, int position, View v)
    {
        ActivityNavigator.openFilmDetail(context, String.valueOf(bean.getMovieId()));
        Map<String, String> props = new HashMap<>();
        props.put("movieID", String.valueOf(bean.getMovieId()));
        // The event names element "movieInfo", passes the position as a string index and puts the
        // movie id in the properties map.
        StatisticPageBean page = StatisticDataBuild.assemble(statisticsPageName, statisticsRefPage, recommended ? "movieCommend" : "movieList", null, "movieInfo", String.valueOf(position), "", "", props);
        StatisticManager.getInstance().report(page);
    }

    final void onRatingClick(final SearchMovieResultBean bean, String nameCn, int position, View v)
    {
        ScoreInfo scoreInfo = new ScoreInfo();
        float score = Float.valueOf(bean.getRecommendRate());
        scoreInfo.setScore(score);
        // ScoreInfo carries movie data here: grade holds the movie id, title the name and content
        // the cover image.
        scoreInfo.setGrade(bean.getMovieId());
        scoreInfo.setTitle(nameCn);
        scoreInfo.setContent(bean.getMovieCoverImg());

        // The selected state mirrors the bean's isShowrecommendRate flag.
        scoreInfo.setSelected(bean.isShowrecommendRate());
        ActivityNavigator.openExpressionScore(context, scoreInfo);

        Map<String, String> props = new HashMap<>();
        props.put("movieID", String.valueOf(bean.getMovieId()));
        StatisticPageBean page = StatisticDataBuild.assemble(statisticsPageName, statisticsRefPage, recommended ? "movieCommend" : "movieList", null, "ratingBtn", String.valueOf(position), "", "", props);
        StatisticManager.getInstance().report(page);
    }

    public void addResults(Collection<SearchMovieResultBean> list)
    {
        // A null or empty collection is ignored without notifying; otherwise items are appended
        // and the whole list is redrawn.
        if (list != null && !list.isEmpty())
        {
            resultList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearResults()
    {
        // Notifies even when the list was already empty.
        resultList.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount()
    {
        return resultList.size();
    }

    /**
     * ButterKnife.bind fills the annotated fields through the generated view binding class.
     */
    public static class FilmResultViewHolder extends RecyclerView.ViewHolder
    {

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

        @BindView(R.id.item_search_film_recommend_ll)
        View mFilmRecommendView;

        public FilmResultViewHolder(View itemView, final Context context)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The default listener opens film detail with an empty id; bindItem overwrites it, so
            // it stays only on rows whose bean was null.
            itemView.setOnClickListener(v -> openDefaultPage(context, v));
        }

        static void openDefaultPage(Context context, View v)
        {
            ActivityNavigator.openFilmDetail(context, "");
        }


    }
}
