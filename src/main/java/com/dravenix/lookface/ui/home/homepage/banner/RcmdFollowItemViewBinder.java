/*
 * MultiType binder for the feed row that holds recommended users. Creating a row inflates the
 * shared follow-or-topic layout and, when the root is a RcmdFollowOrTopicView, attaches a
 * visibility adapter that reports attach and detach to the action listener. Binding writes the
 * row's bean and position into that adapter's PositionData, titles the row, hides its show-all
 * button and sets a new RcmdFollowAdapter over the bean's list. Card actions reach the same
 * listener through that child adapter.
 */
package com.dravenix.lookface.ui.home.homepage.banner;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.common.widget.RcmdFollowOrTopicView;
import com.dravenix.lookface.ui.common.widget.layout.VisibilityListenerAdapter;
import com.dravenix.lookface.ui.home.homepage.bean.HomeFeedRcmdFollowBean;
import com.dravenix.lookface.ui.home.homepage.bean.HomeFeedRcmdFollowListBean;

public class RcmdFollowItemViewBinder extends me.drakeet.multitype.ItemViewBinder {


    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindFollowList((BaseViewHolder) holder, (HomeFeedRcmdFollowListBean) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createFollowViewHolder(inflater, parent);
    }

    /**
     * The listener must be non-null for the visibility and click callbacks, which call it
     * directly. Only bindFollowList checks it before use.
     */
    RcmdFollowItemViewBinder.OnFollowActionListener listener;

    public RcmdFollowItemViewBinder(RcmdFollowItemViewBinder.OnFollowActionListener listener) {
        this.listener = listener;
    }

    protected BaseViewHolder createFollowViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_home_page_rcmd_follow_or_topic, parent, false);
        //绑定onVisibility
        if (view instanceof RcmdFollowOrTopicView) {
            ((RcmdFollowOrTopicView) view).setOnVisibilityListener(new VisibilityListenerAdapter(new VisibilityListenerAdapter.PositionData()) {
                @Override
                protected void onItemAttached(PositionData item) {
                    // Attach reports seen as true, and detach below reports false.
                    RcmdFollowItemViewBinder.this.listener.onVisibilityChanged(true, item);
                }

                @Override
                protected void onItemDetached(PositionData item) {
                    RcmdFollowItemViewBinder.this.listener.onVisibilityChanged(false, item);
                }
            });
        }
        return new BaseViewHolder(view);
    }

    /**
     * This runs on every bind, so the PositionData of a recycled row is overwritten with this bean
     * and position before its list is rebuilt.
     */
    protected void bindFollowList(BaseViewHolder holder, HomeFeedRcmdFollowListBean bean) {
        //绑定中间层
        if (holder.itemView instanceof RcmdFollowOrTopicView && listener != null) {
            ((VisibilityListenerAdapter) ((RcmdFollowOrTopicView) holder.itemView).getOnVisibilityListener()).item.data = bean;
            ((VisibilityListenerAdapter) ((RcmdFollowOrTopicView) holder.itemView).getOnVisibilityListener()).item.position = holder.getAdapterPosition();
        }
        //布置数据
        RcmdFollowOrTopicView recyclerView = holder.getView(R.id.item_home_page_rcmd_follow_or_topic_view);
        recyclerView.setTitle("推荐关注");
        recyclerView.setShowAllBtn(false);
        // A fresh child adapter is made on each bind, tied to this binder for its listener and to
        // the row holder for positions.
        recyclerView.setAdapter(new RcmdFollowAdapter(this, R.layout.item_recommend_focus, bean.list, holder));
    }


    public interface OnFollowActionListener {

        void onVisibilityChanged(boolean seen, VisibilityListenerAdapter.PositionData item);

        /**
         * type is 2001 for a card tap or 2002 for a follow tap, as sent by RcmdFollowAdapter.
         */
        void onItemAction(HomeFeedRcmdFollowBean feedBean, View clickView, int targetPositionBeforeAction, int holderPosition, int type);
    }
}
