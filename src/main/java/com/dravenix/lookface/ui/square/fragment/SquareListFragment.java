/*
 * Shows a paged, pull-to-refresh list of square items, with a button that opens the publish
 * screen. Pages are requested from the presenter by a 1-based pageIndex. The presenter answers
 * through showSquareList or showError, which append items and set the load-more footer, or show a
 * retry view. First load, refresh and retry all restart at page 1, while load-more asks for the
 * current index. During a refresh the list swallows touches until either callback restores them.
 */
package com.dravenix.lookface.ui.square.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.dravenix.base.mvp.BasePresenter;
import com.dravenix.base.mvp.BasePresenterFragment;
import com.dravenix.base.mvp.PresenterFactory;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.views.MDataErrorView;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.manager.scheme.SchemeHandler;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.ui.square.bean.SquareBean;
import com.dravenix.lookface.ui.square.bean.SquareListBean;
import com.dravenix.lookface.ui.square.fragment.contract.SquareListView;
import com.dravenix.lookface.view.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

public class SquareListFragment extends BasePresenterFragment implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, SquareListView {
    @BindView(R.id.swipe_target)
    RecyclerView squareListRv;
    @BindView(R.id.square_list_drive_iv)
    ImageView driveIv;

    @Override
    protected void onPresenterPrepared(BasePresenter presenter) {
        // The cast assumes the factory from getPresenterFactory built this presenter; every
        // loadPage call depends on this having run.
        setPresenter((SquareListPresenter) presenter);
    }

    public static SquareListFragment newInstance(){
        return new SquareListFragment();
    }

    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        // Inflates with a copy of the inflater bound to the application context, so views created
        // here do not carry the hosting activity as their context.
        return super.getLayoutInflater(savedInstanceState).cloneInContext(App.getInstance());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square_list;
    }

    @BindView(R.id.square_list_swipe)
    SwipeToLoadLayout squareListSwipe;
    @Override
    protected void initView(View fragmentRootView, Bundle savedInstanceState) {
        ButterKnife.bind(this,fragmentRootView);
        squareListRv.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter starts from squareList; later pages are appended through addData in
        // showSquareList.
        adapter = new SquareListAdapter(squareList);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested as the list is
        // scrolled near its end.
        adapter.setOnLoadMoreListener(this,squareListRv);
        adapter.setLoadMoreView(new LoadMoreFooterView());

        squareListRv.setAdapter(adapter);
        squareListSwipe.setOnRefreshListener(this);

    }

    @OnClick({R.id.square_list_drive_iv})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.square_list_drive_iv:
                ActivityNavigator.openPublish(getContext());
                break;
            default:break;
        }

    }

    @Override
    protected void initListener() {
        // Uses the adapter built in initView, so initView must run first.
        adapter.setOnItemClickListener(this::onSquareItemClick);
    }

    /**
     * Clicks are dropped silently when the list is empty or no network is connected; otherwise the
     * item's url at that position goes to SchemeHandler.
     */
    final void onSquareItemClick(BaseQuickAdapter quickAdapter, View view, int position){
        if (CollectionUtils.isNotEmpty(squareList) && CommonUtils.isNetworkConnected()) {
            SchemeHandler.openUrl(getContext(), squareList.get(position).getUrl());
        }
    }

    @Override
    protected void initDatas() {
        squareListError.showLoading();
        pageIndex = 1;
        presenter.loadPage(pageIndex);
    }

    @Override
    public void onRefresh() {
        CommonUtils.isNetworkConnected();
        // swallow touches on the list while it is being refreshed
        squareListRv.setOnTouchListener((v, event) -> true);
        squareList.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        presenter.loadPage(pageIndex);

    }

    @Override
    public void onLoadMoreRequested() {
        // Without a network the footer shows a failure instead of requesting; pageIndex is
        // untouched, so the retry asks for the same page.
        if (!CommonUtils.isNetworkConnected()) {
            adapter.loadMoreFail();
            return;
        }
        presenter.loadPage(pageIndex);

    }

    @Override
    protected String tag() {
        return "SquareListFragment";
    }

    @Override
    protected PresenterFactory<SquareListPresenter> getPresenterFactory() {
        return new SquareListPresenterFactory();
    }

    protected void setPresenter(SquareListPresenter presenter) {
        this.presenter = presenter;
    }


    private SquareListPresenter presenter;

    private List<SquareBean> squareList = new ArrayList<>();
    private SquareListAdapter adapter;
    /**
     * Next page to request: 1 before any load, then 2 once page 1 has arrived, which is what
     * onLoadMoreRequested sends next.
     */
    private int pageIndex=1;

    @BindView(R.id.square_list_error)
    MDataErrorView squareListError;

    @Override
    public void showSquareList(SquareListBean featuredListBean) {
        // let touches reach the list again
        squareListRv.setOnTouchListener((v, event) -> false);
        squareListError.hideLoading();
        squareListError.setVisibility(View.GONE);

        squareListSwipe.setRefreshing(false);
        // A null bean or list still stops the spinner and restores touch, but leaves pageIndex and
        // the footer state unchanged.
        if (featuredListBean != null && featuredListBean.featuredList != null) {
            List<SquareBean> featuredList = featuredListBean.featuredList;
            adapter.addData(featuredList);

            // Advanced only after a page is appended, so a failed request is retried with the same
            // index.
            pageIndex++;
            // loadMoreEnd shows the end footer and stops further load-more requests;
            // loadMoreComplete lets the next scroll to the bottom ask for pageIndex.
            if (featuredListBean.hasMore) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }

        }
    }

    @Override
    public void showError() {
        // let touches reach the list again and stop the refresh spinner
        squareListRv.setOnTouchListener((view, event) -> false);
        squareListSwipe.setRefreshing(false);
        // The retry action calls reload, which shows the loading state and restarts from page 1.
        squareListError.showError(v->{
            reload(v);
        });
    }

    private void reload(View v) {
        squareListError.showLoading();
        squareList.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        presenter.loadPage(pageIndex);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaches children, listeners and the adapter so these views no longer refer to the
        // destroyed fragment.
        squareListSwipe.removeAllViews();
        squareListSwipe.setOnRefreshListener(null);

        adapter.setOnLoadMoreListener(this,squareListRv);
        adapter.setOnItemClickListener(null);
        adapter.setLoadMoreView((LoadMoreView) null);

        squareListRv.setAdapter(null);

    }

}
