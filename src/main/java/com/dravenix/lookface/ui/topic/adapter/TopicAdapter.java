/*
 * Shows topics in a RecyclerView. Each row gets a rounded square image, a title, an introduction,
 * a formatted discussion count and a follow icon. The adapter keeps its own list: the constructor
 * fills it, appendTopics adds to it, clearTopics empties it, and appendTopics and clearTopics then
 * call notifyDataSetChanged. onCreateViewHolder and onBindViewHolder hand off to newViewHolder and
 * bindItem. Tapping a row opens the topic detail screen. Tapping the follow icon asks TopicApi to
 * toggle the follow state, then sets the row's flag from the reply.
 */
package com.dravenix.lookface.ui.topic.adapter;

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
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MLogWriter;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.topic.api.TopicApi;
import com.dravenix.lookface.ui.topic.bean.ResultBean;
import com.dravenix.lookface.ui.topic.bean.TopicBean;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflation, image loading, string resources and navigation, so it must stay valid
     * while the list is shown.
     */
    private Context context;
    private final LayoutInflater inflater;
    private MLogWriter logger = new MLogWriter(getClass().getSimpleName());
    /**
     * The adapter's own list. The constructor and appendTopics copy entries into it, so later
     * changes to a caller's list do not change what is shown.
     */
    private List<TopicBean.ListBean> topics = new ArrayList<>();
    /**
     * Set once per adapter. Mode 0 hides the follow icon on every row, and any other value shows
     * it with a followed or not-followed image.
     */
    private int mode;

    public TopicAdapter(List<TopicBean.ListBean> topics, Context context, int mode) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // A null or empty list leaves the adapter with zero items.
        if (topics != null && !topics.isEmpty()) {
            this.topics.addAll(topics);
        }
        this.mode = mode;
    }

    public ViewHolder newViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_topic, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * A null entry binds nothing, so a recycled row would keep the content it showed before.
     */
    public void bindItem(final ViewHolder holder, int position) {
        final TopicBean.ListBean bean = topics.get(position);
        if (bean != null) {
            // The 140 dp size is converted to pixels so the image request matches the row's square
            // image.
            int size = MScreenUtils.dp2px(context, 140);
            ImageHelper.with(context, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .override(size,size)
                    .placeholder(R.drawable.default_image_194x194)
                    .roundedCorners(MScreenUtils.dp2px(context, 10), 0, RoundedCornersTransformation.CornerType.ALL)
                    .view(holder.itemTopicIv)
                    .load(bean.getTopicImage())
                    .showload();
            CommonUtils.setTextOrEmpty(holder.itemTopicTitleTv, bean.getTopicTitle());
            CommonUtils.setTextOrEmpty(holder.itemTopicDescTv, bean.getTopicIntroduction());
            // 话题列表，不显示关注/取消
            if (mode == 0) {
                holder.itemTopicAttentionIv.setVisibility(View.GONE);
            } else {
                holder.itemTopicAttentionIv.setImageResource(bean.isFollowStaus() ? R.drawable.topic_attention : R.drawable.topic_no_attention);
            }
            // The discussion count is put into the topic_dynamic format string before it is shown.
            String dynamicStr = String.format(context.getResources().getString(R.string.topic_dynamic), bean.getDiscussCount());
            CommonUtils.setTextOrEmpty(holder.itemTopicCountTv, dynamicStr);
            // The listeners are set again on every bind, replacing any left on a recycled row, so
            // a tap always acts on the bean now at this position.
            holder.itemView.setOnClickListener(view -> onItemClick(bean, view));
            holder.itemTopicAttentionIv.setOnClickListener(view -> onFollowClick(bean, view));
        }

    }

    private void onItemClick(TopicBean.ListBean bean, View view) {
        ActivityNavigator.openTopicDetail(context, bean.getTopicId());
    }

    private void onFollowClick(TopicBean.ListBean bean, View view) {
        // The request carries the opposite of the current flag; the bean itself is not changed
        // until a successful reply arrives.
        TopicApi.getInstance().followTopic(String.valueOf(bean.getTopicId()), !bean.isFollowStaus(), new NetworkManager.NetworkListener<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data, String memo) {
                // The flag is flipped here first. A status of 1 or 2 then sets it explicitly to
                // followed or not followed. Any other status restores the previous flag and shows
                // the server message.
                bean.setFollowStaus(!bean.isFollowStaus());
                TopicAdapter.this.notifyDataSetChanged();
                // With a null reply the flipped flag stays as it is.
                if (data != null) {
                    // Example: the flag is false and the row is tapped, so the flip makes it true;
                    // status 1 keeps it true, status 2 sets it false, and any other status flips
                    // it back to false and shows the message.
                    switch (data.getStatus()) {
                        case 1:
                            bean.setFollowStaus(true);
                            TopicAdapter.this.notifyDataSetChanged();
                            break;
                        case 2:
                            bean.setFollowStaus(false);
                            TopicAdapter.this.notifyDataSetChanged();
                            break;
                        default:
                            bean.setFollowStaus(!bean.isFollowStaus());
                            TopicAdapter.this.notifyDataSetChanged();
                            ToastUtils.showShortToast(data.getMsg());
                            break;
                    }
                }
            }

            @Override
            public void onFailure(NetworkException e, String memo) {
                // A failure only logs; the flag and the row stay unchanged.
                logger.e("networkException " + memo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    /**
     * A null or empty collection adds nothing and triggers no refresh.
     */
    public void appendTopics(Collection<TopicBean.ListBean> topics) {
        if (topics != null && !topics.isEmpty()) {
            this.topics.addAll(topics);
            notifyDataSetChanged();
        }
    }

    public void clearTopics() {
        this.topics.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because every holder this adapter creates comes from newViewHolder.
        bindItem((ViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return newViewHolder(viewGroup, viewType);
    }

    /**
     * ButterKnife.bind fills the annotated fields from the row view, so they are non-null once the
     * constructor returns.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_topic_iv)
        ImageView itemTopicIv;//背景
        @BindView(R.id.item_topic_title_tv)
        TextView itemTopicTitleTv;//话题标题
        @BindView(R.id.item_topic_desc_tv)
        TextView itemTopicDescTv;//话题描述
        @BindView(R.id.item_topic_count_tv)
        TextView itemTopicCountTv;//动态数目
        @BindView(R.id.item_topic_attention_iv)
        ImageView itemTopicAttentionIv;//关注

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
