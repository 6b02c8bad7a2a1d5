/*
 * Shows person results for a search keyword in a pull-to-refresh list, choosing paged person
 * search when loadMore is true and unpaged suggestions whose getType() is 3 otherwise. search()
 * resets page and starts a request, and personListener and suggestionListener, built in
 * initListener(), pass the answers to showPersonResults() or showSuggestions(). Those two fill the
 * adapter and set the load-more state. An empty paged answer falls back to suggestions from page
 * 1. Unlike the film list, an empty keyword only clears the list and sends no request, and both
 * request methods reopen load-more before checking the keyword.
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
import com.dravenix.lookface.ui.search.adapter.PersonResultAdapter;
import com.dravenix.lookface.ui.search.bean.PersonResultBean;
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

public class SearchPersonFragment extends BaseSearchFragment implements OnLoadmoreListener, OnRefreshListener {
    @BindView(R.id.fragment_search_person_list_recyclerView)
    RecyclerView mPersonRecyclerView;
    @BindView(R.id.fragment_search_person_refresh_srl)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.fragment_search_person_empty_view)
    View mEmptyView;
    @BindView(R.id.layout_search_empty_tv)
    TextView mEmptyTv;

    private Unbinder unbinder;

    /**
     * 1-based page of the person search. It is reset to 1 on new searches and in onRefresh(), and advanced
     * after each non-empty page.
     */
    private int page = 1;
    private String keyword = "";
    /**
     * Chooses paged person search (true) or suggestions (false); it is kept so that onRefresh()
     * and the error-view retry repeat the same kind.
     */
    private boolean loadMore = false;
    /**
     * Set by onRefresh() and onLoadmore(). It is consumed by the next search() call that finds the network
     * available, which then skips setPageState(1).
     */
    private boolean refreshRequested = false;
    /**
     * Created in initRecyclerView() with an empty list; later cleared or appended to by search()
     * and the result handlers.
     */
    private PersonResultAdapter personAdapter;

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, sets the base-class fields pageName and statisticsEnabled.
        pageName = "recommendStar";
        statisticsEnabled = false;
        return R.layout.frag_search_person;
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        // Bound first because initRecyclerView(), initRefreshLayout() and setText() use the bound
        // views.
        unbinder = ButterKnife.bind(this, contentView);

        initRecyclerView();
        initRefreshLayout();

        mEmptyTv.setText(R.string.search_person_empty);
    }

    private void initRecyclerView() {
        personAdapter = new PersonResultAdapter(
                getContext(),
                new ArrayList<PersonResultBean>()
        );
        mPersonRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mPersonRecyclerView.setAdapter(personAdapter);
    }

    private void initRefreshLayout() {
        // This fragment implements both listener interfaces, so it serves as the refresh and the
        // load-more listener.
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    protected void initDatas() {
    }

    /**
     * Assigned in initListener(); searchPersons() and searchSuggestions() pass these fields as
     * callbacks.
     */
    private NetworkManager.NetworkListener<SearchResultBean> personListener;

    private NetworkManager.NetworkListener<SearchSuggestionNewBean> suggestionListener;

    @Override
    protected void initListener() {
        personListener = new NetworkManager.NetworkListener<SearchResultBean>() {

            @Override
            public void onSuccess(SearchResultBean result, String showMsg) {
                setPageState(0);
                showPersonResults(result);
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                // Only a first-page failure calls setPageState(2); a failed later page keeps the
                // shown rows and stops both indicators.
                if(page == 1) {
                    setPageState(2);
                }
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadmore();
            }
        };

        suggestionListener = new NetworkManager.NetworkListener<SearchSuggestionNewBean>() {

            @Override
            public void onSuccess(SearchSuggestionNewBean moviesResultBeen, String showMsg) {
                setPageState(0);
                showSuggestions(moviesResultBeen);
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                if(page == 1) {
                    setPageState(2);
                }
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadmore();
            }
        };
    }

    /**
     * Follows the same flow as the film list: an answer at page 1 replaces the rows, an empty
     * filtered list shows the empty view only when loadMore is true, and every non-null answer
     * closes load-more because suggestions take no page.
     */
    private void showSuggestions(SearchSuggestionNewBean suggestionResultBean) {
        mSmartRefreshLayout.finishRefresh();
        if(suggestionResultBean != null) {
            List<Suggestion> suggestionList = suggestionResultBean.getSuggestions();
            if (page == 1) {
                personAdapter.clear();
            }
            mEmptyView.setVisibility(View.GONE);
            suggestionList = filterPersonSuggestions(suggestionList);
            if (suggestionList != null && suggestionList.size() > 0) {
                personAdapter.addItems(PersonResultBean.build(suggestionList));
            } else {
                if(loadMore) {
                    showEmptyView();
                } else {
                    mEmptyView.setVisibility(View.GONE);
                }
            }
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
                // A null answer on a later page only stops the load-more indicator.
                mSmartRefreshLayout.finishLoadmore();
            }
        }
    }

    @Override
    protected void onErrorViewClick() {
        // Retries the last keyword and request kind, and search() restarts at page 1.
        search(this.keyword, this.loadMore);
    }

    /**
     * Keeps the entries whose getType() is 3, in input order, in a new list that is empty for null
     * or empty input.
     */
    private List<Suggestion> filterPersonSuggestions(List<Suggestion> suggestions) {
        List<Suggestion> results = new ArrayList<>();
        if(suggestions != null && suggestions.size() > 0) {
            for(int i = 0; i < suggestions.size(); i++) {
                Suggestion suggestion = suggestions.get(i);
                if(suggestion.getType() == 3) {
                    results.add(suggestion);
                }
            }
        }
        return results;
    }

    private void showPersonResults(SearchResultBean searchResultBean) {
        mSmartRefreshLayout.finishRefresh();
        if(searchResultBean != null) {
            if (page == 1) {
                personAdapter.clear();
            }
            int personsCount = searchResultBean.getPersonsCount();
            List<PersonResultBean> personResultBeanList = searchResultBean.getPersons();
            if (personResultBeanList != null && personResultBeanList.size() > 0) {
                personAdapter.addItems(personResultBeanList);
                mEmptyView.setVisibility(View.GONE);
                // For example, a total of 12 with 10 rows shown calls finishLoadmore(), and 12 with
                // 12 rows calls finishLoadmoreWithNoMoreData().
                if (personsCount > personAdapter.getItemCount()) {
                    mSmartRefreshLayout.finishLoadmore();
                } else {
                    mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
                }
                // The next onLoadmore() requests this advanced page; for example, after page 1 it
                // sends 2.
                page++;
            } else {
                // An empty page, even after earlier ones, restarts at page 1 with suggestions,
                // whose arrival replaces the list.
                page = 1;
                searchSuggestions();
            }
        } else {
            page = 1;
            searchSuggestions();
        }
    }

    private void showEmptyView() {
        // Only page 1 may show the empty view.
        if (page == 1) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void search(String keyword, boolean loadMore) {
        this.keyword = keyword;
        // An empty keyword clears the list and hides the empty view; page and loadMore keep their
        // old values, and no request is sent.
        if (TextUtils.isEmpty(keyword)) {
            personAdapter.clear();
            mEmptyView.setVisibility(View.GONE);
        } else {
            // A new keyword starts at page 1 and records the request kind that onRefresh() and the
            // retry reuse.
            page = 1;
            this.loadMore = loadMore;
            if (CommonUtils.isNetworkAvailable()) {
                if(!refreshRequested){
                    setPageState(1);
                }
                refreshRequested = false;
                if (this.loadMore) {
                    searchPersons();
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

    private void searchPersons() {
        // Reopens load-more before every person request, including those from onLoadmore();
        // showPersonResults() may close it again.
        mSmartRefreshLayout.resetNoMoreData();
        if (TextUtils.isEmpty(keyword)) {
            personAdapter.clear();
            mEmptyView.setVisibility(View.GONE);
        } else {
            SearchDataManager.getInstance().search(2, keyword, page, personListener);
        }
    }

    private void searchSuggestions() {
        // Also reopens load-more; showSuggestions() closes it again when a non-null answer
        // arrives.
        mSmartRefreshLayout.resetNoMoreData();
        if (TextUtils.isEmpty(keyword)) {
            personAdapter.clear();
            mEmptyView.setVisibility(View.GONE);
        } else {
            SearchDataManager.getInstance().getSuggestions(keyword, suggestionListener);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Unlike the film list, refresh does not check the keyword here; with an empty keyword,
        // the method it calls only clears the list.
        page = 1;
        refreshRequested = true;
        if(this.loadMore){
            searchPersons();
        } else {
            searchSuggestions();
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Fetches the current page as a person search, whatever the last request kind was.
        refreshRequested = true;
        searchPersons();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind() nulls the bound views; unbinder stays null if initView() never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
