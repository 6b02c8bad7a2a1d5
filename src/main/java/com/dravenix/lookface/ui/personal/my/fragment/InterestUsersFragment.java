/*
 * Shows a paged list of users fetched by UserApi.getLikedUsers for the user id taken from the host
 * MyInterestActivity, with pull-to-refresh and load-more. The first lazy load, refresh, load-more
 * and error-view retry all go through loadData, which requests the current page. One shared
 * listener handles every reply: it replaces the list on page 1, appends otherwise, advances the
 * page and sets the content, error or empty state. Item child clicks report a statistic, then
 * either follow or unfollow that user at once and roll back on failure, or open their home page.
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
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.base.BaseLookFaceFragment;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.common.api.FollowApi;
import com.dravenix.lookface.ui.personal.bean.InterestUserBean;
import com.dravenix.lookface.ui.personal.my.activity.MyInterestActivity;
import com.dravenix.lookface.ui.personal.my.adapter.MyInterestUserAdapter;
import com.dravenix.lookface.ui.user.UserApi;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InterestUsersFragment extends BaseLookFaceFragment implements com.scwang.smartrefresh.layout.listener.OnLoadmoreListener,
        com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    /**
     * One-based page to request next. It advances only after a non-empty page arrives, and onRefresh()
     * resets it to 1.
     */
    private int page = 1;
    /**
     * Created on the first loadData call and kept so onDestroyView can cancel its requests.
     */
    private UserApi presenter;
    @BindView(R.id.frag_interest_user_rv)
    RecyclerView mUserRv;
    @BindView(R.id.frag_interest_user_refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * hasMore comes from the pager of the last non-empty page and gates onLoadmore; loaded makes
     * onLazyLoad fetch only once.
     */
    private boolean hasMore, loaded;

    /**
     * List handed to the adapter; the click handler reads items from it by adapter position, so it
     * must stay in step with the adapter's data.
     */
    private List<InterestUserBean.ListBean> users = new ArrayList<>();
    private MyInterestUserAdapter adapter;
    /**
     * A value of 0 or below makes onLazyLoad show the error state instead of loading.
     */
    private long userId;
    private Unbinder binding;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_interest_user_layout;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        binding = ButterKnife.bind(this, view);

        // The host must be MyInterestActivity, or this cast throws ClassCastException.
        userId = ((MyInterestActivity) getActivity()).userId;
        mUserRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // Positions are reported one-based, so the first row (position 0) is sent as "1".
        adapter = new MyInterestUserAdapter(users, new MyInterestUserAdapter.OnUserActionListener() {
            @Override
            public void onPositionVisible(int position) {
                HashMap<String, String> params = new HashMap<>();
                params.put("userID",String.valueOf(userId));
                StatisticPageBean statisticPageBean = StatisticDataBuild.assemble(pageGroup, pageName, "user", null,
                        "userlist", null, "show", String.valueOf((position+1)),params);
                StatisticManager.getInstance().report(statisticPageBean);
            }
        });
        mUserRv.setAdapter(adapter);
        mRefreshLayout.setOnLoadmoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);

        // The statistic callbacks read pageName when they fire, so setting it after the listeners
        // is enough.
        pageName = "myFollow";
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnLoadmoreListener(this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HashMap<String, String> params = new HashMap<>();
                params.put("userID",String.valueOf(userId));
                StatisticPageBean statisticPageBean = StatisticDataBuild.assemble(pageGroup, pageName, "user", null,
                        "userlist", null, "click", String.valueOf((position+1)),params);
                StatisticManager.getInstance().report(statisticPageBean);
                int id = view.getId();
                // liked == 1 means followed; toggleFollow writes 2 for not followed.
                InterestUserBean.ListBean item = users.get(position);
                boolean liked = item.liked == 1;
                switch (id) {
                    case R.id.item_personal_page_user_interest_relation_iv:
                        toggleFollow(item, liked, view);
                        break;
                    case R.id.item_personal_page_user_home_rel:
                        ActivityNavigator.openPersonalHomePage(mActivity, item.userInfo.id);
                        break;
                }
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        // loaded is set only once a request has started, so a missing user id is checked again on
        // the next lazy load.
        if (!loaded) {
            if (userId > 0) {
                loadData();
                loaded = true;
            } else {
                setPageState(2);
                MToastUtils.showShortToast(App.getInstance(), "获取用户信息失败");
            }
        }
    }

    /**
     * Refresh and load-more share one request path, so both indicators are finished whichever one
     * started it.
     */
    private void stopRefreshing() {
        mRefreshLayout.finishLoadmore();
        mRefreshLayout.finishRefresh();
    }

    // Page states: 0 content, 1 loading, 2 error, 3 empty
    private NetworkManager.NetworkListener listener = new NetworkManager.NetworkListener<InterestUserBean>() {

        @Override
        public void onSuccess(InterestUserBean result, String return_msg) {
            stopRefreshing();
            // Content state is set first; an empty result below switches it to the empty state.
            setPageState(0);
            if (result != null && result.list != null && result.list.size() > 0) {
                // Page 1 replaces the list, so a refresh does not duplicate rows.
                if (page == 1) {
                    adapter.getData().clear();
                }
                adapter.addData(result.list);
                adapter.notifyDataSetChanged();

                hasMore = result.pager.hasMore;
                // The page advances only on a non-empty reply: after page 1 arrives, page is 2 and
                // the next load-more asks for page 2.
                page++;
                if (!hasMore) {
                    mRefreshLayout.finishLoadmoreWithNoMoreData();
                }
            } else {
                // An empty first page clears stale rows; an empty later page keeps the shown rows
                // and leaves page unchanged.
                if (page == 1) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                }
                if (adapter.getData().size() <= 0) {
                    setPageState(3);
                    setEmptyTitle(mActivity.getResources().getString(R.string.has_not_interest_friend));
                }
            }
        }

        @Override
        public void onFailure(NetworkException error, String message) {
            stopRefreshing();
            // On failure, rows already shown stay visible; the error state appears only for an
            // empty list.
            if (adapter.getData().size() <= 0) {
                setPageState(2);
            } else {
                setPageState(0);
            }
        }
    };

    private void loadData() {
        boolean hasNetWork = CommonUtils.isNetworkAvailable();
        if (hasNetWork) {
            // The full loading state is shown only for the first page, so load-more keeps the list
            // on screen.
            if (page == 1) {
                setPageState(1);
            }

            if (presenter == null) {
                presenter = new UserApi();
            }
            presenter.getLikedUsers(page, userId, listener);
        } else {
            if (adapter.getData().size() <= 0) {
                setPageState(2);
            }
            stopRefreshing();
            MToastUtils.showShortToast(App.getInstance(), R.string.TX_ERROR_CODE_NETWORK_FAIL);
        }
    }

    @Override
    protected void onErrorViewClick() {
        // Retries the current page, which is 1 unless an earlier page already loaded.
        loadData();
    }

    // Loads the next page while more data is available
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (hasMore) {
            loadData();
        } else {
            // Finishes the footer spinner when there is nothing more to load.
            stopRefreshing();
        }
    }

    /**
     * The button and the model change before the request is sent and are restored in onFailure. In
     * liked, 1 means followed and 2 means not followed.
     */
    private void toggleFollow(final InterestUserBean.ListBean user, final boolean wasFollowed, final View view) {
        if (!CommonUtils.isNetworkAvailable()) {
            MToastUtils.showShortToast(App.getInstance(), R.string.TX_ERROR_CODE_NETWORK_FAIL);
            return;
        }

        // Users with an id of 0 or below are ignored without a message.
        if (user.userInfo.id <= 0) {
            return;
        }

        view.setSelected(!wasFollowed);
        // For example, with wasFollowed true, liked becomes 2, the view is deselected and
        // followUser is called with false.
        user.liked = wasFollowed ? 2 : 1;

        new FollowApi().followUser(!wasFollowed, user.userInfo.id, new NetworkManager.NetworkListener<String>() {
            @Override
            public void onSuccess(String result, String return_msg) {
                ToastUtils.showShortToast(return_msg);
            }

            @Override
            public void onFailure(NetworkException error, String message) {
                // Restores both the view and the model value to their state before the tap.
                view.setSelected(wasFollowed);
                user.liked = wasFollowed ? 1 : 2;
                ToastUtils.showShortToast(message);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // Cancels pending requests so the shared listener does not touch views that are gone.
            presenter.cancelRequests();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (binding != null) {
            binding.unbind();
        }
    }

    // Reloads from the first page
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to 1 makes the success handler clear the old rows before adding new ones.
        page = 1;
        loadData();
    }
}
