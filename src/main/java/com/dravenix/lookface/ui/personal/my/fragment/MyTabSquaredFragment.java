/*
 * Shows a paged three-column grid of the signed-in user's own feeds, loaded with
 * UserApi.getUserFeedList and extended as the user pulls up to load more. loadFeeds sends requests
 * only while userId is positive. feedListListener hands replies to handleFeedList, which clears
 * the grid on page 1, appends each batch and moves page, hasNext and the pageStamp cursor forward.
 * The first lazy load fetches only when someone is signed in. An event-bus FlagHolder or
 * RefreshMyTabEvent received on the main thread restarts paging from page 1 through refreshFeeds.
 */
package com.dravenix.lookface.ui.personal.my.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.ScreenUtils;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.recyclerview.decoration.GridOffsetsItemDecoration;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.bean.event.RefreshMyTabEvent;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.common.bean.FeedItemBean;
import com.dravenix.lookface.ui.common.util.FeedImageUtils;
import com.dravenix.lookface.ui.expressionscore.FlagHolder;
import com.dravenix.lookface.ui.personal.bean.PersonalFeedListBean;
import com.dravenix.lookface.ui.personal.my.adapter.PersonalPageSquareAdapter;
import com.dravenix.lookface.ui.user.UserApi;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyTabSquaredFragment extends ScrollableBaseFragment implements com.scwang.smartrefresh.layout.listener.OnLoadmoreListener {

    @BindView(R.id.frag_personal_home_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.frag_personal_home_list_view)
    RecyclerView mRview;
    private PersonalPageSquareAdapter adapter;
    // 我的数据
    private List<FeedItemBean> feedItems = new ArrayList<>();
    private UserApi feedListRequest;

    /**
     * One-based number of the next page; raised only after a non-empty batch, so failures and
     * empty replies repeat the same page.
     */
    private int page = 1;
    /**
     * Cursor from the last item of the latest batch, sent on every page after the first.
     */
    private String pageStamp;
    /**
     * Zero when no user is signed in, which makes loadFeeds send nothing.
     */
    private long userId;
    private boolean hasNext;
    /**
     * Rebuilt from all items in the adapter after each non-empty batch.
     */
    public List<String> feedIds = new ArrayList<>();
    /**
     * Cleared on the first lazy load even when nothing is fetched because no one is signed in.
     */
    private boolean firstLoad = true;
    private Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_personal_home_square_layout;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding must precede initRecyclerView, which uses both bound views.
        unbinder = ButterKnife.bind(this, view);
        initRecyclerView();
        loadUserId();
    }

    private void loadUserId() {
        if (UserSession.isLoggedIn()) {
            userId = UserSession.getInstance().getCurrentUser().userInfo.id;
        } else {
            // Id 0 with page state 2 marks the signed-out case; loadFeeds then skips the request.
            userId = 0;
            setPageState(2);
        }
    }

    private void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        GridOffsetsItemDecoration itemDecoration = new GridOffsetsItemDecoration(1);
        itemDecoration.setVerticalItemOffsets(ScreenUtils.dip2px(mActivity, 6.0F));
        itemDecoration.setHorizontalItemOffsets(ScreenUtils.dip2px(mActivity, 6.0F));
        mRview.addItemDecoration(itemDecoration);
        mRview.setLayoutManager(layoutManager);
        adapter = new PersonalPageSquareAdapter(feedItems, null);
        mRview.setAdapter(adapter);
        mRefreshLayout.setOnLoadmoreListener(this);
        // Pull-down refresh is turned off and its header collapsed; paging is driven by load more
        // only.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setHeaderHeight(0.0F);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Types 1 and 2 open the feed detail, 3 the video list, 4 a live room, and other
                // types do nothing.
                FeedItemBean bean = feedItems.get(position);
                switch (bean.feedImageType) {
                    case 1:
                    case 2:
                        ActivityNavigator.openDynamicDetail(mActivity, bean.feedId, false, -1L);
                        break;
                    case 3:
                        ActivityNavigator.openVideoRecommendList(getContext(), bean.feedId, null, -1);
                        break;
                    case 4:
                        // An ended live (status -1) shows a toast and opens nothing.
                        if (bean.live.status == -1) {
                            ToastUtils.showShortToast(mActivity.getResources().getString(R.string.state_live_end));
                            return;
                        }
                        // Room types 1 and 4 have their own permission checks; any other type
                        // falls to the detail check.
                        switch (bean.live.roomType) {
                            case 1:
                                ActivityNavigator.checkLivePermission(mActivity, bean.live.liveId, null);
                                break;
                            case 4:
                                ActivityNavigator.checkLivePermissionOrHome(mActivity, bean.live.liveId, null);
                                break;
                            default:
                                ActivityNavigator.checkLivePermissionDetail(mActivity, bean.live.liveId, null);
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected boolean isStartEventBus() {
        return true;
    }

    @Override
    protected void onLazyLoad() {
        // The user id is reread on every lazy load, while the feed itself is fetched only on the
        // first.
        loadUserId();
        if (firstLoad) {
            firstLoad = false;
            loadIfLoggedIn();
        }
    }

    private void loadIfLoggedIn() {
        if (UserSession.isLoggedIn()) {
            loadFeeds();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (feedListRequest != null)
            feedListRequest.cancelRequests();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        // No request is made after a batch reports no more pages.
        if (hasNext)
            loadFeeds();
    }

    private void loadFeeds() {
        if (CommonUtils.isNetworkAvailable()) {
            // The loading state is shown only for page 1 and only when a request will actually be
            // sent.
            if (page == 1 && userId > 0)
                setPageState(1);
            if (feedListRequest == null) {
                feedListRequest = new UserApi();
            }
            // The else pairs with the inner page test, so userId > 0 guards both calls; page 1
            // sends an empty stamp and later pages send pageStamp.
            if (userId > 0)
                if (page == 1)
                    feedListRequest.getUserFeedList(page, userId, "", feedListListener);
                else
                    feedListRequest.getUserFeedList(page, userId, pageStamp, feedListListener);
        } else {
            // Offline: stop the footer, toast, and show state 2 only if the grid has no items.
            finishRefresh();
            MToastUtils.showShortToast(App.getInstance(), R.string.TX_ERROR_CODE_NETWORK_FAIL);
            if (adapter.getData().size() <= 0)
                setPageState(2);
        }
    }

    @Override
    protected void onErrorViewClick() {
        loadFeeds();
    }

    private void finishRefresh() {
        // Ends the load-more animation on both success and failure.
        mRefreshLayout.finishLoadmore();
    }

    @Override
    public View getScrollableView() {
        return mRview;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExpressionScorePublish(FlagHolder flagHolder) {
        refreshFeeds();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMyTab(RefreshMyTabEvent event) {
        refreshFeeds();
    }

    public void refreshFeeds() {
        // Reset paging and re-enable load more; existing items stay until the page-1 reply clears
        // them.
        page = 1;
        mRefreshLayout.setLoadmoreFinished(false);
        loadFeeds();
    }

    public void reloadData() {
        page = 1;
        // The null check allows reloadData before the views are bound; the request itself still
        // needs a positive userId.
        if (mRefreshLayout != null)
            mRefreshLayout.setLoadmoreFinished(false);
        // Rereads the user id so a new sign-in is used for this load.
        loadUserId();
        loadFeeds();
    }

    private NetworkManager.NetworkListener feedListListener = new NetworkManager.NetworkListener() {
        @Override
        public void onSuccess(Object result, String showMsg) {
            handleFeedList((PersonalFeedListBean) result, showMsg);
        }

        @Override
        public void onFailure(NetworkException e, String showMsg) {
            finishRefresh();
            // A failure keeps page and hasNext, so the next load more asks for the same page
            // again.
            if (adapter.getData().size() <= 0) {
                setPageState(2);
            } else {
                setPageState(0);
            }
            ToastUtils.showShortToast(showMsg);
        }
    };

    private void handleFeedList(PersonalFeedListBean result, String showMsg) {
        setPageState(0);
        finishRefresh();
        // The page-1 reply replaces the list, so a refresh shows fresh data without a blank gap
        // while waiting.
        if (page == 1) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        // Example: page 2 returns 12 items with hasNext false, so they are appended, page becomes
        // 3, and load more is marked finished below.
        if (result != null && result.list.size() > 0) {
            adapter.addData(result.list);
            feedIds = FeedImageUtils.getFeedImageUrls(adapter.getData());
            page++;
            hasNext = result.hasNext;
            pageStamp = result.list.get(result.list.size() - 1).pageStamp;
        } else {
            // The no-posts title shows only when the grid is empty; an empty later batch leaves
            // the shown items and hasNext as they were.
            if (adapter.getData().size() <= 0) {
                hasNext = false;
                setPageState(3);
                setEmptyTitle(mActivity.getResources().getString(R.string.this_people_has_not_dynamic));
            }
        }
        // Marks load more finished so the footer stops offering more pages.
        if (!hasNext) {
            mRefreshLayout.setLoadmoreFinished(true);
        }
    }
}
