/*
 * MultiType binder for the feed row that holds recommended topics. It inflates the same
 * follow-or-topic layout as the user row but attaches no visibility listener. Each bind titles the
 * row, hides its show-all button and sets a new RcmdTopicAdapter over the bean's list. Card clicks
 * reach the listener given to the constructor through that adapter.
 */
package com.dravenix.lookface.ui.home.homepage.banner;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.common.widget.RcmdFollowOrTopicView;
import com.dravenix.lookface.ui.home.homepage.bean.HomeFeedRcmdTopicBean;
import com.dravenix.lookface.ui.home.homepage.bean.HomeFeedRcmdTopicListBean;

public class RcmdTopicItemBinder extends me.drakeet.multitype.ItemViewBinder {

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindTopicList((BaseViewHolder) holder, (HomeFeedRcmdTopicListBean) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createTopicViewHolder(inflater, parent);
    }

    /**
     * RcmdTopicAdapter calls this on every click without checking it, so it must be non-null.
     */
    OnTopicActionListener listener;

    public RcmdTopicItemBinder(OnTopicActionListener listener) {
        this.listener = listener;
    }

    protected BaseViewHolder createTopicViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new BaseViewHolder(inflater.inflate(R.layout.item_home_page_rcmd_follow_or_topic, parent, false));
    }

    protected void bindTopicList(BaseViewHolder holder, HomeFeedRcmdTopicListBean item) {
        RcmdFollowOrTopicView recyclerView = holder.getView(R.id.item_home_page_rcmd_follow_or_topic_view);
        recyclerView.setTitle("推荐话题");
        recyclerView.setShowAllBtn(false);
        // A fresh child adapter is made on each bind, so a recycled row shows only the new bean's
        // list.
        recyclerView.setAdapter(new RcmdTopicAdapter(this, R.layout.item_recommend_topic, item.list, holder));
    }

    public interface OnTopicActionListener {
        /**
         * type is 2001 for a card tap and 2002 for a follow tap.
         */
        void onItemAction(HomeFeedRcmdTopicBean feedBean, View clickView, int targetPositionBeforeAction, int holderPosition, int type);
    }
}
