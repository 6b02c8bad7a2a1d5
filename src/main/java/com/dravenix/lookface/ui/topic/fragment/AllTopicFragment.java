/*
 * Scrollable view that lists topics page by page from TopicApi.loadTopicsByTag, sending the
 * current page number and the query tag returned by the previous response. Pull-to-refresh is off,
 * so only the load-more gesture or the error view asks for the next page. The shared fields page,
 * queryTag and hasMore are advanced only inside the response handling. initListener must create
 * networkListener before initDatas calls requestTopics, since every request passes that listener.
 */
package com.dravenix.lookface.ui.topic.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MLogWriter;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.topic.adapter.TopicAdapter;
import com.dravenix.lookface.ui.topic.api.TopicApi;
import com.dravenix.lookface.ui.topic.bean.TopicBean;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.view.scroll.BaseScrollableView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

public class AllTopicFragment extends BaseScrollableView implements OnLoadmoreListener {

    @BindView(R.id.fragment_all_topic_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.fragment_all_topic_refresh_srl)
    SmartRefreshLayout mSmartRefreshLayout;

    Unbinder unbinder;
    MLogWriter logger = new MLogWriter(this.getClass().getSimpleName());
    TopicAdapter adapter;
    /**
     * Starts at 1 and grows only after a response with a non-empty list, so a failed or empty
     * request repeats the same page. While it is 1, responses clear the adapter and empty or
     * failed results change the page state.
     */
    int page = 1;
    private NetworkManager.NetworkListener<TopicBean> networkListener;
    private boolean hasMore;
    /**
     * Empty before the first response; each response carrying a pager replaces it, and the next
     * request sends it back.
     */
    private String queryTag = "";
    public AllTopicFragment() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_all_topic;
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, contentView);
        adapter = new TopicAdapter(new ArrayList<>(), getContext(), 1);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setOnLoadmoreListener(this);

        networkListener = new NetworkManager.NetworkListener<TopicBean>() {

            @Override
            public void onSuccess(TopicBean result, String showMessage) {
                // After onDestroyView the binding nulls mSmartRefreshLayout, so a late response is
                // dropped here instead of touching released views.
                if (mSmartRefreshLayout == null || getActivity() == null) {
                    return;
                }
                handleResult(result, showMessage);
            }

            public void handleResult(TopicBean result, String showMessage) {
                setPageState(0);
                // 清除旧数据
                if(page == 1) {
                    adapter.clearTopics();
                }
                // finishLoadmore runs first; handleTopicBean may then switch to
                // finishLoadmoreWithNoMoreData when the pager says nothing is left.
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadmore();
                handleTopicBean(result);

            }

            @Override
            public void onFailure(NetworkException e, String errorMsg) {
                logger.e("onFailure = " + errorMsg);
                if (mSmartRefreshLayout == null || getActivity() == null) {
                    return;
                }
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadmore();
                setPageState(0);
                // Only this step is posted through runOnUiThread; the calls above it run on the
                // thread that delivered the callback.
                getActivity().runOnUiThread(() -> showErrorOnFirstPage());
            }
        };
    }

    /**
     * A failure on a later page keeps the items already shown; state 2 is set only while page is
     * still 1.
     */
    final void showErrorOnFirstPage() {
        if (page == 1) {
            setPageState(2);
        }
    }

    /**
     * Example: page 1 returns a pager with hasMore true and 20 items, so they are appended and
     * page becomes 2. If page 2 then returns an empty list, nothing changes and page stays 2. A
     * null result or empty list on page 1 sets state 3.
     */
    private void handleTopicBean(TopicBean result) {
        if (result != null) {
            // 如果还有分页
            if (result.getPager() != null) {
                hasMore = result.getPager().isHasMore();
                queryTag = result.getPager().getQueryTag();
                if (hasMore) {
                    mSmartRefreshLayout.finishLoadmore();
                } else {
                    mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
                }
            }

            if (result.getList() != null && !result.getList().isEmpty()) {
                adapter.appendTopics(result.getList());
                page++;
            } else {
                if (page == 1) {
                    setPageState(3);
                }
            }
        } else {
            if (page == 1) {
                setPageState(3);
            }
        }
    }

    @Override
    protected void onErrorViewClick() {
        setPageState(0);
        requestTopics();
    }

    @Override
    protected void initDatas() {
        // State 1 is set only here, before the first request.
        setPageState(1);
        requestTopics();
    }

    private void requestTopics() {
        TopicApi.getInstance().loadTopicsByTag(String.valueOf(page),queryTag, networkListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which the listener's null checks rely on.
        unbinder.unbind();
    }

    @Override
    public void onLoadmore(RefreshLayout handler) {
        // When offline, f(false) is called and no request is sent.
        if (CommonUtils.showNetworkErrorIfOffline()) {
            mSmartRefreshLayout.finishLoadmore(false);
            return;
        }
        requestTopics();
    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

}
