/*
 * Displays grid beans as a list of image tiles, each with an extra icon shown only for beans whose
 * feedImageType is 3. Rows are bound straight from the list given to the constructor; the adapter
 * has no method of its own to add rows or refresh.
 */
package com.dravenix.lookface.ui.actor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.actor.bean.GridViewBean;

import java.util.List;

public class ActorGridAdapter extends RecyclerView.Adapter<ActorGridAdapter.ActorCharacterViewHolder> {

    private Context context;
    /**
     * The caller's list object itself, not a copy; getItemCount reads its current size, and a null
     * list gives zero rows.
     */
    private List<GridViewBean> items;
    private LayoutInflater inflater;

    public ActorGridAdapter(List<GridViewBean> items, Context context) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ActorCharacterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActorCharacterViewHolder(inflater.inflate(R.layout.item_actor_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(ActorCharacterViewHolder holder, int position) {
        final GridViewBean item = items.get(position);
        if (item != null) {
            ImageHelper.with(context)
                    .view(holder.itemActorFeedIv)
                    .placeholder(R.drawable.default_image_400x600)
                    .load(item.feedImage)
                    .showload();
            // GONE rather than INVISIBLE, so the icon takes no space on rows without it; for
            // example feedImageType 2 hides it.
            holder.itemActorFeedIconIv.setVisibility(item.feedImageType == 3 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public static class ActorCharacterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_actor_feed_iv)
        ImageView itemActorFeedIv;
        @BindView(R.id.item_actor_feed_icon_iv)
        ImageView itemActorFeedIconIv;

        public ActorCharacterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
