/*
 * Shows the logged-in user's notifications in a pull-to-refresh list, loaded page by page through
 * NotificationApi.fetchLatest. initView binds the views and adapter, and initListener builds the
 * one callback that every request shares. initDatas then chooses between the logged-out state and
 * a first load. The page and pageStamp fields move forward on each successful network page and are
 * reset by a refresh, by a first-page error and by the logged-out state. Login and logout events
 * re-run initDatas, and a sticky GoNotificationPageEvent for tab 1 triggers an automatic refresh.
 */
package com.dravenix.lookface.ui.home.notification.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravenix.base.bean.event.LoginSuccessEvent;
import com.dravenix.base.bean.event.LogoutSuccessEvent;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MLogWriter;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceFragment;
import com.dravenix.lookface.bean.event.GoNotificationPageEvent;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.home.notification.adapter.NotificationAboutUsAdapter;
import com.dravenix.lookface.ui.home.notification.api.NotificationApi;
import com.dravenix.lookface.ui.home.notification.bean.NotificationBean;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationAboutMeFragment extends BaseLookFaceFragment implements com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener {

    private MLogWriter logWriter = new MLogWriter(getClass().getSimpleName());
    private Unbinder unbinder;

    @BindView(R.id.fragment_frag_notification_about_me_refresh_srl)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.fragment_frag_notification_about_me_recyclerView)
    RecyclerView mRecyclerView;

    private NotificationAboutUsAdapter adapter;

    /**
     * The page to request next, counting from 1. It rises only when a network page reports more
     * data, so a value of 1 means the next result replaces the list.
     */
    private int page = 1;
    /**
     * The page stamp of the last item received, sent with the next request. It is empty for the
     * first page.
     */
    private String pageStamp = "";

    /**
     * Set in initListener and passed to every request made by loadData.
     */
    private NetworkManager.NetworkWithCacheListener<NotificationBean> listener;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_notification_about_me;
    }

    @Override
    protected void initView(View layout, Bundle bundle) {
        // Binding must happen first, because the lines after it use the bound views.
        unbinder = ButterKnife.bind(this, layout);
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);
        adapter = new NotificationAboutUsAdapter(new ArrayList<NotificationBean.ListBean>(), getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        listener = new NetworkManager.NetworkWithCacheListener<NotificationBean>() {
            @Override
            public void onCacheSuccess(NotificationBean result, String showMsg) {
                handleCache(result, showMsg);
            }

            @Override
            public void onSuccess(NotificationBean result, String showMsg) {
                handleNetwork(result, showMsg);
            }

            public void handleCache(NotificationBean result, String showMsg) {
                // Cached results are used only when the network is down. When it is up, the list
                // is filled only from onSuccess.
                if (!CommonUtils.isNetworkAvailable()) {
                    finishRefreshing();
                    // An empty or missing list shows the empty state only on page 1. On later
                    // pages the existing items stay.
                    if (result != null && result.getList() != null && result.getList().size() > 0) {
                        addItems(result.getList());
                    } else {
                        showEmptyState();
                    }
                }
            }

            public void handleNetwork(NotificationBean result, String showMsg) {
                finishRefreshing();
                if (result != null && result.getList() != null && result.getList().size() > 0) {
                    addItems(result.getList());
                    // The view may already be unbound when the response arrives. The items still
                    // reach the adapter, but the load-more flags are skipped.
                    if (mSmartRefreshLayout == null) {
                        return;
                    }
                    // For example, after page 1 returns with hasNext true, page becomes 2. The
                    // next onLoadmore then requests page 2 with the stamp of the last item
                    // received.
                    if (result.isHasNext()) {
                        page++;
                        mSmartRefreshLayout.setLoadmoreFinished(false);
                    } else {
                        mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
                        mSmartRefreshLayout.setLoadmoreFinished(true);
                    }
                } else {
                    showEmptyState();
                }
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                finishRefreshing();
                showErrorState();
            }
        };
    }

    /**
     * A failure replaces the page state only on the first page. Load-more failures keep the list
     * and the paging as they are. The reset makes a retry start again from page 1.
     */
    private void showErrorState() {
        if (page == 1) {
            setPageState(2);
            resetPaging();
        }
    }

    private void showEmptyState() {
        if (page == 1) {
            setEmptyTitle(getString(R.string.not_receive_notification));
            setPageState(3);
        }
    }

    @Override
    protected void initDatas() {
        if (!UserSession.isLoggedIn()) {
            setPageState(4);
            mPageStateController.setUnloginTitle(getString(R.string.please_login_access));
            resetPaging();
        } else {
            setPageState(1);
            loadData();
        }
    }

    @Override
    protected boolean isStartEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        initDatas();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutSuccessEvent(LogoutSuccessEvent event) {
        initDatas();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(GoNotificationPageEvent event) {
        if (event.tab == 1) {
            mSmartRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSmartRefreshLayout.autoRefresh();
                }
            }, 1000);
        }
    }

    private void loadData() {
        NotificationApi.getInstance().fetchLatest(String.valueOf(page), pageStamp, listener);
    }

    private void finishRefreshing() {
        // Clears the page state and stops the refresh and load-more indicators, whichever one was
        // running. The null check covers a response that arrives after unbind.
        setPageState(0);
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadmore();
        }
    }

    private void addItems(List<NotificationBean.ListBean> beans) {
        // Both callers check the list is non-empty before calling, so get(size - 1) is in range.
        // Clearing on page 1 makes a refresh replace the old items rather than append to them.
        pageStamp = beans.get(beans.size() - 1).getPageStamp();
        if (page == 1) {
            adapter.clearBeans();
        }
        adapter.appendBeans(beans);
    }

    @Override
    protected void onErrorViewClick() {
        setPageState(1);
        initDatas();
    }

    @Override
    protected void onUnloginViewClick() {
        ActivityNavigator.openLogin(getContext());
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Paging must be reset before loading so that addItems sees page 1 and clears the adapter.
        resetPaging();
        loadData();
    }

    private void resetPaging() {
        page = 1;
        pageStamp = "";
    }

    /**
     * 滚动到第一条消息并刷新
     */
    public void scrollToTopAndRefresh() {
        mRecyclerView.scrollToPosition(0);
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        // Unbinding sets the bound views to null, which is why the response handlers check
        // mSmartRefreshLayout for null.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
