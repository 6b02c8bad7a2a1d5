/*
 * Connects the five views of a topic list row to the fields of its TopicAdapter.ViewHolder. The
 * constructor finds each view by id in the row's view and stores it in the matching holder field.
 * unbind later sets those fields and the target back to null, and it may run only once per
 * binding.
 */
package com.dravenix.lookface.ui.topic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class TopicAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TopicAdapter.ViewHolder target;

    public TopicAdapter$ViewHolder_ViewBinding(TopicAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // If an id is absent from the row, or its view has a different type,
        // findRequiredViewAsType stops with an exception that names the field given in the third
        // argument.
        viewHolder.itemTopicIv = Utils.findRequiredViewAsType(view, R.id.item_topic_iv, "field 'itemTopicIv'", ImageView.class);
        viewHolder.itemTopicTitleTv = Utils.findRequiredViewAsType(view, R.id.item_topic_title_tv, "field 'itemTopicTitleTv'", TextView.class);
        viewHolder.itemTopicDescTv = Utils.findRequiredViewAsType(view, R.id.item_topic_desc_tv, "field 'itemTopicDescTv'", TextView.class);
        viewHolder.itemTopicCountTv = Utils.findRequiredViewAsType(view, R.id.item_topic_count_tv, "field 'itemTopicCountTv'", TextView.class);
        viewHolder.itemTopicAttentionIv = Utils.findRequiredViewAsType(view, R.id.item_topic_attention_iv, "field 'itemTopicAttentionIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        TopicAdapter.ViewHolder viewHolder = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // doing nothing.
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewHolder.itemTopicIv = null;
        viewHolder.itemTopicTitleTv = null;
        viewHolder.itemTopicDescTv = null;
        viewHolder.itemTopicCountTv = null;
        viewHolder.itemTopicAttentionIv = null;
    }
}
