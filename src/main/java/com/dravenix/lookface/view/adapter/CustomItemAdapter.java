/*
 * Hands every RecyclerView question to a provider: the item count, creating an item view and
 * binding a holder at a position. The adapter keeps no data of its own, so the list shows whatever
 * the provider reports.
 */
package com.dravenix.lookface.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dravenix.lookface.view.RecommendFocusAndTopicView;

/**
 * A list adapter whose count, item views and binding all come from a provider.
 */
public class CustomItemAdapter extends RecyclerView.Adapter<CustomItemAdapter.ViewHolder> {

    private final Context context;
    private final RecommendFocusAndTopicView.CustomItemProvider provider;

    public CustomItemAdapter(Context context, RecommendFocusAndTopicView.CustomItemProvider provider) {
        this.context = context;
        this.provider = provider;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The provider receives this adapter along with the parent and the view type.
        return new ViewHolder(provider.onCreateItemView(parent, viewType, this));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding gets the holder itself, so the provider reaches the row through its itemView.
        provider.onBindItemView(holder, position);
    }

    @Override
    public int getItemCount() {
        return provider.getItemCount();
    }

    /**
     * A plain holder with no fields of its own.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
