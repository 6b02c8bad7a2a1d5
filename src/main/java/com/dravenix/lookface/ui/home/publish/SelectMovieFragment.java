/*
 * Shows a movie picker list that starts with hot movies and switches to paged keyword search
 * results, and it reports when each row is shown or disappears. The search method, called by the
 * base search screen, does one of two things: for an empty keyword it requests hot movies, and
 * otherwise it goes back to page one and requests search results. Pull-to-refresh and load-more
 * send the same search request, using the shared keyword and pageIndex. Two network listeners
 * built in initListener fill the adapter and update the refresh layout. Both return early once
 * onDestroy has unbound the views, because unbinding sets mSmartRefreshLayout to null.
 */
package com.dravenix.lookface.ui.home.publish;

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
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.ui.common.widget.layout.VisibilityListenerAdapter;
import com.dravenix.lookface.ui.home.publish.api.MovieSearchRepository;
import com.dravenix.lookface.ui.home.publish.adapter.SearchMovieAdapter;
import com.dravenix.lookface.ui.home.publish.bean.HotPlayMovieBean;
import com.dravenix.lookface.ui.home.publish.bean.SearchMovieResultBean;
import com.dravenix.lookface.ui.home.publish.bean.SearchResultBeanNew;
import com.dravenix.lookface.ui.search.fragment.BaseSearchFragment;
import com.dravenix.lookface.util.CommonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：搜索电影列表
 */
public class SelectMovieFragment extends BaseSearchFragment implements SearchMovieAdapter.ItemActionListener,
        com.scwang.smartrefresh.layout.listener.OnLoadmoreListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    //region View
    @BindView(R.id.fragment_search_film_list_recyclerView)
    RecyclerView mFilmRecyclerView;
    @BindView(R.id.fragment_search_film_refresh_srl)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.fragment_search_film_empty_view)
    View mEmptyView;
    @BindView(R.id.layout_search_empty_tv)
    TextView mEmptyTv;
    //endregion

    private Unbinder unbinder;

    /**
     * Next page to request. A new search or a refresh sets it back to 1, and it goes up by one
     * after each non-empty page of results.
     */
    private int pageIndex = 1;
    /**
     * Current search text. An empty value means the hot-movie list is shown, and the hot-movie
     * listener drops responses once this is non-empty.
     */
    private String keyword = "";
    private SearchMovieAdapter movieAdapter;
    /**
     * Kept so that onErrorViewClick can repeat the last search call with the same arguments.
     */
    private boolean isInputChanged = false;
    //是否发生加载更多行为
    private boolean isLoadingMore = false;

    private NetworkManager.NetworkListener<SearchResultBeanNew> searchListener;

    private NetworkManager.NetworkListener<HotPlayMovieBean> hotMovieListener;

    @Override
    protected int getLayoutId() {
        // pageName is set here because setupRecyclerView later passes it to the adapter for
        // statistics reporting.
        pageName = "FacialReviewSearchMovie";
        statisticsEnabled = true;
        return R.layout.frag_search_film;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);

        setupRecyclerView();
        setupRefreshLayout();

        mEmptyTv.setText(R.string.search_film_empty);
    }

    private void setupRecyclerView() {
        // The adapter starts empty; rows are added through addResults and removed through
        // clearResults.
        movieAdapter = new SearchMovieAdapter(new ArrayList<SearchMovieResultBean>(), getContext(), this, pageName);
        mFilmRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mFilmRecyclerView.setAdapter(movieAdapter);
    }

    private void setupRefreshLayout() {
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    public void search(String keyword, boolean isInputChanged) {
        this.keyword = keyword;
        // An empty keyword drops any search rows and hides the empty view before hot movies are
        // requested, so the hot list is appended to an empty adapter.
        if (TextUtils.isEmpty(keyword)) {
            movieAdapter.clearResults();
            mEmptyView.setVisibility(View.GONE);
            if (CommonUtils.isNetworkAvailable()) {
                setPageState(1);
                requestHotMovies();
            } else {
                MToastUtils.showShortToast(App.getInstance(), R.string.TX_ERROR_CODE_NETWORK_FAIL);
            }
        } else {
            // A new keyword always starts again at page one, so the offline branch below always
            // sees pageIndex 1 and shows state 2 with a toast.
            pageIndex = 1;
            this.isInputChanged = isInputChanged;
            if (CommonUtils.isNetworkAvailable()) {
                // If a refresh or load-more ran before this search, isLoadingMore skips the
                // full-page loading state this one time and is then cleared.
                if (!isLoadingMore) {
                    setPageState(1);
                }
                isLoadingMore = false;
                requestSearchMovies();
            } else {
                if (pageIndex == 1) {
                    setPageState(2);
                    MToastUtils.showShortToast(App.getInstance(), R.string.TX_ERROR_CODE_NETWORK_FAIL);
                }

                // Ends any pull-to-refresh animation that may still be running, since no request
                // is sent.
                mSmartRefreshLayout.finishRefresh();
            }
        }
    }

    /**
     * 请求热映电影
     */
    private void requestHotMovies() {
        if (CommonUtils.isNetworkAvailable()) {
            MovieSearchRepository.getInstance().getHotMovies(hotMovieListener);
        } else {
            setPageState(2);
            MToastUtils.showShortToast(App.getInstance(), R.string.TX_ERROR_CODE_NETWORK_FAIL);
        }
    }

    /**
     * 请求电影数据。若关键字为空，直接清除当前数据，且隐藏EmptyView
     */
    private void requestSearchMovies() {
        if (TextUtils.isEmpty(keyword)) {
            movieAdapter.clearResults();
            mEmptyView.setVisibility(View.GONE);
        } else {
            // Sends the page held in pageIndex. The answer arrives in searchListener, which passes
            // it to handleSearchResult.
            MovieSearchRepository.getInstance().searchMovies(1, keyword, pageIndex, searchListener);
        }
    }

    @Override
    protected void onErrorViewClick() {
        search(keyword, isInputChanged);
    }

    @Override
    protected void initListener() {
        searchListener = new NetworkManager.NetworkListener<SearchResultBeanNew>() {

            @Override
            public void onSuccess(SearchResultBeanNew result, String showMsg) {
                // The bound views are null after onDestroy unbinds them, so a late response is
                // ignored.
                if (mSmartRefreshLayout == null) {
                    return;
                }
                setPageState(0);
                // Marks the list as search results rather than recommendations.
                movieAdapter.setRecommended(false);
                handleSearchResult(result);
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                if (mSmartRefreshLayout == null) {
                    return;
                }
                // Only a failed first page switches to state 2. A failed later page keeps the rows
                // already shown and just stops the refresh and load-more animations.
                if (pageIndex == 1) {
                    setPageState(2);
                }

                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadmore();
            }
        };

        hotMovieListener = new NetworkManager.NetworkListener<HotPlayMovieBean>() {
            @Override
            public void onSuccess(HotPlayMovieBean hot, String showMsg) {
                // A hot-movie response that arrives after the user has typed a keyword is dropped,
                // so it cannot mix into the search results.
                if (mSmartRefreshLayout == null || !TextUtils.isEmpty(keyword)) {
                    return;
                }
                setPageState(0);
                // Clears any no-more-data state left over from an earlier search.
                mSmartRefreshLayout.resetNoMoreData();
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadmore();

                if (hot == null) {
                    return;
                }
                List<HotPlayMovieBean.MovieBean> list = hot.getMs();

                if (null != movieAdapter) {
                    // Marks the rows as recommended before they are appended.
                    movieAdapter.setRecommended(true);
                    List<SearchMovieResultBean> dataList = SearchMovieResultBean.buildHotMovieList(list);
                    movieAdapter.addResults(dataList);
                }
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                if (mSmartRefreshLayout == null) {
                    return;
                }
                setPageState(2);
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadmore();
            }
        };
    }

    private void handleSearchResult(SearchResultBeanNew searchResult) {
        // Finishes the refresh and resets no-more-data first; the load-more state is then set
        // again from this page's count.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.resetNoMoreData();
        if (searchResult != null) {
            // Page one replaces the list, and later pages append to it.
            if (pageIndex == 1) {
                movieAdapter.clearResults();
            }

            List<SearchMovieResultBean> resultMovies = searchResult.getMovies();
            int total = searchResult.getMoviesCount();
            if (resultMovies != null && resultMovies.size() > 0) {
                movieAdapter.addResults(resultMovies);
                mEmptyView.setVisibility(View.GONE);

                // More pages exist while the server total is larger than the adapter's item count.
                // With a total of 25 and pages of 10, pages one and two leave load-more open, and
                // page three, which brings the count to 25, marks no more data.
                if (total > movieAdapter.getItemCount()) {
                    mSmartRefreshLayout.finishLoadmore();
                } else {
                    mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
                }

                // Only advances after a non-empty page, so an empty or failed load-more asks for
                // the same page again.
                pageIndex++;
            } else {
                showEmptyView();
            }

        } else {
            showEmptyView();
        }
    }

    private void showEmptyView() {
        mSmartRefreshLayout.finishLoadmore();
        // The empty view appears only when the first page is empty; an empty later page leaves the
        // current rows visible.
        if (pageIndex == 1) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initDatas() {
        // The first load shows hot movies, the same as a search with an empty keyword, but without
        // clearing the adapter, which is still empty here.
        if (CommonUtils.isNetworkAvailable()) {
            setPageState(1);
            requestHotMovies();
        } else {
            MToastUtils.showShortToast(App.getInstance(), R.string.TX_ERROR_CODE_NETWORK_FAIL);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unbinding sets the bound views to null, and the network listeners check for that before
        // touching them.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // With no keyword there is nothing to page through, so both refresh animations are ended
        // right away.
        if (TextUtils.isEmpty(keyword)) {
            mSmartRefreshLayout.finishLoadmore();
            mSmartRefreshLayout.finishRefresh();
        } else {
            // Refresh reloads page one of the current keyword by calling requestSearchMovies
            // directly rather than going through search.
            pageIndex = 1;
            isLoadingMore = true;
            requestSearchMovies();
        }
    }

    @Override
    public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        if (TextUtils.isEmpty(keyword)) {
            mSmartRefreshLayout.finishLoadmore();
        } else {
            if (CommonUtils.isNetworkAvailable()) {
                isLoadingMore = true;
                // Requests pageIndex as last advanced by handleSearchResult, so each load-more
                // fetches the next page.
                requestSearchMovies();
            } else {
                mSmartRefreshLayout.finishLoadmore();
                MToastUtils.showShortToast(App.getInstance(), R.string.TX_ERROR_CODE_NETWORK_FAIL);
            }
        }
    }

    @Override
    public void onItemAction(boolean show, VisibilityListenerAdapter.PositionData data, boolean isRecommendedMovie) {
        String action = show ? "show" : "disappear";
        HashMap<String, String> map = new HashMap<>();
        // ext1 is the position counted from 1, so the row at adapter position 0 is reported as 1.
        String ext1 = String.valueOf(data.position + 1);
        Object dataObj = data.data;
        // Only movie rows are reported. The event name is movieCommend for recommended rows and
        // movieList for the rest.
        if (dataObj != null && dataObj instanceof SearchMovieResultBean) {
            map.put("movieID", String.valueOf(((SearchMovieResultBean) dataObj).getMovieId()));
            StatisticManager.getInstance().report(buildStatisticBean(isRecommendedMovie ? "movieCommend" : "movieList"
                    , null, action, ext1, "", "", map));
        }
    }
}
