/*
 * Builds the discover screen: a RecyclerView whose single header holds an ad banner, two entry
 * tiles and a feed title, followed by rows of up to three feeds. The first load and
 * pull-to-refresh request ads, header data and feed page 1 side by side. Load-more asks for
 * pageIndex together with the pageStamp taken from the last feed received. Feeds are stored flat
 * in feedList and also grouped into rows of three in feedGroupList, which backs the adapter, so a
 * row index times three plus a column gives a flat index. Scrolling, the first layout after page 1
 * and onResume compare visible feed images with visibleFeedIndexes to report show and disappear
 * events. The same checks toggle the title shadow, while EventBus events and the IM unread count
 * drive the message red dot.
 */
package com.dravenix.lookface.ui.discover.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravenix.base.bean.event.LoginSuccessEvent;
import com.dravenix.base.bean.event.LogoutSuccessEvent;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.im.IMManager;
import com.dravenix.lookface.R;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.base.BaseLookFaceFragment;
import com.dravenix.lookface.bean.event.NewImMsgEvent;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.manager.scheme.SchemeHandler;
import com.dravenix.lookface.ui.common.api.AdApi;
import com.dravenix.lookface.ui.common.bean.CommonAdBean;
import com.dravenix.lookface.ui.discover.DiscoverApi;
import com.dravenix.lookface.ui.discover.adapter.DiscoverHotFeedAdapter;
import com.dravenix.lookface.ui.discover.bean.DiscoverHeadDataBean;
import com.dravenix.lookface.ui.discover.bean.DiscoverHeadDatasBean;
import com.dravenix.lookface.ui.discover.bean.DiscoverHotFeedBean;
import com.dravenix.lookface.ui.discover.bean.DiscoverHotFeedsBean;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.lookface.view.RoundImageView;
import com.dravenix.lookface.view.banner.BannerAdapter;
import com.dravenix.lookface.view.banner.BannerIndicator;
import com.dravenix.lookface.view.banner.BannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for header tile clicks, feed image clicks inside rows, and
 * refresh/load-more gestures.
 */
public class DiscoverFragment extends BaseLookFaceFragment implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, OnRefreshLoadmoreListener {
    @BindView(R.id.frag_discover_title_msg_iv)
    ImageView mMsgIv;
    @BindView(R.id.frag_discover_title_redpoint_iv)
    ImageView mRedpointIv;
    @BindView(R.id.frag_discover_feed_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.frag_discover_feed_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.frag_discover_title_shadow_iv)
    ImageView mShadowIv;
    private Unbinder unbinder;
    private DiscoverApi discoverApi;
    private BannerView bannerView;
    /**
     * Header views found in initView from the inflated header; enterLayout holds both tiles, so
     * hiding it hides the pair together.
     */
    private View enterLayout, enterLeftLayout, enterRightLayout;
    private ImageView enterLeftImage, enterRightImage;
    private TextView enterLeftTitle, enterLeftSubTitle, enterRightTitle, enterRightSubTitle;
    private TextView feedTitleView;
    /**
     * Entries behind the two tiles, set by showHeader; null while the header is hidden, which
     * makes openHeaderLink do nothing.
     */
    private List<DiscoverHeadDataBean> headDataList;
    private DiscoverHotFeedAdapter feedAdapter;
    private BannerAdapter<CommonAdBean> bannerAdapter;
    /**
     * Image slots of a row in column order; column j of row r is flat feed index r * 3 + j, the
     * same mapping onItemChildClick uses.
     */
    private int[] feedImageIds = new int[] { R.id.item_discover_feed_img_one_iv, R.id.item_discover_feed_img_two_iv, R.id.item_discover_feed_img_three_iv };
    /**
     * Page to request on the next load-more; reset to 1 when page 1 arrives and advanced only
     * after a page whose hasNext is true.
     */
    private int pageIndex = 1;
    private LinearLayoutManager layoutManager;
    /**
     * Window y of the topmost visible header element, measured once after page 1 is laid out; 0
     * means not measured yet.
     */
    private int headerOffset = 0;
    private List<DiscoverHotFeedBean> feedList = new ArrayList<>();
    private List<DiscoverHotFeedsBean> feedGroupList = new ArrayList<>();
    /**
     * Flat feed indexes whose images were visible at the last check; reportVisibleFeeds diffs
     * against it so only changes are reported.
     */
    private List<Integer> visibleFeedIndexes = new ArrayList<>();
    /**
     * Cleared for page 1, then taken from the last feed of each page and sent with the next
     * request.
     */
    private String pageStamp;//分页戳
    /**
     * Output rect handed to getLocalVisibleRect in isViewVisible, which writes each checked view's
     * visible area into it.
     */
    private Rect visibleRect;

    @Override
    protected int getLayoutId() {
        // Every report this fragment assembles passes pageName, so it is set here before the
        // layout is returned.
        pageName = "discovery";
        statisticsEnabled = true;
        return R.layout.frag_discover;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        discoverApi = new DiscoverApi();

        View headView = View.inflate(getContext(), R.layout.layout_discover_header, null);
        bannerView = headView.findViewById(R.id.layout_discover_header_banner);
        // Ad shows are reported from page selection, so impressions follow banner paging rather
        // than data binding.
        BannerIndicator indicator = new BannerIndicator(getContext()) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                reportAdShow(position);
            }
        };
        indicator.setIndicatorDrawables(R.drawable.shape_banner_indicator_default, R.drawable.shape_banner_indicator_focus);
        // Sizes are given in dp and converted to px; the indicator sits 10dp from the right and
        // bottom edges.
        int bottomMargin = MScreenUtils.dp2px(getContext(), 10f);
        indicator.setSpacing(MScreenUtils.dp2px(getContext(), 8f));
        indicator.setIndicatorMargins(0, 0, bottomMargin, bottomMargin);
        bannerView.setIndicator(indicator);
        bannerView.setIndicatorGravity(Gravity.RIGHT | Gravity.BOTTOM);
        bannerView.setVisibility(View.GONE);
        enterLayout = headView.findViewById(R.id.layout_discover_header_enter_ll);
        enterLayout.setVisibility(View.GONE);
        enterLeftLayout = headView.findViewById(R.id.layout_discover_header_enter_left_rl);
        enterLeftImage = headView.findViewById(R.id.layout_discover_header_enter_left_img_iv);
        enterLeftTitle = headView.findViewById(R.id.ayout_discover_header_enter_left_title_tv);
        enterLeftSubTitle = headView.findViewById(R.id.ayout_discover_header_enter_left_sub_title_tv);
        enterRightLayout = headView.findViewById(R.id.layout_discover_header_enter_right_rl);
        enterRightImage = headView.findViewById(R.id.layout_discover_header_enter_right_img_iv);
        enterRightTitle = headView.findViewById(R.id.layout_discover_header_enter_right_title_tv);
        enterRightSubTitle = headView.findViewById(R.id.layout_discover_header_enter_right_sub_title_tv);
        feedTitleView = headView.findViewById(R.id.layout_discover_header_feed_title_tv);
        feedAdapter = new DiscoverHotFeedAdapter();
        feedAdapter.addHeaderView(headView);
        feedAdapter.setHeaderAndEmpty(false);
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(feedAdapter);

        mRedpointIv.setVisibility(View.GONE);
        mShadowIv.setVisibility(View.GONE);

        // Starts as the full screen size in px.
        visibleRect = new Rect(0, 0, MScreenUtils.getScreenWidth(getContext()), MScreenUtils.getScreenHight(getContext()));
    }

    @Override
    protected void initListener() {
        enterLeftLayout.setOnClickListener(this);
        enterRightLayout.setOnClickListener(this);
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        feedAdapter.setOnItemChildClickListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Picks the first visible of banner, left tile or feed title, the same order
                // listenLayoutOnce uses, so this y is comparable with headerOffset. The shadow
                // shows once that element sits above its resting position, meaning the list has
                // scrolled up.
                int[] x = new int[2];
                if (bannerView.getVisibility() == View.VISIBLE) {
                    bannerView.getLocationInWindow(x);
                } else if (enterLeftLayout.getVisibility() == View.VISIBLE) {
                    enterLeftLayout.getLocationInWindow(x);
                } else {
                    feedTitleView.getLocationInWindow(x);
                }
                mShadowIv.setVisibility(x[1] < headerOffset ? View.VISIBLE : View.GONE);

                // Only vertical movement can change which feeds are on screen.
                if (dy != 0) {
                    reportVisibleFeeds();
                }
            }
        });
        bannerAdapter = new BannerAdapter<CommonAdBean>() {
            @Override
            public View createView(LayoutInflater inflater, ViewGroup parent, int position) {
                View view = inflater.inflate(R.layout.item_common_banner_ad, parent, false);
                RoundImageView imageView = view.findViewById(R.id.item_common_banner_ad_iv);
                int radius = MScreenUtils.dp2px(parent.getContext(), 10f);
                imageView.setCornerRadius(radius, radius);
                return view;
            }

            @Override
            public void bindView(View view, final int position, final CommonAdBean data) {
                TextView mark = view.findViewById(R.id.item_common_banner_ad_tag_tv);
                if (TextUtils.isEmpty(data.adTitle))
                    mark.setVisibility(View.GONE);
                else {
                    mark.setVisibility(View.VISIBLE);
                    mark.setText(data.adTitle);
                }
                RoundImageView ad = view.findViewById(R.id.item_common_banner_ad_iv);
                ad.setImageResource(R.drawable.default_image_600x400);
                ImageHelper.with(ad.getContext(), ImageProxyUrl.SizeType.CUSTOM_SIZE, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                        .override(MScreenUtils.getScreenWidth(ad.getContext()) - MScreenUtils.dp2px(ad.getContext(), 30f), MScreenUtils.dp2px(ad.getContext(), 210f))
                        .view(ad)
                        .load(data.getImageUrl())
                        .placeholder(R.drawable.default_image_600x400)
                        .showload();
                // Opens adLink and reports a click with the 1-based banner position, so the first
                // ad is sent as "1".
                ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SchemeHandler.openUrl(getContext(), data.adLink);
                        Map<String, String> selfDefineParams = new HashMap<>();
                        selfDefineParams.put("positionCode", data.positionCode);
                        selfDefineParams.put("adID", String.valueOf(data.adId));
                        StatisticPageBean statisticPageBean = StatisticDataBuild.assemble(pageGroup, pageName, "ad", "", "click", String.valueOf(position + 1), "", "", selfDefineParams);
                        StatisticManager.getInstance().report(statisticPageBean);
                    }
                });
            }
        };
    }


    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (CommonUtils.showNetworkErrorIfOffline()) {
            mRefreshLayout.finishLoadmore(false);
            return;
        }
        loadFeeds(pageIndex);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        setPageState(0);
        mShadowIv.setVisibility(View.GONE);
        loadAd();
        loadHeader();
        loadFeeds(1);
    }

    @Override
    protected boolean isStartEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent loginSuccessEvent) {
        refreshMsgRedPoint();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutSuccessEvent logoutSuccessEvent) {
        mRedpointIv.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewImMsgEvent newImMsgEvent) {
        mRedpointIv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        if (discoverApi != null) {
            setPageState(1);
            loadAd();
            loadHeader();
            loadFeeds(pageIndex);
        }
    }

    private void loadAd() {
        // Autoplay stops while the request runs; showAds restarts it when ads arrive.
        bannerView.stopAutoPlay();
        new AdApi().requestAds("ad_kkx_image_discovery_1", new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object result, String requestAddress) {
                showAds((List<CommonAdBean>) result, requestAddress);
            }

            @Override
            public void onFailure(NetworkException exception, String message) {
                bannerView.setVisibility(View.GONE);
                ToastUtils.showShortToast(message);
            }

            // Null or empty results hide the banner. With several ads, shows are reported from the
            // indicator's onPageSelected; a single ad is reported here directly.
            private void showAds(List<CommonAdBean> ads, String message) {
                if (ads == null || ads.isEmpty()) {
                    bannerView.setVisibility(View.GONE);
                    return;
                }
                bannerView.setVisibility(View.VISIBLE);
                bannerAdapter.setData(ads);
                bannerView.setAdapter(bannerAdapter);
                bannerView.setVisibility(View.VISIBLE);
                bannerView.startAutoPlay();
                if (ads.size() == 1) {
                    reportAdShow(0);
                }
            }

        });
    }

    /**
     * Skips reporting when the banner adapter is not built yet or has no item at index; the
     * position is sent 1-based.
     */
    private void reportAdShow(int index) {
        if (bannerAdapter != null) {
            CommonAdBean adBaseBean = bannerAdapter.getItem(index);
            if (adBaseBean != null) {
                Map<String, String> selfDefineParams = new HashMap<>();
                selfDefineParams.put("positionCode", adBaseBean.positionCode);
                selfDefineParams.put("adID", String.valueOf(adBaseBean.adId));
                StatisticPageBean statisticPageBean = StatisticDataBuild.assemble(pageGroup, pageName, "ad", "", "show", String.valueOf(index + 1), "", "", selfDefineParams);
                StatisticManager.getInstance().report(statisticPageBean);
            }
        }
    }

    /**
     * The result goes to showHeaderData, which needs at least two entries because the layout has
     * exactly two tiles: entry 0 on the left, entry 1 on the right.
     */
    private void loadHeader() {
        discoverApi.loadHeadData(new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object result, String requestAddress) {
                showHeaderData((DiscoverHeadDatasBean) result, requestAddress);
            }

            @Override
            public void onFailure(NetworkException exception, String message) {
                showHeader(View.GONE, null); //请求失败，默认隐藏
                ToastUtils.showShortToast(message);
            }

            private void showHeaderData(DiscoverHeadDatasBean result, String requestAddress) {
                if (result != null && CollectionUtils.isNotEmpty(result.list) && result.list.size() >= 2)
                    showHeader(View.VISIBLE, result.list);
                else//出错、没有数据、数据不足2条,隐藏头部
                    showHeader(View.GONE, null);
            }
        });
    }

    private void showHeader(int visibility, List<DiscoverHeadDataBean> list) {
        // Stored before the visibility check so the hidden case clears any earlier list, leaving
        // openHeaderLink nothing to open.
        headDataList = list;
        enterLayout.setVisibility(visibility);
        if (visibility == View.VISIBLE) {//头部显示时，bannerview与头部的底部距离为14dp
            setHeaderBottomMargin(14f);
            DiscoverHeadDataBean headDataLeft = headDataList.get(0);
            DiscoverHeadDataBean headDataRight = headDataList.get(1);
            // Both tile images are requested at 165 × 70 dp in px, with the same placeholder on
            // load and on error.
            int width = MScreenUtils.dp2px(getContext(), 165f);//图片宽度165dp
            int height = MScreenUtils.dp2px(getContext(), 70f);//图片高度70dp
            ImageHelper.with(getContext(), ImageProxyUrl.SizeType.ORIGINAL_SIZE, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .placeholder(R.drawable.default_image_300x200)
                    .error(R.drawable.default_image_300x200)
                    .view(enterLeftImage)
                    .override(width, height)
                    .load(headDataLeft.image)
                    .showload();
            enterLeftTitle.setText(headDataLeft.title);
            enterLeftSubTitle.setText(headDataLeft.subTitle);
            ImageHelper.with(getContext(), ImageProxyUrl.SizeType.ORIGINAL_SIZE, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .placeholder(R.drawable.default_image_300x200)
                    .error(R.drawable.default_image_300x200)
                    .view(enterRightImage)
                    .override(width, height)
                    .load(headDataRight.image)
                    .showload();
            enterRightTitle.setText(headDataRight.title);
            enterRightSubTitle.setText(headDataRight.subTitle);
        } else {//头部消失时，bannerview与头部的底部距离为0dp
            setHeaderBottomMargin(0f);
        }
    }

    /**
     * Casts to RelativeLayout params, so the banner's parent must be a RelativeLayout; the dp
     * value is converted to px, so 14 gives the gap used when tiles show.
     */
    private void setHeaderBottomMargin(float bottomMargin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerView.getLayoutParams();
        layoutParams.bottomMargin = MScreenUtils.dp2px(getContext(), bottomMargin);
        bannerView.setLayoutParams(layoutParams);
    }

    @OnClick()
    @Override
    public void onClick(View v) {
        StatisticPageBean statisticPageBean;
        // Each branch reports its own statistic before acting; the message entry clears the red
        // dot and sends logged-out users to login instead of the conversation list.
        switch (v.getId()) {
            case R.id.frag_discover_title_search_rl:
                statisticPageBean = StatisticDataBuild.assemble(pageGroup, pageName, "topNav", "", "search", "", "", "", null);
                StatisticManager.getInstance().report(statisticPageBean);
                ActivityNavigator.openSearch(getContext());
                break;
            case R.id.frag_discover_title_msg_ll:
                statisticPageBean = StatisticDataBuild.assemble(pageGroup, pageName, "topNav", "", "IM", "", "", "", null);
                StatisticManager.getInstance().report(statisticPageBean);
                mRedpointIv.setVisibility(View.GONE);
                if (UserSession.isLoggedIn())
                    ActivityNavigator.openConversationList(getContext());
                else
                    ActivityNavigator.openLogin(getContext());
                break;
            case R.id.layout_discover_header_enter_left_rl:
                statisticPageBean = StatisticDataBuild.assemble(pageGroup, pageName, "topList", "", "click", "", "", "", null);
                StatisticManager.getInstance().report(statisticPageBean);
                openHeaderLink(0);
                break;
            case R.id.layout_discover_header_enter_right_rl:
                statisticPageBean = StatisticDataBuild.assemble(pageGroup, pageName, "guessMovie", "", "click", "", "", "", null);
                StatisticManager.getInstance().report(statisticPageBean);
                openHeaderLink(1);
                break;
        }
    }

    /**
     * Ignores an index past the stored entries and entries with an empty link.
     */
    private void openHeaderLink(int index) {
        if (!CollectionUtils.isEmpty(headDataList) && index <= headDataList.size() - 1) {
            DiscoverHeadDataBean headDataBean = headDataList.get(index);
            if (!TextUtils.isEmpty(headDataBean.link))
                SchemeHandler.openUrl(getContext(), headDataBean.link);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int index = position * 3;
        switch (view.getId()) {
            case R.id.item_discover_feed_img_one_iv:
                break;
            case R.id.item_discover_feed_img_two_iv:
                index += 1;
                break;
            case R.id.item_discover_feed_img_three_iv:
                index += 2;
                break;
        }
        if (index < feedList.size()) {
            DiscoverHotFeedBean groupItem = feedList.get(index);
            Map<String, String> selfDefineParams = new HashMap<>();
            selfDefineParams.put("feedID", String.valueOf(groupItem.feedId));
            selfDefineParams.put("feedImageType", String.valueOf(groupItem.feedImageType));
            StatisticPageBean statisticPageBean = StatisticDataBuild.assemble(pageGroup, pageName, "hotTweet", "", "feeds", "", "click", String.valueOf(index + 1), selfDefineParams);
            StatisticManager.getInstance().report(statisticPageBean);
            if (groupItem.feedImageType == 3)
                ActivityNavigator.openVideoRecommendList(getContext(), groupItem.feedId, null, -1);
            else if (groupItem.feedImageType == 1 || groupItem.feedImageType == 2)
                ActivityNavigator.openDynamicDetail(getContext(), groupItem.feedId, false, -1L);
        }
    }

    @Override
    protected void onErrorViewClick() {
        setPageState(1);
        loadFeeds(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first makes every feed currently on screen count as newly shown when the page
        // comes back.
        visibleFeedIndexes.clear();
        reportVisibleFeeds();
        refreshMsgRedPoint();
        bannerView.startAutoPlay();
        List<CommonAdBean> adBaseBeanList = bannerAdapter.getData();
        // A single ad is re-reported here, matching showAds.
        if (adBaseBeanList != null && adBaseBeanList.size() == 1) {
            reportAdShow(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with startAutoPlay in onResume so the banner does not cycle while the page is not
        // in front.
        bannerView.stopAutoPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
        if (discoverApi != null)
            discoverApi.cancelRequests();
        if (feedList != null)
            feedList.clear();
        if (feedGroupList != null)
            feedGroupList.clear();
        if (visibleFeedIndexes != null)
            visibleFeedIndexes.clear();
        if (visibleRect != null)
            visibleRect = null;
    }

    private void loadFeeds(final int index) {
        // Page 1 starts from an empty stamp; later pages send the stamp saved from the previous
        // page. The callbacks capture index to tell a page-1 load from a load-more.
        if (1 == index)
            pageStamp = "";
        discoverApi.loadHotFeeds(index, pageStamp, new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object result, String requestAddress) {
                showFeeds((DiscoverHotFeedsBean) result, requestAddress);
            }

            @Override
            public void onFailure(NetworkException exception, String message) {
                setPageState(0);
                if (mRefreshLayout.isRefreshing())
                    mRefreshLayout.finishRefresh();
                if (index == 1) {
                    setPageState(2);
                } else {
                    mRefreshLayout.finishLoadmore(false);
                }
            }

            private void showFeeds(DiscoverHotFeedsBean result, String requestAddress) {
                setPageState(0);
                boolean isRefresh = false;
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                    isRefresh = true;
                }
                // An empty later page finishes the footer normally without marking no more data,
                // so the user can try loading again.
                if (result == null || CollectionUtils.isEmpty(result.list)) {
                    if (index == 1)
                        setPageState(2);
                    else
                        mRefreshLayout.finishLoadmore();
                    return;
                }

                // Old data is dropped whenever page 1 arrives, whether from a refresh, the first
                // load from initDatas or a retry from the error view.
                if (index == 1) {
                    pageIndex = 1;
                    feedList.clear();
                    feedGroupList.clear();
                    visibleFeedIndexes.clear();
                    mRecyclerView.removeAllViews();
                    // The adapter is given the just-emptied list, so it drops the old rows before
                    // appendFeeds adds the new ones.
                    feedAdapter.replaceData(feedGroupList);
                }
                DiscoverHotFeedBean lastFeedBean = result.list.get(result.list.size() - 1);
                pageStamp = lastFeedBean.pageStamp;
                appendFeeds(result);

                // After page 1, the header offset is measured and first exposures are reported
                // once the new rows are laid out.
                if (index == 1) {
                    listenLayoutOnce();
                }

                // pageIndex advances only when the server reports more data; otherwise the footer
                // switches to its no-more-data state.
                if (result.hasNext) {
                    mRefreshLayout.finishLoadmore();
                    pageIndex++;
                } else {
                    mRefreshLayout.finishLoadmoreWithNoMoreData();
                }
            }

        });
    }

    /**
     * Fills a short last row first, then cuts the rest of the page into rows of three.
     * lastPosition is taken before new rows are added, so the final subList covers exactly the new
     * rows, or the whole list when it was empty (-1 + 1 = 0). For example, with 4 rows whose last
     * holds 2 and a page of 4, m is 1, row 3 gets one feed, the other 3 form row 4, and subList(4,
     * 5) is added.
     */
    private void appendFeeds(DiscoverHotFeedsBean result) {
        feedList.addAll(result.list);
        int lastPosition = feedGroupList.size() - 1;
        DiscoverHotFeedsBean lastFeedGroupBean = null;
        int m = 0;
        //不满3个重新添加
        if (feedGroupList.size() > 0) {
            lastFeedGroupBean = feedGroupList.get(lastPosition);
            if (CollectionUtils.isNotEmpty(lastFeedGroupBean.list) && lastFeedGroupBean.list.size() < 3) {
                // For example, if the last row holds 1 feed and 7 arrive, m = 2. Feeds 0 and 1
                // fill that row, and the remaining 5 form rows of 3 and 2. A shorter page fills
                // only as many as it has.
                m = Math.min(3 - lastFeedGroupBean.list.size(), result.list.size());
                for (int i = 0; i < m; i++) {
                    lastFeedGroupBean.list.add(result.list.get(i));
                }
                // Removing and re-adding the filled row makes the adapter show the feeds just
                // added to it.
                feedAdapter.remove(lastPosition);
                feedAdapter.addData(lastFeedGroupBean);
            }
        }
        // j counts feeds in the row being built; a row closes at 3 feeds or at the page's last
        // feed, so only a page's final row can be short.
        int j = 0;
        List<DiscoverHotFeedBean> tempList = new ArrayList<>();
        for (int i = m, len = result.list.size(); i < len; i++) {
            tempList.add(result.list.get(i));
            j++;
            if (j == 3 || i == len - 1) {
                lastFeedGroupBean = new DiscoverHotFeedsBean();
                lastFeedGroupBean.list = tempList;
                // The type comes from the row's overall index, so the pattern continues across
                // pages instead of restarting.
                lastFeedGroupBean.itemType = getItemType(feedGroupList.size());
                feedGroupList.add(lastFeedGroupBean);
                tempList = new ArrayList<>();
                j = 0;
            }
        }
        feedAdapter.addData(feedGroupList.subList(lastPosition + 1, feedGroupList.size()));
    }

    private int getItemType(int position) {
        // Cycles by row index mod 4: 0 gives 1, 2 gives 3, 1 and 3 give 2, so rows 0 to 5 get 1,
        // 2, 3, 2, 1, 2.
        int itemType = 2;
        if (position % 4 == 0)
            itemType = 1;
        else if (position % 4 == 2)
            itemType = 3;
        return itemType;
    }

    private void refreshMsgRedPoint() {
        // Does nothing when logged out, leaving the dot as the logout handler set it; the null
        // check covers calls made while views are unbound.
        if (UserSession.isLoggedIn() && mRedpointIv != null) {
            int unreadCount = IMManager.getInstance().getUnreadCount();
            mRedpointIv.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void listenLayoutOnce() {
        // The listener removes itself after its first global layout, so it runs once per page-1
        // load. headerOffset is measured only while still 0, so later refreshes keep the first
        // value; the element is chosen in the same order onScrolled uses.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (headerOffset == 0) {
                    int[] x = new int[2];
                    if (bannerView.getVisibility() == View.VISIBLE) {
                        bannerView.getLocationInWindow(x);
                    } else if (enterLeftLayout.getVisibility() == View.VISIBLE) {
                        enterLeftLayout.getLocationInWindow(x);
                    } else {
                        feedTitleView.getLocationInWindow(x);
                    }
                    headerOffset = x[1];
                }
                reportVisibleFeeds();
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void reportVisibleFeeds() {
        // Adapter position 0 is the header, so positions are clamped to at least 1 and row index
        // is position minus 1. This also turns a no-item result (-1) into 1.
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        if (firstPosition < 1)
            firstPosition = 1;
        if (lastPosition < 1)
            lastPosition = 1;
        View visibleView;
        RoundImageView feedImg;
        List<Integer> tempVisibleIndexes = new ArrayList<>();
        int groupIndex, feedIndex;
        for (int i = firstPosition; i <= lastPosition; i++) {
            groupIndex = i - 1;
            if (groupIndex < 0)
                return;
            visibleView = layoutManager.findViewByPosition(i);
            if (visibleView != null) {
                int len = feedImageIds.length;
                // For example, adapter position 3 is row 2, whose images are flat indexes 6, 7 and
                // 8; the feedList bound stops early in a short last row.
                feedIndex = groupIndex * 3;
                for (int j = 0; j < len && feedIndex < feedList.size(); j++, feedIndex++) {
                    feedImg = visibleView.findViewById(feedImageIds[j]);
                    //计算item是否可见
                    boolean visible = isViewVisible(feedImg);
                    if (visible)
                        tempVisibleIndexes.add(feedIndex);
                }
            }
        }

        // Indexes visible now but not last time are reported as show, indexes visible last time
        // but not now as disappear. With {3, 4, 5} before and {4, 5, 6, 7} now, 6 and 7 are shown
        // and 3 disappears.
        if (CollectionUtils.isNotEmpty(tempVisibleIndexes)) {
            int index;
            for (int i = 0, len = tempVisibleIndexes.size(); i < len; i++) {
                index = tempVisibleIndexes.get(i);
                if ((CollectionUtils.isEmpty(visibleFeedIndexes) || !visibleFeedIndexes.contains(index)) && index < feedList.size())
                    reportFeedExposure(index, true, feedList.get(index));
            }
        }
        if (CollectionUtils.isNotEmpty(visibleFeedIndexes)) {
            int visibleIndex;
            for (int i = 0, len = visibleFeedIndexes.size(); i < len; i++) {
                visibleIndex = visibleFeedIndexes.get(i);
                if ((CollectionUtils.isEmpty(tempVisibleIndexes) || !tempVisibleIndexes.contains(visibleIndex)) && visibleIndex < feedList.size())
                    reportFeedExposure(visibleIndex, false, feedList.get(visibleIndex));
            }
        }

        // The current set becomes the baseline for the next check.
        visibleFeedIndexes.clear();
        visibleFeedIndexes.addAll(tempVisibleIndexes);
    }

    private boolean isViewVisible(View view) {
        int[] x = new int[2];
        view.getLocationInWindow(x);
        // getLocalVisibleRect returns true when any part of the view is visible on screen.
        return view.getLocalVisibleRect(visibleRect);
    }

    private void reportFeedExposure(int index, boolean visible, DiscoverHotFeedBean groupItem) {
        Map<String, String> selfDefineParams = new HashMap<>();
        selfDefineParams.put("feedID", String.valueOf(groupItem.feedId));
        selfDefineParams.put("feedImageType", String.valueOf(groupItem.feedImageType));
        // The action is "show" or "disappear" and the feed position is sent 1-based, in the same
        // form the click report uses.
        StatisticPageBean statisticPageBean = StatisticDataBuild.assemble(pageGroup, pageName, "hotTweet", "", "feeds", "", visible ? "show" : "disappear", String.valueOf(index + 1), selfDefineParams);
        StatisticManager.getInstance().report(statisticPageBean);
    }
}
