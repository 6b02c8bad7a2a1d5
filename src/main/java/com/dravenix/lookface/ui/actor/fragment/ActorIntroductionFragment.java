/*
 * Shows a paged three-column grid of entries fetched with ActorApi.loadMovies. The first page is
 * requested once, on the first lazy load, and each later page on load-more, since pull-to-refresh
 * is switched off. Every response goes through the listener built in initListener, and requestData
 * passes that field along, so the listener must exist before the first request. Each non-empty
 * page is added both to the local items list and to the adapter. The local list only serves to
 * compare against the total count carried by the first entry of the response.
 */
package com.dravenix.lookface.ui.actor.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.luck.picture.lib.tools.ScreenUtils;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.recyclerview.decoration.GridOffsetsItemDecoration;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.actor.adapter.ActorIntroductionAdapter;
import com.dravenix.lookface.ui.actor.api.ActorApi;
import com.dravenix.lookface.ui.actor.bean.ActorIntroduction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ActorIntroductionFragment extends ActorBaseFragment implements OnLoadmoreListener {
    private Unbinder unbinder;
    @BindView(R.id.fragment_actor_introduction_refresh_srl)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.fragment_actor_introduction_list_recyclerView)
    RecyclerView mRecyclerView;
    private ActorIntroductionAdapter adapter;
    /**
     * One-based page sent with each request. It moves forward only after a non-empty page that
     * leaves more data, so a failed or empty load asks for the same page again.
     */
    private int page = 1;

    private List<ActorIntroduction.ListBean> items = new ArrayList<>();
    //网络请求监听
    private NetworkManager.NetworkListener<ActorIntroduction> listener;
    /**
     * Makes onLazyLoad start the first request only once per fragment instance.
     */
    private boolean firstLoad = true;

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_actordetail_introduction;
    }

    @Override
    protected void initView(View view, Bundle bundle) {
        // Set before setupRecyclerView because the adapter is built with pageName.
        pageName = "filmographies";//页面Id
        this.statisticsEnabled = true;
        unbinder = ButterKnife.bind(this, view);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setOnLoadmoreListener(this);
        adapter = new ActorIntroductionAdapter(pageName, pageGroup, new ArrayList<>(), getContext());
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        GridOffsetsItemDecoration gridOffsetsItemDecoration = new GridOffsetsItemDecoration(1);
        // The same 6 dp gap is used vertically and horizontally, converted to pixels for the
        // screen density.
        gridOffsetsItemDecoration.setVerticalItemOffsets(ScreenUtils.dip2px(mActivity, 6.0F));
        gridOffsetsItemDecoration.setHorizontalItemOffsets(ScreenUtils.dip2px(mActivity, 6.0F));
        mRecyclerView.addItemDecoration(gridOffsetsItemDecoration);
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setOnLoadmoreListener(this);
        listener = new NetworkManager.NetworkListener<ActorIntroduction>() {
            @Override
            public void onSuccess(ActorIntroduction result, String showMsg) {
                handleResult(result, showMsg);
            }

            public void handleResult(ActorIntroduction result, String showMsg) {
                finishRefreshing();
                // A null result, a null list or an empty list all go to the empty state instead.
                if (result != null && result.getList() != null && result.getList().size() > 0) {
                    items.addAll(result.getList());
                    appendItems(result.getList());
                    ActorIntroduction.ListBean bean = result.getList().get(0);
                    // Completion is judged from the total count on the first entry. With a total
                    // of 25 and pages of 12, items grows to 12, 24 and then 25, so page goes 1, 2,
                    // 3. The third response then ends load-more, and page stays 3.
                    if (items.size() >= bean.getTotalCount() && mSmartRefreshLayout != null) {
                        mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
                        mSmartRefreshLayout.setLoadmoreFinished(true);
                    } else {
                        page++;
                    }
                } else {
                    // An empty reply after the first page changes nothing on screen, since
                    // finishRefreshing has already stopped the load-more spinner.
                    showEmptyState();
                }

            }

            @Override
            public void onFailure(NetworkException e, String errorMsg) {
                // Past the first page the loaded grid stays, and the next load-more retries the
                // same page.
                finishRefreshing();
                showErrorState();
            }
        };
    }

    private void setPageBackground() {
        mPageStateController.setBackgroundResource(R.color.color_161514);
    }

    private void showErrorState() {
        if (page == 1) {
            setPageBackground();
            setPageState(2);
        }
    }

    private void showEmptyState() {
        if (page == 1) {
            setPageBackground();
            setPageState(3);
        }
    }

    private void finishRefreshing() {
        setPageState(0);
        // The layout can already be null here when a reply arrives after onDestroyView has unbound
        // the views.
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadmore();
        }
    }

    private void appendItems(List<ActorIntroduction.ListBean> items) {
        adapter.appendItems(items);
    }

    @Override
    protected void onLazyLoad() {
        if (firstLoad) {
            firstLoad = false;
            // This page state stays until finishRefreshing resets it when the first reply or
            // failure arrives.
            setPageBackground();
            setPageState(1);
            requestData();
        }
    }


    @Override
    protected void onErrorViewClick() {
        // Retries with the current page, which a failure never advances.
        setPageState(0);
        requestData();
    }

    private void requestData() {
        ActorApi.getInstance().loadMovies(String.valueOf(page), listener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // page was already advanced in handleResult, so this asks for the next one.
        requestData();
    }
}
