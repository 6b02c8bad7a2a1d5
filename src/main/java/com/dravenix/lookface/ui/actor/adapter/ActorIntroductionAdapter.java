/*
 * Lists an actor's film entries as rows of poster plus a name-and-year caption. A tap first
 * reports a click event for analytics, then opens the film's detail page. Rows are copied from the
 * constructor argument into an owned list that appendItems extends with a full refresh. The
 * referrer and page strings given at construction are used only to fill in that click event, and
 * each bind installs a listener that captures its row's bean.
 */
package com.dravenix.lookface.ui.actor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.utils.MLogWriter;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.ui.actor.api.ActorApi;
import com.dravenix.lookface.ui.actor.bean.ActorIntroduction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActorIntroductionAdapter extends RecyclerView.Adapter<ActorIntroductionAdapter.ActorIntroductionViewHolder> {

    private MLogWriter logger = new MLogWriter(this.getClass().getSimpleName());
    private Context context;
    /**
     * Owned list; a null entry still counts as a row and binds with no image, no caption and no
     * click action.
     */
    private List<ActorIntroduction.ListBean> items = new ArrayList<>();
    private final LayoutInflater inflater;
    private String statisticRefer;
    private String statisticPage;

    public ActorIntroductionAdapter(String statisticRefer, String statisticPage, List<ActorIntroduction.ListBean> items, Context context) {
        this.context = context;
        this.statisticRefer = statisticRefer;
        this.statisticPage = statisticPage;
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        inflater = LayoutInflater.from(context);
    }

    /**
     * Does nothing for null or empty input; otherwise appends the entries at the end and rebinds
     * every row.
     */
    public void appendItems(Collection<ActorIntroduction.ListBean> items) {
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public ActorIntroductionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActorIntroductionViewHolder(inflater.inflate(R.layout.item_actor_introduction, parent, false));
    }

    @Override
    public void onBindViewHolder(ActorIntroductionViewHolder holder, int position) {
        final ActorIntroduction.ListBean item = items.get(position);
        if (item != null) {
            // Poster requested at a third of what getScreenWidth returns (360 for a width of 1080)
            // by 176dp high, with the default poster used while loading and on errors.
            ImageHelper.with(context, ImageProxyUrl.SizeType.CUSTOM_SIZE, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .override(MScreenUtils.getScreenWidth(context) / 3, MScreenUtils.dp2px(context, 176))
                    .view(holder.itemActorIntroductionIv)
                    .placeholder(R.drawable.default_image_400x600)
                    .error(R.drawable.default_image_400x600)
                    .load(item.getImage())
                    .showload();
            // The caption is hidden only when both name and year are empty; with just one present
            // it is still formatted from the actor_name_year string with both values.
            if (TextUtils.isEmpty(item.getName()) && TextUtils.isEmpty(item.getYear())) {
                holder.itemActorIntroductionTv.setVisibility(View.GONE);
            } else {
                holder.itemActorIntroductionTv.setVisibility(View.VISIBLE);
                holder.itemActorIntroductionTv.setText(String.format(context.getResources().getString(R.string.actor_name_year), item.getName(), item.getYear()));
            }
            holder.itemView.setOnClickListener(ActorIntroductionClickListener.create(this, item));
        } else {
            // Resets a recycled holder so it does not keep the previous film's poster, caption or
            // click action.
            holder.itemActorIntroductionIv.setImageDrawable(null);
            holder.itemActorIntroductionTv.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
        }
    }

    /**
     * Package-private entry point for the click listener. The person id comes from the shared
     * ActorApi instance, not from the bean, so it is whatever person that instance holds at click
     * time; the movie id is the bean id as a string.
     */
    void onItemClick(ActorIntroduction.ListBean bean, View view) {
        Map<String, String> otherParams = new HashMap<String, String>();
        otherParams.put("personID", ActorApi.getInstance().getPersonId());
        otherParams.put("movieID", String.valueOf(bean.getId()));
        StatisticPageBean statisticPageBean = StatisticDataBuild
                .assemble(statisticPage, statisticRefer, "filmographies", null, "films", null,
                        "click", null, otherParams);
        // Reporting comes first, then the film detail page opens with the same id that was sent as
        // movieID.
        StatisticManager.getInstance().report(statisticPageBean);
        ActivityNavigator.openFilmDetail(context, String.valueOf(bean.getId()));
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public static class ActorIntroductionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_actor_introduction_iv)
        ImageView itemActorIntroductionIv;
        @BindView(R.id.item_actor_introduction_tv)
        TextView itemActorIntroductionTv;
        @BindView(R.id.item_actor_introduction_type_tv)
        TextView itemActorIntroductionTypeTv;

        public ActorIntroductionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
