/*
 * Scrollable view that lists topics page by page from TopicApi.loadTopics, sending only the page
 * number. A request goes out only when UserSession reports a login, and after that through
 * load-more or the error view. The response handler re-enables load-more, clears the adapter while
 * page is 1, appends items, and advances page. initListener must set networkListener before
 * initDatas or onLoadmore triggers a request.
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
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.lookface.view.scroll.BaseScrollableView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

public class MyAttentionFragment extends BaseScrollableView implements  OnLoadmoreListener {
    @BindView(R.id.fragment_my_attention_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.fragment_my_attention_refresh_srl)
    SmartRefreshLayout mSmartRefreshLayout;

    Unbinder unbinder;
    private MLogWriter logger = new MLogWriter(this.getClass().getSimpleName());
    private TopicAdapter adapter;
    /**
     * Starts at 1; every non-null response advances it, even one with an empty list.
     */
    private int page = 1;
    private NetworkManager.NetworkListener<TopicBean> networkListener;
    private boolean hasMore;
    public MyAttentionFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_my_attention;
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, contentView);
        // Passes 0 as the third TopicAdapter argument, where AllTopicFragment passes 1.
        adapter = new TopicAdapter(new ArrayList<>(), getContext(), 0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setOnLoadmoreListener(this);

        networkListener = new NetworkManager.NetworkListener<TopicBean>() {

            @Override
            public void onSuccess(TopicBean result, String showMessage) {
                handleResult(result,showMessage);
            }

            public void handleResult(TopicBean result, String showMessage) {
                // A response after onDestroyView finds mSmartRefreshLayout nulled by unbind and is
                // dropped.
                if (mSmartRefreshLayout == null) {
                    return;
                }
                setPageState(0);
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadmore();
                setPageState(0);
                handleTopicBean(result);
            }

            @Override
            public void onFailure(NetworkException e, String errorMsg) {
                logger.e("onFailure = " + errorMsg);
                if (mSmartRefreshLayout == null) {
                    return;
                }
                setPageState(0);
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadmore();
                showErrorOnFirstPage();
            }
        };
    }

    /**
     * Marks the pending load-more as failed; state 2 replaces the list only when no page has
     * loaded yet.
     */
    private void showErrorOnFirstPage() {
        setPageState(0);
        mSmartRefreshLayout.finishLoadmore(false);
        if (page == 1) {
            setPageState(2);
        }
    }

    @Override
    protected void onErrorViewClick() {
        setPageState(0);
        requestTopics();
    }

    private void handleTopicBean(TopicBean result) {
        setPageState(0);
        // Runs on every handled response, so load-more is usable again after any reply, including
        // a null result.
        mSmartRefreshLayout.setEnableLoadmore(true);
        if (result != null) {
            // 如果还有分页
            if (result.getPager() != null) {
                hasMore = result.getPager().isHasMore();
                if (hasMore) {
                    mSmartRefreshLayout.finishLoadmore();
                } else {
                    mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
                }
            }
            // 清除旧数据
            if(page == 1) {
                adapter.clearTopics();
            }
            if (result.getList() != null && !result.getList().isEmpty()) {
                adapter.appendTopics(result.getList());
            } else {
                if (page == 1) {
                    setPageState(3);
                }
            }
            // Example: page 1 returns an empty list, so state 3 is set and page becomes 2; the
            // next load-more then asks for page 2. A null result skips this and leaves page at 1.
            page++;
        } else {
            if (page == 1) {
                setPageState(3);
            }
        }
    }

    @Override
    protected void initDatas() {
        // Logged-out users get only a long toast: no page state is set and no request is sent.
        if(!UserSession.isLoggedIn()) {
            ToastUtils.showLongToast("需要登录");
        }else{
            setPageState(1);
            requestTopics();
        }
    }

    private void requestTopics(){
        TopicApi.getInstance().loadTopics(String.valueOf(page), networkListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onLoadmore(RefreshLayout handler) {
        // Requests at once, with no offline check before it.
        requestTopics();
    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

}
