/*
 * Renders the row shown when the topic feed fails to load. Tapping anywhere in the row's layout
 * calls the RetryListener given at construction, which decides how to load again; the bean's
 * contents are not used.
 */
package com.dravenix.lookface.ui.topic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.topic.bean.TopicDetatilFeedErrorBean;

public class TopicFeedErrorBinder extends me.drakeet.multitype.ItemViewBinder<TopicDetatilFeedErrorBean, BaseViewHolder> {

    /**
     * Must be non-null by the time the row is tapped, because the click handler calls it directly.
     */
    private RetryListener retryListener;

    public interface RetryListener {
        void onRetry();
    }

    public TopicFeedErrorBinder(RetryListener listener) {
        this.retryListener = listener;
    }

    @Override
    protected BaseViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_topic_detail_feed_error, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, TopicDetatilFeedErrorBean topicDetatilFeedErrorBean) {
        // A new click listener is attached on every bind; each one only calls onRetry.
        holder.setOnClickListener(R.id.item_topic_feed_error_layout_ll, new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                retryListener.onRetry();
            }
        });
    }
}
