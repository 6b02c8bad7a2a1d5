/*
 * Shows an actor's feeds either as a grid of rows of up to three images or as a full feed list,
 * switched by two tab images. Each page from loadHomeFeed comes through feedListener, which
 * appends it to feedItemList, regroups it into gridSections for the grid adapter and copies the
 * whole list to the feed adapter only in feed mode. pageIndex and pageStamp carry the paging
 * state, and load-more on either refresh layout sends the next request. Grid clicks turn a row
 * position and child view back into a feedItemList index to open that feed. requestFeeds passes
 * feedListener, so initListener must have run before initDatas.
 */
package com.dravenix.lookface.ui.actor.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MLogWriter;
import com.dravenix.lookface.R;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.actor.adapter.GridAdapter;
import com.dravenix.lookface.ui.actor.api.ActorApi;
import com.dravenix.lookface.ui.actor.bean.GridViewBean;
import com.dravenix.lookface.ui.actor.bean.GridViewFeedsBean;
import com.dravenix.lookface.ui.common.FeedActionHandler;
import com.dravenix.lookface.ui.common.bean.FeedItemBean;
import com.dravenix.lookface.ui.common.feed.BlackImageFeedBinder;
import com.dravenix.lookface.ui.common.feed.BlackLiveFeedBinder;
import com.dravenix.lookface.ui.common.feed.BlackVideoFeedBinder;
import android.support.v7.widget.DividerItemDecoration;
import com.dravenix.lookface.ui.common.widget.layout.VisibilityListenerAdapter;
import com.dravenix.lookface.ui.home.homepage.bean.HomeFeedItemListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 明星动态页面
 */
public class ActorDynamicFragment extends ActorBaseFragment implements
        BaseQuickAdapter.OnItemChildClickListener, GridAdapter.FeedVisibilityListener, OnLoadmoreListener {
    /**
     * Values stored in currentMode; they are compared with currentMode and never shown.
     */
    private static int MODE_GRID = 1;
    private static int MODE_FEED = 2;
    private MLogWriter logger = new MLogWriter(this.getClass().getSimpleName());

    @BindView(R.id.frag_actordetail_dynamic_grid_tab_iv)
    ImageView mGridTabIv;
    @BindView(R.id.frag_actordetail_dynamic_feed_tab_iv)
    ImageView mFeedTabIv;
    @BindView(R.id.frag_actordetail_dynamic_gridView)
    RecyclerView mGridRecyclerView;
    @BindView(R.id.frag_actordetail_dynamic_smartRefreshLayout)
    SmartRefreshLayout mGridRefreshLayout;
    @BindView(R.id.frag_actordetail_dynamic_feed_srl)
    SmartRefreshLayout mFeedRefreshLayout;
    @BindView(R.id.frag_filmdetail_dynamic_feed_recyclerView)
    RecyclerView mFeedRecyclerView;
    /**
     * Decides which list getScrollableView returns and which refresh layout is visible.
     */
    private int currentMode = MODE_GRID;
    /**
     * Starts at 1 and advances only after a successful page whose result says hasNext. Example:
     * the first page has more, so pageIndex becomes 2 and the next request sends "2".
     */
    private int pageIndex = 1;
    /**
     * Starts empty for the first request. It is updated from the last feed of each page, and sent
     * with the next request.
     */
    private String pageStamp = "";
    //最大6张
    public List<String> feedImageUrls = new ArrayList<String>();

    private Unbinder unbinder;
    private NetworkManager.NetworkListener<HomeFeedItemListBean> feedListener;
    private GridAdapter gridAdapter;
    private FeedActionHandler feedHelper;
    protected MultiTypeAdapter multiTypeAdapter;
    /**
     * The list shown by the feed adapter, shared with FeedActionHandler and replaced as a whole by
     * appendFeeds.
     */
    private Items feedItems;
    /**
     * Every feed received so far, in order; grid click indexes point into this list.
     */
    private List<FeedItemBean> feedItemList = new ArrayList<>();
    /**
     * Grid rows built from the same feeds in the same order, which the index math in
     * onItemChildClick depends on.
     */
    List<GridViewFeedsBean> gridSections = new ArrayList<GridViewFeedsBean>();

    @Override
    public View getScrollableView() {
        return currentMode == MODE_GRID ? mGridRecyclerView : mFeedRecyclerView;
    }

    @Override
    protected void initDatas() {
        resetPageBackground();
        setPageState(1);
        // The first request goes out with page 1 and an empty stamp.
        requestFeeds(pageIndex, pageStamp);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_actordetail_dynamic;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // pageName is set before setupFeed, which copies it into feedHelper.statModule.
        pageName = "feeds";
        statisticsEnabled = true;
        unbinder = ButterKnife.bind(this, view);
        setupGrid();
        setupFeed();

        // Starts in grid mode: the grid tab is selected and the feed layout is hidden.
        onGridTabClick();
    }

    @OnClick(R.id.frag_actordetail_dynamic_grid_tab_iv)
    void onGridTabClick() {
        mGridTabIv.setSelected(true);
        mFeedTabIv.setSelected(false);
        currentMode = MODE_GRID;
        updateTabVisibility(currentMode);

    }

    @OnClick(R.id.frag_actordetail_dynamic_feed_tab_iv)
    void onFeedTabClick() {
        mFeedTabIv.setSelected(true);
        mGridTabIv.setSelected(false);
        // The copy happens only when leaving grid mode, because in feed mode onSuccess already
        // keeps the feed list up to date.
        if (currentMode != MODE_FEED) {//grid -> feed 首次填充数据
            appendFeeds(feedItemList);
        }
        currentMode = MODE_FEED;

        updateTabVisibility(currentMode);
    }

    private void setupGrid() {
        mGridRefreshLayout.setEnableRefresh(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mGridRecyclerView.setLayoutManager(linearLayoutManager);
        gridAdapter = new GridAdapter(this);
        mGridRecyclerView.setAdapter(gridAdapter);
        // This scroll listener only logs the new scroll state.
        mGridRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                logger.e("onScrollStateChanged : " + newState);

            }
        });
    }

    private void setupFeed() {
        mFeedRefreshLayout.setVisibility(View.GONE);
        feedItems = new Items();
        multiTypeAdapter = new MultiTypeAdapter();
        // The host activity must be an AppCompatActivity, or this cast throws.
        feedHelper = new FeedActionHandler((android.support.v7.app.AppCompatActivity) getActivity(), feedItems, multiTypeAdapter);
        feedHelper.setRelatedFeedDisabled(true);
        feedHelper.setShowDislike(false);
        feedHelper.statModule = pageName;
        feedHelper.statPageName = pageGroup;
        feedHelper.statPageId = "feedsList";
        feedHelper.statExtras = new HashMap<>();
        // Every feed statistic from the handler carries the current person id.
        feedHelper.statExtras.put("personID", ActorApi.getInstance().getPersonId());
        multiTypeAdapter.setItems(feedItems);
        // One bean class maps to three binders, and the linker returns the index of the binder in
        // the order they are listed.
        multiTypeAdapter.register(FeedItemBean.class)
                .to(
                        new BlackImageFeedBinder(feedHelper, false, true, true, false),
                        new BlackVideoFeedBinder(feedHelper, false, true, true, false),
                        new BlackLiveFeedBinder(feedHelper, false, true, true, false)
                )
                .withLinker((position, feedItem) -> resolveItemType(position, feedItem));

        // Orientation 1 is vertical, so the divider is drawn between feed items.
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), 1);
        divider.setDrawable(getResources().getDrawable(R.drawable.shape_common_feed_list_divider_dark));
        mFeedRecyclerView.addItemDecoration(divider);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mFeedRecyclerView.setLayoutManager(mLayoutManager);
        mFeedRecyclerView.setAdapter(multiTypeAdapter);


    }

    /**
     * Feed列表多类型Bean映射
     */
    static int resolveItemType(int position, FeedItemBean feedItem) {
        // Live takes precedence over video, so a feed with both gets 2 and uses the live binder; a
        // feed with neither gets 0, the image binder.
        return feedItem.hasLive() ? 2 : feedItem.hasVideo() ? 1 : 0;
    }

    private void updateTabVisibility(int currentMode) {
        // The parameter shadows the field; exactly one of the two refresh layouts is visible.
        mGridRefreshLayout.setVisibility(currentMode == MODE_GRID ? View.VISIBLE : View.GONE);
        mFeedRefreshLayout.setVisibility(currentMode == MODE_FEED ? View.VISIBLE : View.GONE);

    }

    @Override
    protected void initListener() {
        mGridRefreshLayout.setEnableRefresh(false);
        mFeedRefreshLayout.setEnableRefresh(false);
        // The fragment is the load-more listener of both layouts, so either one sends the same
        // next-page request.
        mGridRefreshLayout.setOnLoadmoreListener(ActorDynamicFragment.this);
        gridAdapter.setOnItemChildClickListener(this);
        mFeedRefreshLayout.setOnLoadmoreListener(ActorDynamicFragment.this);
        feedListener = new NetworkManager.NetworkListener<HomeFeedItemListBean>() {
            @Override
            public void onSuccess(HomeFeedItemListBean result, String showMsg) {
                // The loading states are ended first, whatever the result holds.
                finishRefresh();
                if (result != null && !CollectionUtils.isEmpty((result.list))) {
                    // Every page lands in feedItemList and the grid rows, but the feed list is
                    // updated only in feed mode. onFeedTabClick fills the feed list from
                    // feedItemList on switching.
                    feedItemList.addAll(result.list);
                    //无论是grid还是feed对应的adapter都要更新数据
                    buildGridSections(result);
                    if (currentMode != MODE_GRID)
                        appendFeeds(feedItemList);

                    // When there are no more pages, both layouts are marked finished. The null
                    // checks cover a reply that arrives after unbind has cleared the views.
                    if (result.hasNext) {
                        pageIndex++;
                    } else {
                        if (mGridRefreshLayout != null) {
                            mGridRefreshLayout.finishLoadmoreWithNoMoreData();
                            mGridRefreshLayout.setLoadmoreFinished(true);
                        }
                        if (mFeedRefreshLayout != null) {
                            mFeedRefreshLayout.finishLoadmoreWithNoMoreData();
                            mFeedRefreshLayout.setLoadmoreFinished(true);
                        }
                    }
                } else
                    showEmptyIfFirstPage();
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                finishRefresh();
                showErrorIfFirstPage();
            }
        };
    }

    protected void appendFeeds(List<FeedItemBean> result) {
        // An empty or null list leaves the current feed items untouched.
        if ((result == null) || result.isEmpty()) {
            return;
        }
        // result 为完整列表，先清空避免重复
        feedItems.clear();
        feedItems.addAll(result);
        // A full rebind is used because the whole list was replaced.
        multiTypeAdapter.notifyDataSetChanged();
    }

    private void finishRefresh() {
        // The load-more spinner is stopped on both layouts whatever the mode, since either may
        // have started the request.
        setPageState(0);
        if (mGridRefreshLayout != null)
            mGridRefreshLayout.finishLoadmore();
        if (mFeedRefreshLayout != null)
            mFeedRefreshLayout.finishLoadmore();
    }

    private void resetPageBackground() {
        mPageStateController.setBackgroundResource(R.color.color_161514);
    }

    private void showErrorIfFirstPage() {
        // pageIndex advances only on success, so this is 1 only while the first page has never
        // loaded; failures on later pages keep the rows already shown.
        if (pageIndex == 1) {
            resetPageBackground();
            setPageState(2);
        }
    }

    @Override
    protected void onErrorViewClick() {
        setPageState(0);
        // Retries with the current pageIndex and pageStamp, which is the same request that failed.
        requestFeeds(pageIndex, pageStamp);
    }

    private void showEmptyIfFirstPage() {
        if (pageIndex == 1) {
            resetPageBackground();
            setPageState(3);
        }
    }

    private void requestFeeds(final int pageIndex, String pageStamp) {
        // The page number is sent as a string along with the stamp.
        ActorApi.getInstance().loadHomeFeed(String.valueOf(pageIndex), pageStamp, feedListener);
    }

    /**
     * Each feed becomes one cell that shows its first image. For image type 3 with a video, the
     * video's image is shown instead. pageStamp ends up holding the last feed's stamp.
     */
    private void buildGridSections(HomeFeedItemListBean result) {
        List<GridViewBean> list = new ArrayList<>();
        for (FeedItemBean feedItemBean : result.list) {
            GridViewBean bean = new GridViewBean();
            bean.feedId = feedItemBean.feedId;
            bean.relatedId = feedItemBean.relatedId;
            bean.relatedType = feedItemBean.relatedType;
            bean.feedImageType = feedItemBean.feedImageType;
            if (!CollectionUtils.isEmpty(feedItemBean.feedImages)) {
                bean.feedImage = feedItemBean.feedImages.get(0);
                if (feedImageUrls.size() < 6) {
                    feedImageUrls.add(bean.feedImage);
                }
            }
            if (feedItemBean.feedImageType == 3 && feedItemBean.video != null) {
                bean.feedImage = feedItemBean.video.image;
            }
            pageStamp = feedItemBean.pageStamp;
            list.add(bean);
        }
        // onSuccess increments pageIndex only after this call, so pageIndex 1 here means the first
        // page is being built.
        if (pageIndex == 1)
            gridSections.clear();
        int size = list.size();
        List<GridViewBean> rowFeeds = new ArrayList<>();
        int index = 0;
        // Each page is cut into rows of 3, and a short last row is kept as it is. Example: 7 feeds
        // close rows at i=2, 5 and 6, giving sizes 3, 3 and 1 and item types 3, 2 and 3. The next
        // page then starts a new row.
        for (int i = 0; i < size; i++) {
            rowFeeds.add(list.get(i));
            index++;
            if (index == 3 || i == size - 1) {
                GridViewFeedsBean feedsBean = new GridViewFeedsBean();
                feedsBean.itemType = itemTypeForPosition(i);//1,2,3
                feedsBean.list = rowFeeds;
                gridSections.add(feedsBean);
                rowFeeds = new ArrayList<>();
                index = 0;
            }
        }
        // The whole section list is handed over again, not only the new rows.
        gridAdapter.replaceData(gridSections);
    }

    private int itemTypeForPosition(int position) {
        // The type comes from the index of the row's last cell, modulo 4: 0 gives 1, 2 gives 3,
        // and 1 or 3 gives 2. Full rows end at 2, 5, 8 and 11, so their types repeat as 3, 2, 1,
        // 2.
        int itemType = 2;
        if (position % 4 == 0) {
            itemType = 1;
        } else if (position % 4 == 2) {
            itemType = 3;
        }

        return itemType;

    }

    /**
     * 加载下一页
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Uses the pageIndex already advanced by onSuccess and the stamp of the last feed
        // received.
        requestFeeds(pageIndex, pageStamp);
    }

    public List<String> getFeedImageUrls() {
        // Returns the field itself, so callers see images added later.
        return feedImageUrls;
    }


    @Override
    public void onVisibilityChanged(boolean visible, VisibilityListenerAdapter.PositionData data) {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if initView never ran.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (feedHelper != null) {
            // The handler is released only when the fragment itself is destroyed, not when its
            // view is.
            feedHelper.release();
        }
        feedHelper = null;
    }

    /**
     * 因为gridList做了重组
     * 需要重新转化为原始的feedid
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        FeedItemBean feedItemBean;
        // The sizes of the rows before this one plus the column give the feedItemList index. Any
        // other view id counts as the first column.
        int index = 0;
        // Example: with rows of sizes 3, 3 and 1, tapping the third image of row 1 gives 3 + 2 =
        // index 5.
        for (int i = 0; i < position; i++) {
            index += gridSections.get(i).list.size();
        }
        switch (view.getId()) {
            case R.id.item_feed_img_two_iv:
                index += 1;
                break;
            case R.id.item_feed_img_three_iv:
                index += 2;
                break;
        }

        feedItemBean = feedItemList.get(index);
        // The click is tracked before the image type is checked, so it is reported even when no
        // screen opens.
        trackFeedClick(feedItemBean);
        // Type 3 opens the video recommendation list and types 1 and 2 open the feed detail; any
        // other type only records the click.
        if (feedItemBean.feedImageType == 3) {
            ActivityNavigator.openVideoRecommendList(getContext(), feedItemBean.feedId, null, -1);

        } else if (feedItemBean.feedImageType == 1 || feedItemBean.feedImageType == 2) {
            ActivityNavigator.openDynamicDetail(getContext(), feedItemBean.feedId, false, -1L);
        }
    }

    private void trackFeedClick(FeedItemBean feedItemBean) {
        // Ids are sent as strings together with the person id, under the fixed click event names
        // below.
        Map<String, String> map = new HashMap<>();
        map.put("personID", ActorApi.getInstance().getPersonId());
        map.put("feedID", String.valueOf(feedItemBean.feedId));
        map.put("relatedType", String.valueOf(feedItemBean.relatedType));
        map.put("feedImageType", String.valueOf(feedItemBean.feedImageType));
        map.put("relatedID", String.valueOf(feedItemBean.relatedId));
        StatisticPageBean statisticPageBean = StatisticDataBuild.assemble(pageGroup, pageName,
                "9palacesFeeds", null, "feeds",
                null, "click", "Y", map);
        StatisticManager.getInstance().report(statisticPageBean);
    }
}
