/*
 * Shows the film makers a user follows as a paged, pull-to-refresh list, and lets the user open a
 * person's page or toggle following them. initView builds the adapter, and initListener then hooks
 * up the refresh layout and the item-click handling. onLazyLoad makes the first loadData call;
 * onLoadmore and onRefresh request further pages or start over. All list requests share one
 * UserApi and end in networkListener, which only appends items and advances pageIndex. A
 * follow-icon tap stores the tapped bean in selectedBean and wasFollowed, and toggleFollow reads
 * them.
 */
package com.dravenix.lookface.ui.personal.my.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceFragment;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.personal.bean.InterestFilmMakerBean;
import com.dravenix.lookface.ui.personal.my.activity.MyInterestActivity;
import com.dravenix.lookface.ui.personal.my.adapter.MyInterestFilmMakerAdapter;
import com.dravenix.lookface.ui.user.UserApi;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class InterestPeopleFragment extends BaseLookFaceFragment implements com.scwang.smartrefresh.layout.listener.OnLoadmoreListener,
        com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    private MyInterestFilmMakerAdapter makerAdapter;
    private Unbinder unbinder;
    /**
     * The 1-based page to request next. It advances only after a page of more than 20 items, so a
     * failed or offline load repeats the same page.
     */
    private int pageIndex = 1;
    /**
     * Becomes true only after a page of more than 20 items arrives; onLoadmore sends a request
     * only while it is true.
     */
    private boolean hasMore;
    /**
     * Given to the adapter. The statistics and click handlers read it by adapter position, so they
     * rely on it matching the adapter's data item for item.
     */
    private ArrayList<InterestFilmMakerBean.ListBean> people = new ArrayList<>();
    private UserApi interestApi;
    private long userId;
    /**
     * Stops onLazyLoad from fetching twice. It is set even when the first load found no network,
     * and later retries come through onErrorViewClick or pull-to-refresh.
     */
    private boolean dataLoaded;
    /**
     * Written on every item click before toggleFollow runs. toggleFollow copies it and wasFollowed
     * into finals, because another click may replace both before the response.
     */
    private InterestFilmMakerBean.ListBean selectedBean;
    private boolean wasFollowed;
    @BindView(R.id.frag_interest_maker_rv)
    RecyclerView mMakerRv;
    @BindView(R.id.frag_interest_maker_refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Shared by every list request. resetRefresh runs first on both paths, so any page state set
     * afterwards replaces state 0.
     */
    private NetworkManager.NetworkListener<InterestFilmMakerBean> networkListener = new NetworkManager.NetworkListener<InterestFilmMakerBean>() {
        @Override
        public void onSuccess(InterestFilmMakerBean bean, String message) {
            resetRefresh();
            if (null != bean && null != bean.list && bean.list.size() > 0 ) {
                // Pages are only appended here; clearing for a refresh happens in onRefresh() before the
                // request.
                makerAdapter.addData(bean.list);
                // A page of at most 20 items is treated as the last one
                if (bean.list.size() <= 20) {
                    mRefreshLayout.finishLoadmoreWithNoMoreData();
                    hasMore = false;
                } else {
                    pageIndex++;
                    hasMore = true;
                }
            } else {
                // State 3 and the empty title appear only when nothing is listed. After onRefresh
                // has cleared the list, an empty page 1 always reaches this branch.
                if (makerAdapter.getData().size() <= 0) {
                    setPageState(3);
                    setEmptyTitle(mActivity.getResources().getString(R.string.has_not_interest_marker));
                }
            }
        }

        @Override
        public void onFailure(NetworkException e, String message) {
            resetRefresh();
            // Loaded items stay on screen after a failure. State 2 is set only for an empty list,
            // and onErrorViewClick retries from it.
            if (makerAdapter.getData().size() <= 0) {
                setPageState(2);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.frag_interest_film_maker_layout;
    }

    @Override
    protected void initView(View view, Bundle b) {
        unbinder = ButterKnife.bind(this, view);
        // Casts the host to MyInterestActivity; any other host activity throws ClassCastException
        // here.
        userId = ((MyInterestActivity) getActivity()).userId;
        mMakerRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        makerAdapter = new MyInterestFilmMakerAdapter(people, new MyInterestFilmMakerAdapter.OnFilmMakerActionListener() {
            @Override
            public void onPositionVisible(int position) {
                HashMap<String, String> map = new HashMap<String, String>();
                // Reports each item shown with its person id and a 1-based position, e.g. adapter
                // position 2 is sent as "3".
                map.put("personID",String.valueOf(people.get(position).personId));
                StatisticPageBean bean = StatisticDataBuild.assemble(pageGroup, pageName, "star", null
                        , "starlist", null, "show", String.valueOf(position+ 1),map);
                StatisticManager.getInstance().report(bean);
            }
        });
        mMakerRv.setAdapter(makerAdapter);
        // pageName is read when the statistics callbacks fire, so setting it after the adapter is
        // built still reaches every report.
        pageName = "myFollow";
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnLoadmoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        // Registered here, not in initView, so initListener must run after initView has created
        // makerAdapter.
        makerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("personID",String.valueOf(people.get(position).personId));
                StatisticPageBean bean = StatisticDataBuild.assemble(pageGroup, pageName, "star", null
                        , "starlist", null, "click", String.valueOf(position+ 1),map);
                StatisticManager.getInstance().report(bean);
                int viewId = view.getId();
                // Captured before the switch so toggleFollow acts on the tapped person. Only
                // isFollow 1 counts as followed.
                selectedBean = people.get(position);
                wasFollowed = selectedBean.isFollow == 1;
                switch (viewId) {
                    case R.id.item_personal_page_maker_home_rel:
                        ActivityNavigator.openActorDetail(mActivity, String.valueOf(selectedBean.personId));
                        break;
                    case R.id.item_personal_page_maker_interest_relation_iv:
                        toggleFollow(view);
                        break;
                }
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        if (!dataLoaded) {
            loadData();
            dataLoaded = true;
        }
    }

    /**
     * Ends both the load-more and the refresh indicator, whichever one started the request, then
     * sets page state 0.
     */
    private void resetRefresh() {
        mRefreshLayout.finishLoadmore();
        mRefreshLayout.finishRefresh();
        setPageState(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels only list requests made through interestApi; each follow toggle creates its own
        // UserApi.
        if (null != interestApi) {
            interestApi.cancelRequests();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void loadData() {
        if (CommonUtils.isNetworkAvailable()) {
            // State 1 is set only for page 1, which onRefresh has already emptied, so load-more
            // keeps the current list visible.
            if(pageIndex == 1){
                setPageState(1);
            }
            // Created once and reused, so onDestroyView can reach every list request through this
            // one instance.
            if (null == interestApi) {
                interestApi = new UserApi();
            }
            interestApi.getLikedFilmMakers(pageIndex, userId, networkListener);
        } else {
            // Offline, the indicators stop and a toast shows. pageIndex stays as it is, so the
            // next attempt repeats the same page.
            resetRefresh();
            if (makerAdapter.getData().size() <= 0) {
                setPageState(2);
            }
            MToastUtils.showShortToast(App.getInstance(), R.string.TX_ERROR_CODE_NETWORK_FAIL);
        }
    }

    @Override
    protected void onErrorViewClick() {
        loadData();
    }

    // Load-more callback: fetches the next page only while more data is available
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (hasMore) {
            loadData();
        } else {
            resetRefresh();
        }
    }

    /**
     * Flips the view and the bean before the request, then restores both from the state captured at this click if it
     * fails. Example: isFollow 1 becomes 2 and the view is deselected; on failure it returns to 1
     * and selected. Offline, nothing changes and only a toast shows.
     */
    private void toggleFollow(final View view){
        if (CommonUtils.isNetworkAvailable()) {
            final InterestFilmMakerBean.ListBean target = selectedBean;
            final boolean followed = wasFollowed;
            view.setSelected(!wasFollowed);
            selectedBean.isFollow = wasFollowed ? 2 : 1;
            UserApi followApi = new UserApi();
            // The first argument is the new follow state. The third is "2" here, where
            // InterestMovieFragment passes "1".
            followApi.followTwitterByName(!wasFollowed, String.valueOf(selectedBean.personId), String.valueOf(2), new NetworkManager.NetworkListener<MBaseBean>() {
                @Override
                public void onSuccess(MBaseBean bean, String message) {
                    ToastUtils.showShortToast(message);
                }

                @Override
                public void onFailure(NetworkException e, String message) {
                    view.setSelected(followed);
                    target.isFollow = followed ? 1 : 2;
                    ToastUtils.showShortToast(message);
                }
            });
        } else {
            MToastUtils.showShortToast(App.getInstance(), R.string.TX_ERROR_CODE_NETWORK_FAIL);
        }
    }

    // Pull-to-refresh callback: drops the current list and restarts from the first page
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        // The list is emptied before the request, so a failed or empty first page leaves state 2
        // or 3 rather than the old items.
        makerAdapter.getData().clear();
        makerAdapter.notifyDataSetChanged();
        // Clears the no-more-data mark left by finishLoadmoreWithNoMoreData, so load-more works
        // again after the refresh.
        mRefreshLayout.resetNoMoreData();
        loadData();
    }
}
