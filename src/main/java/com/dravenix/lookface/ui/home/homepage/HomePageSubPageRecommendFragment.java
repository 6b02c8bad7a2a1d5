/*
 * Recommended feed tab whose list holds an ad banner at index 0 when ads exist, then pinned feed
 * items, then the regular feed, with a follow card and a topic card spliced in at server-given
 * offsets. A full load is a chain: loadAdBanner calls requestRcmdFeed with feedListener whether or
 * not ads load, and a successful feed calls loadRecommendFollows. onLazyLoad, pull-to-refresh, the
 * error view and login or logout events start it; load-more uses moreFeedListener and skips banner
 * and cards. Follow and topic data is fetched on every third full load and reused from
 * cachedFollowAndTopic otherwise.
 */
package com.dravenix.lookface.ui.home.homepage;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravenix.base.bean.event.LoginSuccessEvent;
import com.dravenix.base.bean.event.LogoutSuccessEvent;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.lookface.R;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.manager.scheme.SchemeHandler;
import com.dravenix.lookface.ui.common.BaseFeedListFragment;
import com.dravenix.lookface.ui.common.api.AdApi;
import com.dravenix.lookface.ui.common.bean.CommonAdBean;
import com.dravenix.lookface.ui.common.bean.FeedItemBean;
import com.dravenix.lookface.ui.common.widget.layout.VisibilityListenerAdapter;
import com.dravenix.lookface.ui.home.homepage.banner.RcmdFollowItemViewBinder;
import com.dravenix.lookface.ui.home.homepage.banner.RcmdTopicItemBinder;
import com.dravenix.lookface.ui.home.homepage.banner.TopBannerViewBinder;
import com.dravenix.lookface.ui.home.homepage.api.HomeFeedApi;
import com.dravenix.lookface.ui.home.homepage.bean.HomeFeedItemListBean;
import com.dravenix.lookface.ui.home.homepage.bean.HomeFeedRcmdFollowAndTopicListBean;
import com.dravenix.lookface.ui.home.homepage.bean.HomeFeedRcmdFollowBean;
import com.dravenix.lookface.ui.home.homepage.bean.HomeFeedRcmdFollowListBean;
import com.dravenix.lookface.ui.home.homepage.bean.HomeFeedRcmdTopicBean;
import com.dravenix.lookface.ui.home.homepage.bean.HomeFeedRcmdTopicListBean;
import com.dravenix.lookface.ui.home.homepage.bean.HomeRcmdTopBannerBean;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment itself is the listener for follow and topic card actions, banner ad clicks, and the
 * refresh layout's refresh and load-more callbacks.
 */
public class HomePageSubPageRecommendFragment extends BaseFeedListFragment
        implements RcmdFollowItemViewBinder.OnFollowActionListener, RcmdTopicItemBinder.OnTopicActionListener, TopBannerViewBinder.OnAdClickListener,
        com.scwang.smartrefresh.layout.listener.OnLoadmoreListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    @BindView(R.id.frag_home_page_recommend_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.frag_home_page_recommend_refresh_srl)
    SmartRefreshLayout mRefreshLayout;
    private Unbinder unbinder;
    private HomeFeedApi feedLoader;
    private AdApi listPresenter;
    /**
     * Handles the first load and every pull-to-refresh. It is created in initListener together
     * with moreFeedListener, which handles load-more pages.
     */
    private NetworkManager.NetworkListener<HomeFeedItemListBean> feedListener;
    private NetworkManager.NetworkListener<HomeFeedItemListBean> moreFeedListener;
    /**
     * Last follow and topic result. Its follow and topic objects are the ones currently inserted
     * in items, and updateFollowAndTopic finds them by identity to remove them before inserting
     * new ones.
     */
    private HomeFeedRcmdFollowAndTopicListBean cachedFollowAndTopic;
    //请求计数，每三次重新请求一次推荐关注接口
    private int requestCount;
    /**
     * When non-null it sits at index 0 of items, and isFeedEmpty, appendFeedItems and
     * updateFollowAndTopic count it as one leading slot.
     */
    private HomeRcmdTopBannerBean topBanner;
    private TopBannerViewBinder bannerCarousel;
    //置顶列表
    private List<FeedItemBean> topItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.frag_home_page_recommend;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }


    @Override
    protected boolean isCompactMode() {
        return true;
    }

    @Override
    protected void setupContent(View contentView, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, contentView);
        feedLoader = new HomeFeedApi();
        listPresenter = new AdApi();
        // The adapter picks a binder by the class of each entry in items. bannerCarousel is kept
        // in a field so onResume, onPause and onRefresh can start and stop its autoplay.
        adapter.register(HomeFeedRcmdFollowListBean.class, new RcmdFollowItemViewBinder(this));
        adapter.register(HomeFeedRcmdTopicListBean.class, new RcmdTopicItemBinder(this));
        bannerCarousel = new TopBannerViewBinder(this);
        adapter.register(HomeRcmdTopBannerBean.class, bannerCarousel);
        HomePageStatistics.source = "recommend";
    }

    @Override
    protected boolean isStartEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        refreshFeed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutSuccessEvent(LogoutSuccessEvent event) {
        refreshFeed();
    }

    /**
     * Clears the banner, pinned and feed entries, and resets requestCount to 0 so the next full
     * load fetches fresh follow and topic data. cachedFollowAndTopic is kept, but its cards are
     * gone from items, so the next update finds nothing to remove.
     */
    private void refreshFeed() {
        items.clear();
        topBanner = null;
        topItems.clear();
        adapter.notifyDataSetChanged();
        mRefreshLayout.finishLoadmore();
        requestCount = 0;
        // A hidden tab does not reload here, and its list stays empty until onLazyLoad runs.
        if (getUserVisibleHint()) {
            onLazyLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // bannerCarousel is created in setupContent, so it is null if the fragment resumes before
        // that.
        if (bannerCarousel != null) {
            bannerCarousel.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerCarousel != null) {
            bannerCarousel.stopAutoPlay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (feedLoader != null) {
            feedLoader.cancelRequests();
        }
        if (listPresenter != null) {
            listPresenter.cancelRequests();
        }
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        //首次加载数据（包括下拉刷新）
        feedListener = new NetworkManager.NetworkListener<HomeFeedItemListBean>() {
            @Override
            public void onSuccess(HomeFeedItemListBean result, String showMsg) {
                // A null or empty result is passed on to onFailure with a null exception. That
                // shows the message and turns on the error page only if no feed items are shown.
                setPageState(0);
                mRefreshLayout.finishRefresh();
                if (result != null && result.hasDatas()) {
                    appendFeedItems(result);
                    //请求推荐关注
                    loadRecommendFollows();
                } else {
                    onFailure(null, showMsg);
                }
            }

            @Override
            public void onFailure(NetworkException<HomeFeedItemListBean> e, String showMsg) {
                ToastUtils.showShortToast(showMsg);
                mRefreshLayout.finishRefresh();
                // A failed reload keeps the items already on screen; the error page shows only
                // when the list holds no feed items.
                if (isFeedEmpty()) {
                    setPageState(2);
                }
            }
        };
        moreFeedListener = new NetworkManager.NetworkListener<HomeFeedItemListBean>() {
            @Override
            public void onSuccess(HomeFeedItemListBean result, String showMsg) {
                // A load-more page appends only result.list and ignores pinned items. A result
                // with no list ends load-more as having no more data, and a null result ends it as
                // failed.
                if (result != null) {
                    if (result.hasRcmdList()) {
                        mRefreshLayout.finishLoadmore();
                        appendFeedItems(result.list);
                        //加载更多保持正常请求不loadRecommendFollows了
                    } else {
                        mRefreshLayout.finishLoadmoreWithNoMoreData();
                    }
                } else {
                    mRefreshLayout.finishLoadmore(false);
                }
            }

            @Override
            public void onFailure(NetworkException<HomeFeedItemListBean> e, String showMsg) {
                mRefreshLayout.finishLoadmore(false);
            }
        };

    }

    @Override
    protected void onLazyLoad() {
        // Only a list with no feed items starts a load, so coming back to the page does not fetch again.
        if (isFeedEmpty()) {
            // Page state 1 is set while the chain runs; feedListener later sets 0, or 2 on failure
            // with an empty list.
            setPageState(1);
            loadAdBanner();
        }
    }

    private boolean isFeedEmpty() {
        // Counts the banner as one slot. With a banner and no feed items the size is 1, and 1 <= 1
        // means empty; with no banner and one item, 1 <= 0 is false.
        return items.size() <= (topBanner != null ? 1 : 0);
    }

    private void loadAdBanner() {
        listPresenter.requestAds("ad_kkx_image_recommend_1", new NetworkManager.NetworkListener<List<CommonAdBean>>() {
            @Override
            public void onSuccess(List<CommonAdBean> result, String showMsg) {
                if (result != null && !result.isEmpty()) {
                    // A banner already shown is removed and replaced by a new one at index 0. For
                    // the first banner, position 0 is excluded from the divider decoration
                    // instead.
                    if (topBanner != null) {
                        items.remove(topBanner);
                        adapter.notifyDataSetChanged();
                    } else {
                        dividerDecoration.excludePositions(new int[]{0});
                    }
                    topBanner = new HomeRcmdTopBannerBean();
                    topBanner.list = result;
                    items.add(0, topBanner);
                    adapter.notifyDataSetChanged();
                } else {
                    // With no ads, the divider exclusion is cleared.
                    dividerDecoration.clearExcludedPositions();
                }
                // The feed is requested after the ad call on both success and failure, so an ad
                // error does not stop the feed from loading.
                feedLoader.requestRcmdFeed(feedListener);
            }

            @Override
            public void onFailure(NetworkException<List<CommonAdBean>> e, String showMsg) {
                feedLoader.requestRcmdFeed(feedListener);
            }
        });
    }

    @Override
    public void onVisibilityChanged(boolean visibleToUser, VisibilityListenerAdapter.PositionData position) {
        // Reports the follow-card area as shown or disappeared, under the same recommendUser
        // element that statFollowClick uses.
        StatisticPageBean statisticPageBean = StatisticDataBuild.assemble(pageGroup, pageName, "recommend", null, "recommendUser", null,
                visibleToUser ? "show" : "disappear", null, null);
        StatisticManager.getInstance().report(statisticPageBean);
    }

    private void statFollowClick(HomeFeedRcmdFollowBean item,String action, String position) {
        Map<String, String> params = new HashMap<>();
        // The id key follows relatedType: 1 gives movieID, 2 gives personID, and any other value
        // gives userID. onItemAction opens film, actor or personal pages by the same values.
        if (item.relatedType == 1) {
            params.put("movieID", String.valueOf(item.relatedId));
        } else if (item.relatedType == 2) {
            params.put("personID", String.valueOf(item.relatedId));
        } else {
            params.put("userID", String.valueOf(item.relatedId));
        }

        StatisticPageBean statisticPageBean = StatisticDataBuild.assemble(pageGroup, pageName, "recommend", null, "recommendUser", null, action,
                position, params);
        StatisticManager.getInstance().report(statisticPageBean);
    }

    @Override
    public void onItemAction(final HomeFeedRcmdFollowBean item, View host, int clickCarouselPos, int itemPosition, int actionId) {
        switch (actionId) {
            case 2002:
                // Action 2002 toggles following. The reported action is read before the toggle, so
                // an unfollowed item reports follow. Position is 1-based, so itemPosition 0 is
                // sent as 1.
                statFollowClick(item, item.isFollow ? "disFollow" : "follow", String.valueOf(itemPosition + 1));
                toggleFollow(host, item);
                break;
            default:
                //默认进入详情
                statFollowClick(item,"user", String.valueOf(itemPosition + 1));
                switch (item.relatedType) {
                    case 1://电影
                        ActivityNavigator.openFilmDetail(getContext(), String.valueOf(item.relatedId));
                        break;
                    case 2://明星
                        ActivityNavigator.openActorDetail(getContext(), String.valueOf(item.relatedId));
                        break;
                    default://用户个人主页详情
                        ActivityNavigator.openPersonalHomePage(getContext(), item.relatedId);
                        break;
                }
                break;
        }
    }


    private void toggleFollow(final View host, final HomeFeedRcmdFollowBean item) {
        if (!UserSession.isLoggedIn()) {
            ActivityNavigator.openLogin(getContext());
        } else {
            // Updates the button and isFollow before the request and sends the new state.
            // onFailure flips both back, so a failed call leaves the item as it was. A logged-out
            // user is sent to login with no change.
            host.setSelected(!item.isFollow);
            item.isFollow = !item.isFollow;
            feedHelper.followByType(item.isFollow, item.relatedType, item.relatedId, new NetworkManager.NetworkListener<String>() {
                @Override
                public void onSuccess(String result, String showMsg) {
                    ToastUtils.showShortToast(showMsg);
                }

                @Override
                public void onFailure(NetworkException<String> e, String showMsg) {
                    host.setSelected(!item.isFollow);
                    item.isFollow = !item.isFollow;
                    ToastUtils.showShortToast(showMsg);
                }
            });
        }
    }

    @Override
    public void onItemAction(final HomeFeedRcmdTopicBean item, View host, int clickCarouselPos, int itemPosition, int actionId) {
        switch (actionId) {
            case 2002:
                toggleTopicFollow(host, item);
                break;
            default:
                //默认进入话题详情
                ActivityNavigator.openTopicDetail(getContext(), item.topicId);
                break;
        }
    }

    private void toggleTopicFollow(final View host, final HomeFeedRcmdTopicBean item) {
        if (!UserSession.isLoggedIn()) {
            ActivityNavigator.openLogin(getContext());
        } else {
            // The new state is the opposite of the button's current selection. The button is
            // marked selected and hidden right after the request is issued, and onFailure restores
            // it to unselected and visible.
            feedHelper.followTopic(!host.isSelected(), item.topicId, new NetworkManager.NetworkListener<String>() {
                @Override
                public void onSuccess(String result, String showMsg) {
                    ToastUtils.showShortToast(showMsg);

                }

                @Override
                public void onFailure(NetworkException<String> e, String showMsg) {
                    host.setSelected(false);
                    host.setVisibility(View.VISIBLE);
                    item.followStatus = false;
                    ToastUtils.showShortToast(showMsg);
                }
            });

            host.setSelected(true);
            host.setVisibility(View.GONE);
            item.followStatus = true;

        }
    }

    @Override
    protected void onErrorViewClick() {
        // Retry goes through onLazyLoad, which reloads only when the list holds no feed items.
        onLazyLoad();
    }

    private void loadRecommendFollows() {
        // requestCount 0 fetches, 1 and 2 reuse the cache, and 3 fetches again. The count rises
        // even when the fetch fails, and a failed fetch leaves the list as it is.
        if (requestCount % 3 == 0) {
            //刷新推荐关注和话题,每三次更新一次请求接口，否则使用上一次缓存，上滑频率太高时可以适当增大
            feedLoader.requestFollowingAndTopic(new NetworkManager.NetworkListener<HomeFeedRcmdFollowAndTopicListBean>() {
                @Override
                public void onSuccess(HomeFeedRcmdFollowAndTopicListBean result, String showMsg) {
                    if (result != null && result.hasDatas()) {
                        updateFollowAndTopic(result);
                    }
                }

                @Override
                public void onFailure(NetworkException<HomeFeedRcmdFollowAndTopicListBean> e, String showMsg) {
                }
            });
        } else {
            //使用上次缓存的数据
            if (cachedFollowAndTopic != null && cachedFollowAndTopic.hasDatas()) {
                updateFollowAndTopic(cachedFollowAndTopic);
            }
        }
        ++requestCount;
    }

    private void updateFollowAndTopic(HomeFeedRcmdFollowAndTopicListBean result) {
        // Old cards are removed before the new ones go in. On the cache path, result is the same
        // object as cachedFollowAndTopic, so this removal keeps it from being inserted twice.
        if (cachedFollowAndTopic != null && cachedFollowAndTopic.hasFollows()) {
            int oldFollowPos = items.indexOf(cachedFollowAndTopic.follow);
            if (oldFollowPos >= 0) {
                items.remove(oldFollowPos);
                adapter.notifyItemRemoved(oldFollowPos);
            }
        }
        if (cachedFollowAndTopic != null && cachedFollowAndTopic.hasTopics() && items.remove(cachedFollowAndTopic.topic)) {
            adapter.notifyDataSetChanged();
        }
        cachedFollowAndTopic = result;
        int itemsSize = items.size();
        // Number of leading slots before the regular feed: the pinned items plus one for the
        // banner.
        int topItemsSize = topItems.size() + (topBanner != null ? 1 : 0);
        if (cachedFollowAndTopic.hasFollows()) {
            // Index is the banner slot plus topItems.size() plus follow.position; for example, no
            // banner, 2 pinned items and position 3 give index 5.
            final int followInsertPos = topItemsSize + cachedFollowAndTopic.follow.position;
            // A card is inserted only inside the list, never at or past its end; index 5 needs at
            // least 6 items.
            if (itemsSize > followInsertPos) {
                items.add(followInsertPos, cachedFollowAndTopic.follow);
                adapter.notifyItemInserted(followInsertPos);
            }
        }
        // The topic check uses the size after any follow insert, so its index is taken in the list
        // that already holds the follow card.
        if (cachedFollowAndTopic.hasTopics() && items.size() > topItemsSize + cachedFollowAndTopic.topic.position) {
            items.add(topItemsSize + cachedFollowAndTopic.topic.position, cachedFollowAndTopic.topic);
            adapter.notifyItemInserted(topItemsSize + cachedFollowAndTopic.topic.position);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        StatisticPageBean statisticPageBean = StatisticDataBuild.assemble(pageGroup, pageName, "recommend", null, "refresh", null, null, null, null);
        StatisticManager.getInstance().report(statisticPageBean);
        // Stops banner autoplay before the chain rebuilds the banner.
        bannerCarousel.stopAutoPlay();
        loadAdBanner();
    }

    /**
     * Pinned items are replaced only when their count or first feedId differs. For example, old
     * [A, B] and new [A, B] keep the list, while new [C] removes A and B and inserts C after the
     * banner slot. The size check comes first, so the first-element comparison runs only when the
     * sizes match.
     */
    private void appendFeedItems(HomeFeedItemListBean result) {
        //result一定有置顶或推荐列表
        int startIndex = topBanner != null ? 1 : 0;
        if (result.hasTops() && ((topItems.size() != result.top.size()) || (result.top.get(0).feedId != topItems.get(0).feedId))) {
            //有置顶数据且与已经存在的置顶不同
            if (!topItems.isEmpty()) {
                //重新加载置顶数据
                items.removeAll(topItems);
                // Pinned items sit right after the banner slot, so the removed range starts at
                // startIndex.
                adapter.notifyItemRangeRemoved(startIndex, topItems.size());
            }
            topItems.clear();
            topItems.addAll(result.top);
            items.addAll(startIndex, topItems);
            adapter.notifyItemRangeInserted(startIndex, topItems.size());
        }
        //推荐列表
        final int insertPos = topItems.size() + startIndex;
        // Regular feed items go after the banner slot and the pinned items.
        insertFeedItems(insertPos, result.list);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        StatisticPageBean statisticPageBean = StatisticDataBuild.assemble(pageGroup, pageName, "recommend", null, "loadMore", null, null, null, null);
        StatisticManager.getInstance().report(statisticPageBean);
        // Asks for the next feed page with moreFeedListener, without reloading the banner, pinned
        // items or cards.
        feedLoader.requestRcmdFeed(moreFeedListener);
    }

    @Override
    public void onAdClick(int position, CommonAdBean item) {
        // Opens the clicked ad's link through SchemeHandler.
        SchemeHandler.openUrl(getContext(), item.adLink);
    }
}
