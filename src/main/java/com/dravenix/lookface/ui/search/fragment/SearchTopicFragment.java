/*
 * Runs paged topic searches and shows the results in a pull-to-refresh list with an empty view.
 * search() stores the keyword and mode, resets pageIndex to 1 and calls loadData(). loadData()
 * sends the request for pageIndex through SearchDataManager, using the listener built in
 * initListener. That listener fills or clears the adapter, finishes the refresh and load-more
 * indicators and advances pageIndex, and it can call loadData() again. The refresh and load-more
 * gestures and the error view also use loadData(), so every request reads the shared pageIndex,
 * keyword, isLoadMore and fromRefresh.
 */
package com.dravenix.lookface.ui.search.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.ui.search.api.SearchDataManager;
import com.dravenix.lookface.ui.search.adapter.TopicResultAdapter;
import com.dravenix.lookface.ui.search.bean.SearchTopicBean;
import com.dravenix.lookface.ui.search.viewbean.SearchTopicViewBean;
import com.dravenix.lookface.util.CommonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

public class SearchTopicFragment extends BaseSearchFragment implements OnLoadmoreListener, OnRefreshListener {

    /**
     * The bound fields are package-visible because SearchTopicFragment_ViewBinding assigns and
     * clears them from outside this class.
     */
    @BindView(R.id.fragment_search_topic_refresh_srl)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.fragment_search_topic_list_recyclerView)
    RecyclerView mTopicRecyclerView;
    @BindView(R.id.fragment_search_topic_empty_view)
    View mEmptyView;
    @BindView(R.id.layout_search_empty_tv)
    TextView mEmptyTv;

    private TopicResultAdapter adapter;
    private Unbinder unbinder;
    /**
     * Page number, starting at 1, of the next request. search() and onRefresh reset it to 1, and
     * handleResult adds one after each response.
     */
    private int pageIndex = 1;
    /**
     * Starts empty, so loadData() run before any search takes the no-keyword branch and sends
     * nothing.
     */
    private String keyword = "";
    /**
     * Assigned only in initListener. Any request sent before that runs carries a null listener.
     */
    private NetworkManager.NetworkListener<SearchTopicBean> listener;
    /**
     * Set by the caller of search(). loadData() passes its negation as the first argument to
     * searchTopic. handleResult clears it when a first page comes back empty.
     */
    private boolean isLoadMore = false;
    /**
     * Set by both gestures and consumed by the next loadData() that has network.
     */
    private boolean fromRefresh = false;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_search_topic;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding has to come first, because setupAdapter, bindRefreshListeners and the empty text
        // all use the bound views.
        unbinder = ButterKnife.bind(this, view);
        setupAdapter();
        bindRefreshListeners();
        mEmptyTv.setText(R.string.search_topic_empty);
    }

    private void setupAdapter() {
        adapter = new TopicResultAdapter(getContext(), new ArrayList<>());
        mTopicRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mTopicRecyclerView.setAdapter(adapter);
    }

    private void bindRefreshListeners() {
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    public void search(String keyword, boolean isLoadMore) {
        this.keyword = keyword;
        // TextUtils.isEmpty counts null as empty as well. Such a keyword clears the list and hides
        // the empty view without a request, and it leaves pageIndex and isLoadMore as they were.
        if (TextUtils.isEmpty(keyword)) {
            adapter.clear();
            mEmptyView.setVisibility(View.GONE);
        } else {
            this.isLoadMore = isLoadMore;
            pageIndex = 1;
            adapter.setShowEmptyView(false);
            loadData();
        }
    }

    private void loadData() {
        // Ends any refresh indicator before branching, so a pull on an empty keyword or while
        // offline does not keep spinning.
        mSmartRefreshLayout.finishRefresh();
        if (TextUtils.isEmpty(keyword)) {
            adapter.clear();
            mEmptyView.setVisibility(View.GONE);
            if (CommonUtils.isNetworkAvailable()) {
                setPageState(0);
            }
        } else if (CommonUtils.isNetworkAvailable()) {
            // A pull-to-refresh shows its own indicator, so skip the loading page once
            if (!fromRefresh) {
                setPageState(1);
            } else {
                fromRefresh = false;
            }

            // Requests the current pageIndex. The page is only advanced when the listener gets a
            // response.
            SearchDataManager.getInstance().searchTopic(!isLoadMore, keyword, pageIndex, listener);
        } else {

            // Offline on the first page sets page state 2 and shows the network-failure toast. On
            // later pages only the refresh indicator is finished.
            if (pageIndex == 1) {
                setPageState(2);
                MToastUtils.showShortToast(App.getInstance(), App.getInstance().getString(R.string.TX_ERROR_CODE_NETWORK_FAIL));
            }
            mSmartRefreshLayout.finishRefresh();
        }

    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListener() {
        listener = new NetworkManager.NetworkListener<SearchTopicBean>() {
            @Override
            public void onSuccess(SearchTopicBean result, String message) {
                handleResult(result, message);
            }

            public void handleResult(SearchTopicBean result, String message) {
                // Clears the no-more-data mark before each response is judged, so a new search can
                // page again after an earlier one ran out.
                mSmartRefreshLayout.resetNoMoreData();
                mSmartRefreshLayout.finishRefresh();
                setPageState(0);
                if (isLoadMore) {
                    // First page in this mode: an empty result clears isLoadMore and searches
                    // again. Example: search("abc", true) returns an empty list, so loadData()
                    // sends searchTopic(true, "abc", 1, listener), and that response is handled by
                    // the else branch below.
                    if (pageIndex == 1) {
                        adapter.clear();
                        // No first-page results: search again with the flag cleared
                        if (result == null || result.getResultList() == null) {
                            isLoadMore = false;
                            pageIndex = 1;
                            adapter.setShowEmptyView(true);
                            loadData();
                            return;
                        }

                        if (result.getResultList() != null) {
                            if (result.getResultList().size() == 0) {
                                isLoadMore = false;
                                pageIndex = 1;
                                adapter.setShowEmptyView(true);
                                loadData();
                                return;
                            }

                        }

                        adapter.setShowEmptyView(false);
                        mEmptyView.setVisibility(View.GONE);
                        adapter.addBeans(SearchTopicViewBean.build(result.getResultList()));
                        mSmartRefreshLayout.finishLoadmore();
                        // After a first page with results, pageIndex goes from 1 to 2, so the next
                        // load-more asks for page 2.
                        pageIndex++;
                    } else {
                        adapter.setShowEmptyView(false);
                        if (result != null && result.getResultList() != null && result.getResultList().size() > 0) {
                            mEmptyView.setVisibility(View.GONE);
                            adapter.addBeans(SearchTopicViewBean.build(result.getResultList()));
                            mSmartRefreshLayout.finishLoadmore();
                        } else {
                            if (pageIndex == 1) {
                                mEmptyView.setVisibility(View.VISIBLE);
                            }
                            // A later page with no results marks the list as having no more data.
                            mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
                        }
                        // Advances even after an empty page.
                        pageIndex++;
                    }
                } else {
                    // Clears only for page 1, so later pages append to what is already listed.
                    if (pageIndex == 1) {
                        adapter.clear();
                    }

                    // A null result, a null list and an empty list are all treated as the end of
                    // paging. The empty view appears only when this was the first page.
                    if (result == null || result.getResultList() == null || result.getResultList().size() <= 0) {
                        if (pageIndex == 1) {
                            mEmptyView.setVisibility(View.VISIBLE);
                        }
                        mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
                    } else {
                        mEmptyView.setVisibility(View.GONE);
                        adapter.addBeans(SearchTopicViewBean.build(result.getResultList()));
                        mSmartRefreshLayout.finishLoadmore();
                    }

                    pageIndex++;
                }
            }

            @Override
            public void onFailure(NetworkException e, String errorMsg) {
                // Only a first-page failure sets page state 2. Both indicators are finished
                // because either gesture may have sent the request. pageIndex is not advanced, so
                // a retry asks for the same page.
                if (pageIndex == 1) {
                    setPageState(2);
                }
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadmore();
            }
        };
    }

    @Override
    protected void onErrorViewClick() {
        // Retries with the current keyword and pageIndex.
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets to page 1 and sets fromRefresh, so loadData() skips setPageState(1) while the
        // pull indicator shows.
        fromRefresh = true;
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Keeps pageIndex, so the request asks for the page after the last one handled.
        fromRefresh = true;
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // unbinder is null if initView never ran, so unbind is only called when it was set.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
