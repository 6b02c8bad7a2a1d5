/*
 * RecyclerView adapter that shows topic search results from its own list. The constructor copies
 * the caller's list into that list, addBeans grows it, clear empties it, and every change is
 * followed by a full notifyDataSetChanged. Each row shows a title and a count, and the first row
 * can also show an empty-state block while setShowEmptyView is on. A click on a row's container
 * reads the bean back from the view tag and opens the topic detail screen with the topic id parsed
 * as a long.
 */
package com.dravenix.lookface.ui.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.search.viewbean.SearchTopicViewBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * @Description: 搜索结果适配器(主题)
 */
public class TopicResultAdapter extends RecyclerView.Adapter<TopicResultAdapter.TopicResultViewHolder> {
    private Context context;
    private final LayoutInflater inflater;
    private List<SearchTopicViewBean> beans = new ArrayList<>();
    /**
     * Read only at bind time, so changing it affects visible rows only after they are rebound.
     */
    private boolean showEmptyView = false;

    public TopicResultAdapter(Context context, List<SearchTopicViewBean> beans) {
        this.context = context;
        // The entries are copied, so later changes to the caller's list do not reach the adapter.
        if (beans != null && beans.size() > 0) {
            this.beans.addAll(beans);
        }
        inflater = LayoutInflater.from(this.context);
    }

    public void setShowEmptyView(boolean show) {
        showEmptyView = show;
    }

    public void clear() {
        beans.clear();
        notifyDataSetChanged();
    }

    public void addBeans(Collection<SearchTopicViewBean> beans) {
        if (beans != null && beans.size() > 0) {
            this.beans.addAll(beans);
            notifyDataSetChanged();
        }
    }

    @Override
    public TopicResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TopicResultViewHolder viewHolder = new TopicResultViewHolder(
                inflater.inflate(R.layout.item_search_topic, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TopicResultViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(TopicResultViewHolder holder, int position) {
        SearchTopicViewBean bean = beans.get(position);

        // A null bean skips binding entirely, so the holder keeps whatever an earlier row set on
        // it.
        if (bean != null) {
            // With showEmptyView true, only position 0 shows the block. Every other position, and
            // position 0 when the flag is false, gets GONE, so a recycled holder loses the block.
            holder.mEmptyView.setVisibility(position == 0 && showEmptyView ? View.VISIBLE : View.GONE);
            holder.mTitleTv.setText(bean.getTitle());
            holder.mCountTv.setText(bean.getTopicCountStr());

            // 设置点击启动话题详情events
            holder.mContainer.setTag(R.string.app_name, bean);
            // The bean rides on the container's tag under the app_name key, so onItemClick can
            // recover it from the clicked view alone.
            holder.mContainer.setOnClickListener(view -> onItemClick(view));
        }
    }

    /*---------------------------- click listeres ----------------------------*/
    private void onItemClick(View view) {
        SearchTopicViewBean tag = (SearchTopicViewBean)view.getTag(R.string.app_name);
        if (tag != null) {
            String topicId = tag.getTopicId();
            // Long.parseLong throws NumberFormatException if the topic id is null or not numeric.
            ActivityNavigator.openTopicDetail(context, Long.parseLong(topicId));
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    static class TopicResultViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_search_topic_container)
        RelativeLayout mContainer;
        @BindView(R.id.item_search_topic_title_tv)
        TextView mTitleTv;
        @BindView(R.id.item_search_topic_count_tv)
        TextView mCountTv;
        @BindView(R.id.item_search_topic_empty)
        RelativeLayout mEmptyView;

        public TopicResultViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
