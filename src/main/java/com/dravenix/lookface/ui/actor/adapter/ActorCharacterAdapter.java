/*
 * Shows related actors as rows of portrait, relation and name, and opens the actor's detail page
 * when a row is tapped. The adapter keeps its own list, copied from the constructor argument and
 * grown only through appendItems, which refreshes every row. Each bind installs a fresh click
 * listener that captures that row's bean and calls back into onItemClick.
 */
package com.dravenix.lookface.ui.actor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.actor.bean.ActorRelatedBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ActorCharacterAdapter extends RecyclerView.Adapter<ActorCharacterAdapter.ActorCharacterViewHolder> {

    private Context context;
    /**
     * Owned copy, so later changes to the caller's list do not reach it; only appendItems adds
     * rows.
     */
    private List<ActorRelatedBean.ListBean> items = new ArrayList<>();
    private final LayoutInflater inflater;

    public ActorCharacterAdapter(List<ActorRelatedBean.ListBean> items, Context context) {
        this.context = context;
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        inflater = LayoutInflater.from(context);
    }

    /**
     * Null or empty input is ignored with no refresh; otherwise the new rows go to the end and
     * every row is rebound.
     */
    public void appendItems(Collection<ActorRelatedBean.ListBean> items) {
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public ActorCharacterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActorCharacterViewHolder(inflater.inflate(R.layout.item_actor_character, parent, false));
    }

    @Override
    public void onBindViewHolder(ActorCharacterViewHolder holder, int position) {
        // Null entries still count as rows but show empty content.
        final ActorRelatedBean.ListBean item = items.get(position);
        if (item != null) {
            // The portrait is requested at a third of what getScreenWidth returns (360 for a width
            // of 1080) by 176dp high, with the default poster shown while loading and on error.
            ImageHelper.with(context, ImageProxyUrl.SizeType.CUSTOM_SIZE, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .override(MScreenUtils.getScreenWidth(context) / 3, MScreenUtils.dp2px(context, 176))
                    .view(holder.itemActorCharacterIv)
                    .placeholder(R.drawable.default_image_400x600)
                    .error(R.drawable.default_image_400x600)
                    .load(item.getImg())
                    .showload();
            holder.itemActorRelationTv.setText(item.getRelation());
            holder.itemActorNameTv.setText(item.getName());
            holder.itemView.setOnClickListener(ActorCharacterClickListener.create(this, item));
        } else {
            // A recycled holder may still show a previous actor, so the image, both texts and the
            // click listener are all cleared here.
            holder.itemActorCharacterIv.setImageDrawable(null);
            holder.itemActorRelationTv.setText(null);
            holder.itemActorNameTv.setText(null);
            holder.itemView.setOnClickListener(null);
        }
    }

    /**
     * Package-private so the click listener in this package can reach it; the actor id is passed
     * to the navigator as the String.valueOf of getPId.
     */
    void onItemClick(ActorRelatedBean.ListBean bean, View view) {
        ActivityNavigator.openActorDetail(context, String.valueOf(bean.getPId()));
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public static class ActorCharacterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_actor_character_iv)
        ImageView itemActorCharacterIv;
        @BindView(R.id.item_actor_relation_tv)
        TextView itemActorRelationTv;
        @BindView(R.id.item_actor_name_tv)
        TextView itemActorNameTv;

        public ActorCharacterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
