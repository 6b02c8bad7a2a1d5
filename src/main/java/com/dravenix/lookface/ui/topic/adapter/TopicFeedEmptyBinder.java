/*
 * Renders the placeholder row shown when the topic feed has no items. It inflates the empty-item
 * layout and sets the hint text from the string resource id the bean carries, so each use can show
 * its own message.
 */
package com.dravenix.lookface.ui.topic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.topic.bean.TopicDetatilFeedEmptyBean;

/**
 * 动态列表为空时显示的提示项
 */

public class TopicFeedEmptyBinder extends me.drakeet.multitype.ItemViewBinder<TopicDetatilFeedEmptyBean, BaseViewHolder> {

    public TopicFeedEmptyBinder() {

    }


    @Override
    protected BaseViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_topic_detail_feed_empty, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, TopicDetatilFeedEmptyBean emptyBean) {
        // hintTextRId is passed as an int, which makes setText treat it as a string resource id,
        // so it must name an existing string.
        holder.setText(R.id.item_topic_detail_feed_empty_hint_tv, emptyBean.hintTextRId);
    }


}
