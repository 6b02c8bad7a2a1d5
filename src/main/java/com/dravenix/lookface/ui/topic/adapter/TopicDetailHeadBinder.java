/*
 * Binds the header at the top of the topic detail list. When the topic has an image, it shows the
 * image blurred as a background and plainly in front. When it has none, it hides both images and
 * the introduction and moves the title down. The header also shows the title, introduction,
 * follower and discussion counts and a follow button whose selected state reflects followStatus.
 * The binder runs a hot/new two-tab switch through view references it keeps from the most recently
 * created header. It reports follow clicks, and only real tab changes, to the HeadListener given
 * at construction.
 */
package com.dravenix.lookface.ui.topic.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.ui.topic.bean.TopicDetailBean;

public class TopicDetailHeadBinder extends me.drakeet.multitype.ItemViewBinder<TopicDetailBean, BaseViewHolder> implements android.view.View.OnClickListener {

    /**
     * These point to the tabs of the last header created and are null before the first
     * onCreateViewHolder. onClick reads and changes these fields, not the siblings of the clicked
     * view.
     */
    private View hotTab;
    private View newTab;

    /**
     * Receives the header's user actions; the binder calls it without a null check.
     */
    public interface HeadListener {
        void onFollowClick(android.view.View v, BaseViewHolder holder, TopicDetailBean topicDetailBean);

        void onHeadTabHotClick(android.view.View v);

        void onHeadTabNewClick(android.view.View v);
    }

    private HeadListener listener;

    public TopicDetailHeadBinder(HeadListener listener) {
        this.listener = listener;
    }

    @Override
    protected BaseViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_topic_detail_head_has_img, parent, false);
        // The selection must be read before the fields below are reassigned to the new header's
        // tabs.
        boolean newSelected = newTab != null && newTab.isSelected();
        hotTab = view.findViewById(R.id.layout_topic_detail_head_tab_hot_tv);
        newTab = view.findViewById(R.id.layout_topic_detail_head_tab_new_tv);
        // A newly created header keeps the tab selected in the previous header (hot at first).
        hotTab.setSelected(!newSelected);
        newTab.setSelected(newSelected);
        return new BaseViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, TopicDetailBean data) {
        // A null or empty image URL hides the background, the front image and the introduction;
        // setGone with false makes a view GONE.
        if (TextUtils.isEmpty(data.topicImage)) {
            holder.setGone(R.id.layout_topic_detail_head_bg_iv, false)
                    .setGone(R.id.layout_topic_detail_head_img_iv, false)
                    .setGone(R.id.layout_topic_detail_head_intro_tv, false);
            // 无图时调整标题的顶部间距
            final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.getView(R.id.layout_topic_detail_head_title_tv).getLayoutParams();
            // Sets the title's top margin to 36 dp when no image is shown.
            lp.topMargin = MScreenUtils.dp2px(App.getInstance(), 36);
        } else {
            ImageView bgIv = holder.getView(R.id.layout_topic_detail_head_bg_iv);
            ImageView imageIv = holder.getView(R.id.layout_topic_detail_head_img_iv);
            // The background loads the same image blurred, with a large placeholder until it
            // arrives.
            ImageHelper.with(bgIv.getContext())
                    .placeholder(R.drawable.default_image_600x400)
                    .blur(23, 4)
                    .view(bgIv)
                    .load(data.topicImage)
                    .showload();

            ImageHelper.with(imageIv.getContext())
                    .view(imageIv)
                    .load(data.topicImage)
                    .placeholder(R.drawable.default_image_194x194)
                    .showload();
        }
        // Without an introduction its view is hidden even when an image is present.
        if (TextUtils.isEmpty(data.topicIntroduction)) {
            holder.setGone(R.id.layout_topic_detail_head_intro_tv, false);
        }
        holder.setText(R.id.layout_topic_detail_head_title_tv, data.topicTitle)
                .setText(R.id.layout_topic_detail_head_intro_tv, data.topicIntroduction)
                .setText(R.id.layout_topic_detail_head_follow_count_tv, data.followCountStr)
                .setText(R.id.layout_topic_detail_head_feed_count_tv, data.discussCountStr)
                .setOnClickListener(R.id.layout_topic_detail_head_follow_iv, view -> onFollowClick(holder, data, view))
                .setOnClickListener(R.id.layout_topic_detail_head_tab_hot_tv, this)
                .setOnClickListener(R.id.layout_topic_detail_head_tab_new_tv, this);
        // The follow button is selected when the topic is followed.
        holder.getView(R.id.layout_topic_detail_head_follow_iv)
                .setSelected(data.followStatus);
    }

    private void onFollowClick(BaseViewHolder holder, TopicDetailBean data, android.view.View view) {
        listener.onFollowClick(view, holder, data);
    }

    @Override
    public void onClick(android.view.View v) {
        // Tapping the tab that is already selected does nothing. Example: hot is selected and new
        // is tapped, so hot is cleared, new is selected and onHeadTabNewClick fires; tapping new
        // again changes nothing.
        switch (v.getId()) {
            case R.id.layout_topic_detail_head_tab_hot_tv:
                if (!hotTab.isSelected()) {
                    newTab.setSelected(false);
                    hotTab.setSelected(true);
                    listener.onHeadTabHotClick(v);
                }
                break;
            case R.id.layout_topic_detail_head_tab_new_tv:
                if (!newTab.isSelected()) {
                    hotTab.setSelected(false);
                    newTab.setSelected(true);
                    listener.onHeadTabNewClick(v);
                }
                break;
            default:
                break;
        }
    }
}
