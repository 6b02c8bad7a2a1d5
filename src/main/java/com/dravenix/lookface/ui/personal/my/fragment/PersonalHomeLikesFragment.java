/*
 * Shows the posts a user has liked as a three-column grid inside the personal home page, with only
 * load-more paging. setupRecyclerView builds a PersonalPageSquareAdapter over feedItems, and its
 * callbacks report "show" and "disappear" statistics for each cell. initListener opens a detail,
 * video or live screen chosen by the tapped item's feedImageType. Paging works like the feed tab:
 * onLazyLoad starts one first load, onLoadmore continues while hasNext is true, and the listener
 * appends pages to the adapter data, advances page and keeps the last pageStamp. onDestroyView
 * cancels pending requests.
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
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人主页-点赞
 */

public class PersonalHomeLikesFragment extends ActorBaseFragment implements OnLoadmoreListener {

    private Unbinder unbinder;
    @BindView(R.id.frag_personal_home_list_view)
    RecyclerView mRview;
    @BindView(R.id.frag_personal_home_refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Created in setupRecyclerView; initListener uses it directly, so initView must run before
     * initListener.
     */
    private PersonalPageSquareAdapter adapter;
    private UserApi requester;

    private long userId;
    /**
     * Passed to the adapter constructor; the visibility and click callbacks read rows from it by
     * position.
     */
    private List<FeedItemBean> feedItems = new ArrayList<>();
    /**
     * Next page to request; it goes up only after a non-empty response.
     */
    private int page = 1;
    /**
     * Stamp of the last item in the latest non-empty page; it is sent with every request after
     * page 1.
     */
    private String pageStamp;
    private boolean hasNext;
    /**
     * Recomputed from all loaded items after each non-empty page.
     */
    public List<String> feedIds = new ArrayList<>();

    /**
     * Cleared before the first loadFeeds call, so later lazy loads never repeat it.
     */
    private boolean firstLoad = true;


    @Override
    protected int getLayoutId() {
        return R.layout.frag_personal_home_square_layout;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        loadUserId();
        setupRecyclerView();
    }

    private void loadUserId() {
        PersonalHomePageActivity activity = (PersonalHomePageActivity) getActivity();
        userId = activity.userId;
    }

    private void setupRecyclerView() {
        // Three cells per row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        GridOffsetsItemDecoration decoration = new GridOffsetsItemDecoration(1);
        // The 6dp gaps are converted to pixels and applied both vertically and horizontally.
        decoration.setVerticalItemOffsets(ScreenUtils.dip2px(mActivity, 6.0F));
        decoration.setHorizontalItemOffsets(ScreenUtils.dip2px(mActivity, 6.0F));
        mRview.addItemDecoration(decoration);
        mRview.setLayoutManager(manager);
        adapter = new PersonalPageSquareAdapter(feedItems, new PersonalPageSquareAdapter.OnSquareActionListener() {
            @Override
            public void onPositionVisible(int position) {
                FeedItemBean item = feedItems.get(position);
                HashMap<String, String> extra = new HashMap<>();
                extra.put("userID", String.valueOf(userId));
                extra.put("feedID", String.valueOf(item.feedId));
                extra.put("relatedType", String.valueOf(item.relatedType));
                extra.put("feedImageType", String.valueOf(item.feedImageType));
                extra.put("relatedID", String.valueOf(item.relatedId));
                // position + 1 makes the reported position start at 1, so the first cell is
                // reported as "1".
                StatisticPageBean bean = StatisticDataBuild.assemble(pageGroup, pageName, "9palacesfeeder", null, "show", String.valueOf(position + 1), null, null, extra);
                StatisticManager.getInstance().report(bean);
            }

            @Override
            public void onPositionHidden(int position) {
                FeedItemBean item = feedItems.get(position);
                HashMap<String, String> extra = new HashMap<>();
                extra.put("userID", String.valueOf(userId));
                extra.put("feedID", String.valueOf(item.feedId));
                extra.put("relatedType", String.valueOf(item.relatedType));
                extra.put("feedImageType", String.valueOf(item.feedImageType));
                extra.put("relatedID", String.valueOf(item.relatedId));
                // Same extras as the "show" event, so a show and a disappear event for one cell
                // can be paired.
                StatisticPageBean bean = StatisticDataBuild.assemble(pageGroup, pageName, "9palacesfeeder", null, "disappear", String.valueOf(position + 1), null, null, extra);
                StatisticManager.getInstance().report(bean);
            }
        });
        mRview.setAdapter(adapter);
        // Only load-more is used: refresh is disabled and the header has zero height.
        mRefreshLayout.setOnLoadmoreListener(this);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setHeaderHeight(0.0F);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FeedItemBean feedItemBean = feedItems.get(position);
                // Types 1 and 2 open the dynamic detail, 3 opens the video recommendation list and
                // 4 opens a live room; any other type does nothing.
                switch (feedItemBean.feedImageType) {
                    case 1:
                    case 2:
                        ActivityNavigator.openDynamicDetail(mActivity, feedItemBean.feedId, false, -1L);
                        break;
                    case 3:
                        ActivityNavigator.openVideoRecommendList(getContext(), feedItemBean.feedId, null, -1);
                        break;
                    case 4:
                        // A live item with status -1 shows the "live ended" toast and does not
                        // navigate.
                        if (feedItemBean.live.status == -1) {
                            ToastUtils.showShortToast(mActivity.getResources().getString(R.string.state_live_end));
                            return;
                        }
                        // Room types 1 and 4 each use their own permission check; every other room
                        // type uses the detail variant.
                        switch (feedItemBean.live.roomType) {
                            case 1:
                                ActivityNavigator.checkLivePermission(mActivity, feedItemBean.live.liveId, null);
                                break;
                            case 4:
                                ActivityNavigator.checkLivePermissionOrHome(mActivity, feedItemBean.live.liveId, null);
                                break;
                            default:
                                ActivityNavigator.checkLivePermissionDetail(mActivity, feedItemBean.live.liveId, null);
                                break;
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        // userId is read again on each lazy load, but only the first load fetches data.
        loadUserId();
        if (firstLoad) {
            firstLoad = false;
            loadFeeds();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending requests once the views are gone.
        if (requester != null) {
            requester.cancelRequests();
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
    public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Does nothing after the server has reported there are no more pages.
        if (hasNext) {
            loadFeeds();
        }
    }

    private void loadFeeds() {
        // Without a network it stops the footer and shows a toast; the error state appears only if
        // no data is loaded yet.
        if (CommonUtils.isNetworkAvailable()) {
            if (page == 1) {
                // loading
                setPageState(1);
            }

            if (requester == null) {
                requester = new UserApi();
            }
            if (page == 1) {
                // Note the order of arguments: userId comes before page here, unlike
                // getUserFeedList.
                requester.getUserPraiseList(userId, page, "", listener);
            } else {
                requester.getUserPraiseList(userId, page, pageStamp, listener);
            }
        } else {
            finishRefresh();
            MToastUtils.showShortToast(App.getInstance(), R.string.TX_ERROR_CODE_NETWORK_FAIL);
            if (adapter.getData().size() <= 0) {
                // error
                setPageState(2);
            }
        }
    }

    private void finishRefresh() {
        mRefreshLayout.finishLoadmore();
    }

    private NetworkManager.NetworkListener<PersonalFeedListBean> listener = new NetworkManager.NetworkListener<PersonalFeedListBean>() {

        @Override
        public void onSuccess(PersonalFeedListBean result, String showMsg) {
            // content
            setPageState(0);
            finishRefresh();
            if (page == 1) {
                // A successful first page replaces whatever data was there before.
                adapter.getData().clear();
            }
            // Both a null result and a null or empty list are treated as "nothing new"; in that
            // case page, hasNext and pageStamp keep their values.
            if (result != null && result.list != null && result.list.size() > 0) {
                adapter.addData(result.list);
                feedIds = FeedImageUtils.getFeedImageUrls(adapter.getData());
                page++;
                hasNext = result.hasNext;
                pageStamp = result.list.get(result.list.size() - 1).pageStamp;
            } else {
                // An empty response with nothing loaded sets hasNext to false and shows the empty
                // state with the "has not liked anything" title.
                if (adapter.getData().size() <= 0) {
                    hasNext = false;
                    // empty
                    setPageState(3);
                    setEmptyTitle(mActivity.getResources().getString(R.string.this_people_has_not_thumb));
                }
            }
            // Marks the load-more footer finished, so no further pages are requested.
            if (!hasNext) {
                mRefreshLayout.setLoadmoreFinished(true);
            }
        }

        @Override
        public void onFailure(NetworkException e, String showMsg) {
            // page is left unchanged, so a later load-more retries the same page.
            finishRefresh();
            if (adapter.getData().size() <= 0) {
                // error
                setPageState(2);
            }
            ToastUtils.showShortToast(showMsg);
        }
    };

    @Override
    public View getScrollableView() {
        return mRview;
    }

    @Override
    protected void onErrorViewClick() {
        // Retries from the error view with the current page and stamp.
        loadFeeds();
    }
}
