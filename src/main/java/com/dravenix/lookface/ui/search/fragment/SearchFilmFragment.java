/*
 * Shows movie results for a search keyword in a pull-to-refresh list and chooses among three
 * requests: hot movies when the keyword is empty, paged full search when loadMore is true, and
 * unpaged suggestions otherwise. search() resets state and starts a request, and the three
 * listeners built in initListener() receive the answers. They hand them to showMovieResults() or
 * showSuggestions(), which fill the adapter and set the refresh layout's load-more state. The
 * fields page, keyword, loadMore and refreshRequested are shared by all these paths, and
 * onRefresh(), onLoadmore() and the error-view retry reuse them. An empty paged-search answer
 * falls back to suggestions from page 1.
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
import com.dravenix.lookface.ui.search.adapter.FilmResultAdapter;
import com.dravenix.lookface.ui.search.bean.HotMovieBean;
import com.dravenix.lookface.ui.search.bean.MovieResultBean;
import com.dravenix.lookface.ui.search.bean.SearchResultBean;
import com.dravenix.lookface.ui.search.bean.SearchSuggestionNewBean;
import com.dravenix.lookface.ui.search.bean.Suggestion;
import com.dravenix.lookface.util.CommonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchFilmFragment extends BaseSearchFragment implements OnLoadmoreListener,OnRefreshListener {
    @BindView(R.id.fragment_search_film_list_recyclerView)
    RecyclerView mFilmRecyclerView;
    @BindView(R.id.fragment_search_film_refresh_srl)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.fragment_search_film_empty_view)
    View mEmptyView;
    @BindView(R.id.layout_search_empty_tv)
    TextView mEmptyTv;

    private Unbinder unbinder;

    /**
     * 1-based page sent with the search request. It is reset to 1 on every new search and in onRefresh(),
     * and advanced only after a non-empty page arrives.
     */
    private int page = 1;
    /**
     * Last keyword passed to search(); it starts empty, which the refresh and load-more handlers
     * treat as nothing to fetch.
     */
    private String keyword = "";
    /**
     * Chooses the request kind: true for paged search, false for suggestions. It is kept so that
     * onRefresh() and the error-view retry repeat the same kind.
     */
    private boolean loadMore = false;
    /**
     * Set by onRefresh() and onLoadmore(). It is read and cleared only by the next search() call
     * that finds the network available, which then skips setPageState(1).
     */
    private boolean refreshRequested = false;
    /**
     * Created in initRecyclerView() with an empty list; search() and the listeners later clear it
     * or append to it.
     */
    private FilmResultAdapter filmAdapter;

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, sets the base-class fields pageName and statisticsEnabled.
        pageName = "recommendMoive";
        statisticsEnabled = false;
        return R.layout.frag_search_film;
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        // Binding comes first because initRecyclerView(), initRefreshLayout() and setText() all
        // use the bound views; the Unbinder is kept for onDestroy().
        unbinder = ButterKnife.bind(this, contentView);

        initRecyclerView();
        initRefreshLayout();

        mEmptyTv.setText(R.string.search_film_empty);
    }

    private void initRecyclerView() {
        filmAdapter = new FilmResultAdapter(
                new ArrayList<MovieResultBean>(),
                getContext()
        );
        mFilmRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mFilmRecyclerView.setAdapter(filmAdapter);
    }

    private void initRefreshLayout() {
        // This fragment implements both listener interfaces, so it serves as the refresh and the
        // load-more listener.
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    public void search(String keyword, boolean loadMore) {
        // The keyword is stored before the emptiness check, so later onRefresh() and onLoadmore()
        // calls also see an emptied keyword.
        this.keyword = keyword;
        // An empty keyword shows hot movies instead of results. The list is cleared here because
        // hotMovieListener appends without clearing, and page and loadMore keep their old values
        // in this branch.
        if (TextUtils.isEmpty(keyword)) {
            filmAdapter.clear();
            mEmptyView.setVisibility(View.GONE);
            if (CommonUtils.isNetworkAvailable()) {
                setPageState(1);
                loadHotMovies();
            } else {
                MToastUtils.showShortToast(
                        App.getInstance(),
                        App.getInstance().getString(R.string.TX_ERROR_CODE_NETWORK_FAIL));
            }
        } else {
            // A new non-empty search always starts at page 1 and records which request kind
            // onRefresh() and the retry will repeat.
            page = 1;
            this.loadMore = loadMore;
            if (CommonUtils.isNetworkAvailable()) {
                if(!refreshRequested){
                    setPageState(1);
                }
                refreshRequested = false;
                if (this.loadMore) {
                    searchMovies();
                } else {
                    searchSuggestions();
                }
            } else {
                if (page == 1) {
                    setPageState(2);
                    MToastUtils.showShortToast(
                            App.getInstance(),
                            App.getInstance().getString(R.string.TX_ERROR_CODE_NETWORK_FAIL));
                }
                mSmartRefreshLayout.finishRefresh();
            }
        }
    }

    private void loadHotMovies() {
        // The request answers on hotMovieListener, which initListener() must already have
        // assigned.
        if(CommonUtils.isNetworkAvailable()) {
            SearchDataManager.getInstance().getHotMovies(hotMovieListener);
        } else {
            setPageState(2);
            MToastUtils.showShortToast(
                    App.getInstance(),
                    App.getInstance().getString(R.string.TX_ERROR_CODE_NETWORK_FAIL));
        }
    }

    private void searchMovies() {
        // Sends the current page, so onLoadmore() fetches the page that showMovieResults()
        // advanced to; an empty keyword only clears the list.
        if (TextUtils.isEmpty(keyword)) {
            filmAdapter.clear();
            mEmptyView.setVisibility(View.GONE);
        } else {
            SearchDataManager.getInstance().search(0, keyword, page, movieListener);
        }
    }

    private void searchSuggestions() {
        if (TextUtils.isEmpty(keyword)) {
            filmAdapter.clear();
            mEmptyView.setVisibility(View.GONE);
        } else {
            // Suggestions take no page number, and showSuggestions() closes load-more after every
            // non-null answer.
            SearchDataManager.getInstance().getSuggestions(keyword, suggestionListener);
        }
    }

    @Override
    protected void onErrorViewClick() {
        // Repeats the last keyword and request kind, starting again at page 1 because search()
        // resets page.
        search(keyword, loadMore);
    }

    /**
     * These three listeners are assigned in initListener(); the request methods pass the fields as
     * callbacks, so they need to be set before the first search.
     */
    private NetworkManager.NetworkListener<SearchResultBean> movieListener;

    private NetworkManager.NetworkListener<SearchSuggestionNewBean> suggestionListener;

    private NetworkManager.NetworkListener<HotMovieBean> hotMovieListener;

    @Override
    protected void initListener() {
        movieListener = new NetworkManager.NetworkListener<SearchResultBean>() {

            @Override
            public void onSuccess(SearchResultBean result, String showMsg) {
                // unbind() in onDestroy() nulls the views, so an answer that arrives after that
                // returns here without touching them.
                if (mSmartRefreshLayout == null) {
                    return;
                }
                setPageState(0);
                filmAdapter.setHotPlaying(false);
                showMovieResults(result);
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                if (mSmartRefreshLayout == null) {
                    return;
                }
                // Only a failure on the first page calls setPageState(2); a failed later page
                // keeps the rows already shown and only stops both indicators.
                if(page == 1) {
                    setPageState(2);
                }
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadmore();
            }
        };

        suggestionListener = new NetworkManager.NetworkListener<SearchSuggestionNewBean>() {

            @Override
            public void onSuccess(SearchSuggestionNewBean result, String showMsg) {
                if (mSmartRefreshLayout == null) {
                    return;
                }
                setPageState(0);
                // Turns off the hot-playing flag that hotMovieListener sets on the adapter before
                // suggestion rows are added.
                filmAdapter.setHotPlaying(false);
                mSmartRefreshLayout.resetNoMoreData();
                showSuggestions(result);
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                if (mSmartRefreshLayout == null) {
                    return;
                }
                if(page == 1) {
                    setPageState(2);
                }
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadmore();
            }
        };

        hotMovieListener = new NetworkManager.NetworkListener<HotMovieBean>() {

            @Override
            public void onSuccess(HotMovieBean result, String showMsg) {
                if (mSmartRefreshLayout == null) {
                    return;
                }
                // Drops the answer if a non-empty keyword was entered while the hot-movie request
                // was pending, so those rows cannot mix into search results.
                if (!TextUtils.isEmpty(keyword)) {
                    return;
                }
                setPageState(0);
                mSmartRefreshLayout.resetNoMoreData();
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadmore();
                // A null result leaves the already cleared list empty; buildHotMovieList() turns a
                // null list into an empty one.
                if(result != null) {
                    List<HotMovieBean.MsBean> moviesBeanList = result.getMs();
                    if(filmAdapter != null) {
                        filmAdapter.setHotPlaying(true);
                        List<MovieResultBean> movieResultBeanList = MovieResultBean.buildHotMovieList(moviesBeanList);
                        filmAdapter.addItems(movieResultBeanList);
                    }
                }
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                if (mSmartRefreshLayout == null) {
                    return;
                }
                // Unlike the search listeners, a hot-movie failure calls setPageState(2) whatever
                // the page.
                setPageState(2);
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadmore();
            }
        };

    }

    private void showSuggestions(SearchSuggestionNewBean suggestionResultBean) {
        // Stops the refresh spinner first, so it ends on every branch below.
        mSmartRefreshLayout.finishRefresh();
        if(suggestionResultBean != null) {
            List<Suggestion> suggestionList = suggestionResultBean.getSuggestions();
            if (page == 1) {
                filmAdapter.clear();
            }
            mEmptyView.setVisibility(View.GONE);
            suggestionList = filterMovieSuggestions(suggestionList);
            if (suggestionList != null && suggestionList.size() > 0) {
                filmAdapter.addItems(MovieResultBean.build(suggestionList));
            } else {
                // An empty filtered list shows the empty view only when loadMore is true, for
                // example after showMovieResults() falls back here from an empty page of a
                // loadMore search; otherwise the view stays hidden.
                if(loadMore) {
                    showEmptyView();
                } else {
                    mEmptyView.setVisibility(View.GONE);
                }
            }
            // The suggestion request has no pages, so load-more is closed after every non-null
            // answer.
            mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
        } else {
            if (page == 1) {
                if(loadMore) {
                    showEmptyView();
                } else {
                    mEmptyView.setVisibility(View.GONE);
                }
                mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
            } else {
                // A null answer on a later page only stops the load-more indicator and keeps the
                // rows.
                mSmartRefreshLayout.finishLoadmore();
            }
        }
    }

    /**
     * Builds a new list of the entries whose getType() is 1, in input order; null or empty input
     * gives an empty list, never null.
     */
    private List<Suggestion> filterMovieSuggestions(List<Suggestion> suggestions) {
        List<Suggestion> results = new ArrayList<>();
        if(suggestions != null && suggestions.size() > 0) {
            for(int i = 0; i < suggestions.size(); i++) {
                Suggestion suggestion = suggestions.get(i);
                if(suggestion.getType() == 1) {
                    results.add(suggestion);
                }
            }
        }
        return results;
    }

    private void showMovieResults(SearchResultBean searchResultBean) {
        mSmartRefreshLayout.finishRefresh();
        // Reopens load-more before the new page is added; the count check below may close it
        // again.
        mSmartRefreshLayout.resetNoMoreData();
        if(searchResultBean != null) {
            if (page == 1) {
                filmAdapter.clear();
            }
            List<MovieResultBean> movieResultBeanList = searchResultBean.getMovies();
            int moviesCount = searchResultBean.getMoviesCount();
            if (movieResultBeanList != null && movieResultBeanList.size() > 0) {
                filmAdapter.addItems(movieResultBeanList);
                mEmptyView.setVisibility(View.GONE);
                // Compares the server total with the rows shown so far. For example, a total of 25
                // with 20 rows shown calls finishLoadmore(), and 25 with 25 rows calls
                // finishLoadmoreWithNoMoreData().
                if (moviesCount > filmAdapter.getItemCount()) {
                    mSmartRefreshLayout.finishLoadmore();
                } else {
                    mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
                }
                // The next onLoadmore() sends this advanced page; for example, after page 1
                // arrives, page becomes 2.
                page++;
            } else {
                // An empty or missing page, even after earlier pages, resets page to 1 and falls
                // back to suggestions; when they arrive, showSuggestions() clears the list because
                // page is 1.
                page = 1;
                searchSuggestions();
            }
        } else {
            page = 1;
            searchSuggestions();
        }
    }

    private void showEmptyView() {
        // The empty view can appear only at page 1.
        if (page == 1) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind() nulls the bound views, which the listeners check before using them; unbinder
        // stays null if initView() never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * With an empty keyword this only calls finishLoadmore() and finishRefresh(). Otherwise it
     * restarts from page 1 with the last request kind.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (TextUtils.isEmpty(keyword)) {
            mSmartRefreshLayout.finishLoadmore();
            mSmartRefreshLayout.finishRefresh();
        } else {
            page = 1;
            refreshRequested = true;
            if (this.loadMore) {
                searchMovies();
            } else {
                searchSuggestions();
            }
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // With a keyword, this sends a paged search for the current page even when the last
        // request kind was suggestions.
        if (TextUtils.isEmpty(keyword)) {
            mSmartRefreshLayout.finishLoadmore();
        } else {
            refreshRequested = true;
            searchMovies();
        }
    }
}
