/*
 * Shows one user's feed in a three-column grid, loads it page by page, and reports show, disappear
 * and click statistics for each cell. initView binds the views, builds the grid and adapter, and
 * reads userId from the host activity. onLazyLoad starts the first load once, and later pages come
 * from the refresh layout's load-more callback. Every request goes through loadFeedList into
 * networkListener, which updates the adapter, pageIndex, hasNext and lastPageStamp. A tap on a
 * cell reports a click, then opens a detail, video or live screen chosen by feedImageType.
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
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.actor.fragment.ActorBaseFragment;
import com.dravenix.lookface.ui.common.bean.FeedItemBean;
import com.dravenix.lookface.ui.common.util.FeedImageUtils;
import com.dravenix.lookface.ui.personal.bean.PersonalFeedListBean;
import com.dravenix.lookface.ui.personal.my.activity.PersonalHomePageActivity;
import com.dravenix.lookface.ui.personal.my.adapter.PersonalPageSquareAdapter;
import com.dravenix.lookface.ui.user.UserApi;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Grid of one user's feed items, three per row, paged by pageIndex and the pageStamp of the last
 * item loaded. onLoadmore below requests the next page only while hasNext is true.
 */
public class PersonalHomeSquaredFragment extends ActorBaseFragment implements com.scwang.smartrefresh.layout.listener.OnLoadmoreListener {
    @BindView (R.id.frag_personal_home_list_view)
    RecyclerView mRview;
    @BindView (R.id.frag_personal_home_refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private PersonalPageSquareAdapter adapter;
    /**
     * The statistics and click listeners read items from this list by adapter position, not from
     * adapter.getData().
     */
    private List<FeedItemBean> feedItems = new ArrayList<>();
    /**
     * Page 1 clears the adapter data, shows page state 1 while loading, and is requested with an
     * empty stamp. The value rises only when a response carries items, so after a failure or an
     * empty page the same page is requested again.
     */
    private int pageIndex = 1;
    private Unbinder unbinder;
    /**
     * Rebuilt from the whole adapter data after each non-empty page.
     */
    public List<String> feedIds = new ArrayList<>();

    /**
     * Created on the first load and reused after that; onDestroyView cancels its requests.
     */
    private UserApi feedRequest;
    /**
     * Makes onLazyLoad fetch data only on its first call.
     */
    private boolean firstLoad = true;
    /**
     * Read from the host activity; while it is not positive, loadFeedList sends no request.
     */
    private long userId;
    /**
     * The pageStamp of the last item in the newest non-empty page; it is sent with every request
     * after page 1.
     */
    private String lastPageStamp;
    /**
     * Stays false until a response sets it, so onLoadmore loads nothing before the first page arrives.
     */
    private boolean hasNext;


    private NetworkManager.NetworkListener<PersonalFeedListBean> networkListener = new NetworkManager.NetworkListener<PersonalFeedListBean>() {
        @Override
        public void onSuccess(PersonalFeedListBean data, String msg) {
            handleFeedList(data, msg);
        }

        @Override
        public void onFailure(NetworkException e, String msg) {
            // Ends the load-more footer, and switches to page state 2 only when no items are
            // shown, so items already loaded stay on screen.
            finishRefresh();
            if (adapter.getData().size() <= 0) {
                setPageState(2);
            }
            ToastUtils.showShortToast(msg);
        }

        private void handleFeedList(PersonalFeedListBean data, String msg) {
            // Page state 0 is set before the data is checked; an empty first page then replaces it
            // with state 3.
            setPageState(0);
            mRefreshLayout.finishLoadmore();
            // The check runs before anything is added, so a first-page retry never appends to
            // stale items.
            if (pageIndex == 1) {
                adapter.getData().clear();
            }
            // Example: a first page of 12 items with hasNext true adds 12 items, moves pageIndex
            // to 2 and keeps the 12th item's pageStamp for the next request.
            if (null != data && data.list.size() > 0) {
                adapter.addData(data.list);
                feedIds = FeedImageUtils.getFeedImageUrls(adapter.getData());
                pageIndex++;
                hasNext = data.hasNext;
                lastPageStamp = data.list.get(data.list.size() - 1).pageStamp;
            } else if (adapter.getData().size() <= 0) {
                hasNext = false;
                setPageState(3);
                setEmptyTitle(mActivity.getResources().getString(R.string.this_people_has_not_dynamic));
            }
            // Once hasNext is false, the refresh layout stops offering load-more.
            if (!hasNext) {
                mRefreshLayout.setLoadmoreFinished(true);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.frag_personal_home_square_layout;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding must come first, because setupRecyclerView uses mRview and mRefreshLayout.
        unbinder = ButterKnife.bind(this, view);
        setupRecyclerView();

        loadUserId();
    }

    //加载userId
    private void loadUserId() {
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        userId = ((PersonalHomePageActivity) getActivity()).userId;
    }

    //设置recyclerView
    private void setupRecyclerView() {
        // Three columns, with a 6dp gap between cells both vertically and horizontally.
        GridLayoutManager layout = new GridLayoutManager(getActivity(), 3);
        GridOffsetsItemDecoration decoration = new GridOffsetsItemDecoration(1);
        decoration.setVerticalItemOffsets(ScreenUtils.dip2px(mActivity, 6.0f));
        decoration.setHorizontalItemOffsets(ScreenUtils.dip2px(mActivity, 6.0f));
        mRview.addItemDecoration(decoration);
        mRview.setLayoutManager(layout);
        adapter = new PersonalPageSquareAdapter(feedItems, new PersonalPageSquareAdapter.OnSquareActionListener() {
            @Override
            public void onPositionVisible(int position) {
                // Reports a "show" event with a 1-based slot, so position 0 is sent as "1".
                FeedItemBean dir = feedItems.get(position);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("userID", String.valueOf(userId));
                map.put("feedID", String.valueOf(dir.feedId));
                map.put("relatedType", String.valueOf(dir.relatedType));
                map.put("feedImageType", String.valueOf(dir.feedImageType));
                map.put("relatedID", String.valueOf(dir.relatedId));
                StatisticPageBean bean = StatisticDataBuild.assemble(pageGroup,
                        pageName,
                        "9palacesfeeder",
                        null,
                        "show",
                        String.valueOf(position + 1),
                        null,
                        null,
                        map);
                StatisticManager.getInstance().report(bean);
            }

            @Override
            public void onPositionHidden(int position) {
                // Same payload as the show event, but with the "disappear" action.
                FeedItemBean dir = feedItems.get(position);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("userID", String.valueOf(userId));
                map.put("feedID", String.valueOf(dir.feedId));
                map.put("relatedType", String.valueOf(dir.relatedType));
                map.put("feedImageType", String.valueOf(dir.feedImageType));
                map.put("relatedID", String.valueOf(dir.relatedId));
                StatisticPageBean bean = StatisticDataBuild.assemble(pageGroup,
                        pageName,
                        "9palacesfeeder",
                        null,
                        "disappear",
                        String.valueOf(position + 1),
                        null,
                        null,
                        map);
                StatisticManager.getInstance().report(bean);
            }
        });
        mRview.setAdapter(adapter);
        mRefreshLayout.setOnLoadmoreListener(this);
        // Pull-to-refresh is turned off and the header height set to 0, so the layout only loads
        // more at the bottom.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setHeaderHeight(0.0F);
    }

    @Override
    protected void initListener() {
        // The click event has no userID entry, unlike the show and disappear events; the statistic
        // is reported before any navigation.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FeedItemBean dir = feedItems.get(position);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("feedID", String.valueOf(dir.feedId));
                map.put("relatedType", String.valueOf(dir.relatedType));
                map.put("feedImageType", String.valueOf(dir.feedImageType));
                map.put("relatedID", String.valueOf(dir.relatedId));
                StatisticPageBean bean = StatisticDataBuild.assemble(pageGroup,
                        pageName,
                        "9palacesfeeder",
                        null,
                        "click",
                        String.valueOf(position + 1),
                        null,
                        null,
                        map);
                StatisticManager.getInstance().report(bean);
                // Types 1 and 2 both open the dynamic detail, and type 3 opens the video list; any
                // other value only reports the click.
                switch (dir.feedImageType) {
                    case 1:
                        ActivityNavigator.openDynamicDetail(mActivity, dir.feedId, false, -1);
                        break;
                    case 2:
                        ActivityNavigator.openDynamicDetail(mActivity, dir.feedId, false, -1);
                        break;
                    case 3:
                        ActivityNavigator.openVideoRecommendList(getContext(), dir.feedId, null, -1);
                        break;
                    case 4:
                        // A live status of -1 only shows a toast; otherwise roomType 1, 4 and
                        // every other value each go to a different permission check before the
                        // room opens.
                        if (dir.live.status == -1) {
                            ToastUtils.showShortToast(mActivity.getResources().getString(R.string.state_live_end));
                        } else {
                            switch (dir.live.roomType) {
                                case 1:
                                    ActivityNavigator.checkLivePermission(mActivity, dir.live.liveId, null);
                                    break;
                                case 4:
                                    ActivityNavigator.checkLivePermissionOrHome(mActivity, dir.live.liveId, null);
                                    break;
                                default:
                                    ActivityNavigator.checkLivePermissionDetail(mActivity, dir.live.liveId, null);
                                    break;
                            }
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        // userId is read again on every call, but data is fetched only on the first one.
        loadUserId();
        if (firstLoad) {
            loadData();
            firstLoad = false;
        }
    }

    private void loadData() {
        loadFeedList();
    }

    @Override
    public void onDestroyView() {
        // Pending requests are cancelled here, while the view bindings are released later, in
        // onDestroy.
        super.onDestroyView();
        if (feedRequest != null) {
            feedRequest.cancelRequests();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public View getScrollableView() {
        return mRview;
    }


    @Override
    public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // When hasNext is false this does nothing, and the footer is not finished here.
        if (hasNext) {
            loadFeedList();
        }
    }

    private void loadFeedList() {
        // Offline: the footer is finished and a toast shown, and page state 2 appears only when no
        // items exist.
        if (CommonUtils.isNetworkAvailable()) {
            if (pageIndex == 1)
                setPageState(1);
            if (feedRequest == null)
                feedRequest = new UserApi();
            // With no positive userId no request is sent, and on page 1 the loading state set
            // above stays on.
            if (userId > 0)
                if (pageIndex == 1) {
                    feedRequest.getUserFeedList(pageIndex, userId, "", networkListener);
                } else {
                    feedRequest.getUserFeedList(pageIndex, userId, lastPageStamp, networkListener);
                }
        } else {
            finishRefresh();
            MToastUtils.showShortToast(App.getInstance(), R.string.TX_ERROR_CODE_NETWORK_FAIL);
            if (adapter.getData().size() <= 0) {
                setPageState(2);
            }
        }
    }

    @Override
    protected void onErrorViewClick() {
        // Retries with the current pageIndex and lastPageStamp.
        loadFeedList();
    }


    private void finishRefresh() {
        // Only load-more is finished, because pull-to-refresh is disabled in setupRecyclerView.
        mRefreshLayout.finishLoadmore();
    }
}
