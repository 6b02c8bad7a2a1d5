package com.dravenix.lookface.ui.home.homepage;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravenix.base.bean.event.LoginSuccessEvent;
import com.dravenix.base.bean.event.LogoutSuccessEvent;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.lookface.R;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.ui.common.BaseFeedListFragment;
import com.dravenix.lookface.ui.common.bean.FeedItemBean;
import com.dravenix.lookface.ui.home.homepage.api.FeedListApi;
import com.dravenix.lookface.ui.home.homepage.bean.HomeFeedCommonListBean;
import com.dravenix.lookface.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base for home feed tabs: refresh reloads page 1, and loading more requests the next page after
 * the last item's page stamp.
 */
public abstract class HomePageSubPageBaseFragment extends BaseFeedListFragment implements OnLoadmoreListener, OnRefreshListener {

    @BindView(R.id.layout_home_page_common_subpage_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_home_page_common_subpage_refresh_srl)
    SmartRefreshLayout mRefreshLayout;
    private Unbinder unbinder;

    private FeedListApi feedRequester;
    private NetworkManager.NetworkListener<HomeFeedCommonListBean> refreshListener;
    private NetworkManager.NetworkListener<HomeFeedCommonListBean> loadMoreListener;
    /**
     * Reset to 1 on every refresh and advanced before each load-more request.
     */
    private int currentPage = 1;

    @Override
    protected void setupContent(View rootView, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, rootView);
        // Must exist before any request; the feed type comes from the subclass.
        feedRequester = new FeedListApi(getFeedType());
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        // 下拉刷新回调
        refreshListener = new NetworkManager.NetworkListener<HomeFeedCommonListBean>() {
            @Override
            public void onSuccess(HomeFeedCommonListBean data, String msg) {
                mRefreshLayout.finishRefresh();
                // A refresh replaces the list rather than merging into it.
                items.clear();
                adapter.notifyDataSetChanged();
                if (data != null && data.hasDatas()) {
                    setPageState(0);
                    insertFeedItems(0, data.list);
                    if (!data.hasNext) {
                        // 加载完毕
                        mRefreshLayout.finishLoadmoreWithNoMoreData();
                    } else {
                        mRefreshLayout.resetNoMoreData();
                    }
                } else {
                    // With no data the list stays empty and the server message is shown.
                    setPageState(3);
                    ToastUtils.showShortToast(msg);
                    mRefreshLayout.finishLoadmoreWithNoMoreData();
                }
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                mRefreshLayout.finishRefresh();
                ToastUtils.showShortToast(msg);
                // Existing items stay on screen; the page state changes only when nothing is
                // shown.
                if (items.isEmpty()) {
                    setPageState(2);
                }

            }
        };

        // 加载更多回调
        loadMoreListener = new NetworkManager.NetworkListener<HomeFeedCommonListBean>() {
            @Override
            public void onSuccess(HomeFeedCommonListBean data, String msg) {
                if (data != null && data.hasDatas()) {
                    if (data.hasNext) {
                        mRefreshLayout.finishLoadmore();
                    } else {
                        // 加载完成
                        mRefreshLayout.finishLoadmoreWithNoMoreData();
                    }
                    appendFeedItems(data.list);
                } else {
                    mRefreshLayout.finishLoadmoreWithNoMoreData();
                }
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                // Rolled back so the next attempt requests the same page again.
                currentPage--;
                mRefreshLayout.finishLoadmore(false);
                ToastUtils.showShortToast(msg);
            }
        };

    }

    @Override
    protected void onLazyLoad() {
        // Only an empty list triggers a load, so revisiting a filled tab keeps its items.
        if (items.isEmpty()) {
            // 如果没有数据，则在这里触发刷新动作
            setPageState(1);
            // Calls the refresh handler directly, which also reports a "refresh" statistic.
            onRefresh(mRefreshLayout);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected boolean isStartEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent eve) {
        // Both login and logout clear the feed and reload it.
        reloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutSuccessEvent(LogoutSuccessEvent eve) {
        reloadData();
    }

    private void reloadData() {
        items.clear();
        adapter.notifyDataSetChanged();
        mRefreshLayout.finishLoadmore();
        // Hidden pages are left empty here and load only when onLazyLoad next runs.
        if (getUserVisibleHint()) {
            onLazyLoad();
        }
    }

    @Override
    protected void onErrorViewClick() {
        // 触发刷新动作
        onLazyLoad();
    }

    protected abstract int getFeedType();

    /**
     * Both default to 0 and are sent with every feed request as its longitude and latitude;
     * subclasses may override them.
     */
    protected double getLongitude() {
        return 0;
    }

    protected double getLatitude() {
        return 0;
    }

    // 下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // 统计
        StatisticPageBean venueListStatisticPageBean = StatisticDataBuild.assemble(pageGroup, pageName, HomePageStatistics.MODULE_NAME, null, "refresh", null, null, null, null);
        StatisticManager.getInstance().report(venueListStatisticPageBean);

        currentPage = 1;
        feedRequester.requestFeedList(currentPage, null, getLongitude(), getLatitude(), refreshListener);
    }

    // 加载更多
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // With no items there is no page stamp, so the request is skipped.
        if (!items.isEmpty()) {
            // 统计
            StatisticPageBean venueListStatisticPageBean = StatisticDataBuild.assemble(pageGroup, pageName, HomePageStatistics.MODULE_NAME, null, "loadMore", null, null, null, null);
            StatisticManager.getInstance().report(venueListStatisticPageBean);

            currentPage += 1;
            // Assumes the last item is a FeedItemBean; its pageStamp marks where the next page
            // starts.
            FeedItemBean itemBean = (FeedItemBean) items.get(items.size() - 1);
            String pageStamp = itemBean.pageStamp;
            feedRequester.requestFeedList(currentPage, pageStamp, getLongitude(), getLatitude(), loadMoreListener);
        } else {
            mRefreshLayout.finishLoadmore();
        }
    }

}
