/*
 * Shows a film's feed posts in two switchable lists backed by one paged request: a grid list whose
 * rows hold up to three thumbnails, and a full feed list drawn by image, video and live binders.
 * initView binds the views and builds the adapters, theme and API object. setMovieId, initDatas
 * and onErrorViewClick start a first-page load, and the load-more listeners on both lists request
 * further pages. Each result fills the shared items list, the grouped gridFeeds rows and up to six
 * preview URLs, while pageIndex and lastPageStamp carry paging state between requests.
 * setFeedOperator must be called before initView, which reads its movie parameters.
 */
package com.dravenix.lookface.ui.film.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MLogWriter;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.statistics.share.ShareStatistics;
import com.dravenix.lookface.ui.actor.adapter.GridAdapter;
import com.dravenix.lookface.ui.actor.bean.GridViewBean;
import com.dravenix.lookface.ui.actor.bean.GridViewFeedsBean;
import com.dravenix.lookface.ui.common.FeedActionHandler;
import com.dravenix.lookface.ui.common.api.FollowApi;
import com.dravenix.lookface.ui.common.bean.FeedItemBean;
import com.dravenix.lookface.ui.common.widget.DividerItemDecoration;
import com.dravenix.lookface.ui.common.widget.layout.VisibilityListenerAdapter;
import com.dravenix.lookface.ui.film.ThemeStyle;
import com.dravenix.lookface.ui.film.adapter.feed.FilmImageFeedBinder;
import com.dravenix.lookface.ui.film.adapter.feed.FilmLiveFeedBinder;
import com.dravenix.lookface.ui.film.adapter.feed.FilmVideoFeedBinder;
import com.dravenix.lookface.ui.film.api.FilmDetailApi;
import com.dravenix.lookface.ui.home.homepage.bean.HomeFeedItemListBean;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.lookface.view.scroll.BaseScrollable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class FilmDynamicFragment extends BaseScrollable implements BaseQuickAdapter.OnItemChildClickListener,
        GridAdapter.FeedVisibilityListener,
        OnLoadmoreListener,
        OnRefreshListener {
    /**
     * Cap on the preview image URLs gathered from a first page.
     */
    private static int previewImageLimit = 6;
    /**
     * The mode values are only compared with currentMode; getScrollableView and onErrorViewClick
     * branch on them.
     */
    private static int MODE_GRID = 3;
    private static int MODE_FEED = 4;
    protected MultiTypeAdapter multiTypeAdapter;
    /**
     * Backing list of the feed list adapter. onItemChildClick also indexes it by grid position, so
     * it must stay in the order gridFeeds was built from.
     */
    protected Items items;
    protected FollowApi feedConfig;
    protected FeedActionHandler feedListController;
    @BindView(R.id.film_detail_dynamic_root_view)
    View mRootView;
    @BindView(R.id.frag_filmdetail_dynamic_grid_recyclerView)
    RecyclerView mGridRecyclerView;
    @BindView(R.id.frag_filmdetail_dynamic_feed_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.frag_filmdetail_dynamic_grid_srl)
    SmartRefreshLayout mGridRefreshLayout;
    @BindView(R.id.frag_filmdetail_dynamic_feed_srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.frag_film_detail_dynamic_tab_fl)
    View mTabBg;
    @BindView(R.id.frag_film_detail_dynamic_grid_tab_iv)
    ImageView mGridTab;
    @BindView(R.id.frag_film_detail_dynamic_feed_tab_iv)
    ImageView mFeedTab;
    private ShareStatistics feedOperator;
    private Context context;
    private Unbinder unbinder;
    private FilmDetailApi feedModel;
    private DividerItemDecoration dividerDecoration;
    private GridAdapter gridAdapter;
    /**
     * Page stamp of the last item received; it is sent with load-more requests only, never with a
     * first-page request.
     */
    private String lastPageStamp;
    private MLogWriter logger = new MLogWriter("FilmDetail");
    private int currentMode = MODE_GRID;
    private ThemeStyle themeStyle = ThemeStyle.THEME_STYLE_LIGHT;
    private FilmImageFeedBinder imageBinder;
    private FilmVideoFeedBinder videoBinder;
    private FilmLiveFeedBinder liveBinder;
    /**
     * Page number of the latest request. It is set to 1 on refresh, raised on load-more, and
     * lowered again when a load-more fails or comes back empty.
     */
    private int pageIndex = 1;
    private String movieId = "";
    /**
     * Up to previewImageLimit image URLs from the latest first page, read through
     * getPreviewImages.
     */
    private List<String> previewImages = new ArrayList<>();

    public void setFeedOperator(ShareStatistics net) {
        feedOperator = net;
    }

    /**
     * Stores the film and starts a first-page load. Before initView has bound the views and
     * created feedModel, loadGridFeeds only leaves gridLoaded false, and initDatas loads later
     * through loadFeedIfNeeded.
     */
    public void setMovieId(String movieId) {
        this.movieId = movieId;
        if (gridLoaded) {
            // the previous film's list may still answer after the new one
            feedModel.cancelRequests();
            // State 0 then 1 is the same reset onErrorViewClick performs before a reload.
            setPageState(0);
            setPageState(1);
        }
        loadGridFeeds();
    }

    /**
     * gridLoaded records that a first-page load was started; loadFeedIfNeeded does nothing while
     * it is true.
     */
    private boolean gridLoaded = false;
    private boolean feedLoaded = false;

    /**
     * Loads only when the views are bound and feedModel exists; otherwise it clears gridLoaded so
     * a later call tries again. It shows the grid first, then calls onRefresh directly, since
     * pull-to-refresh is disabled on both lists.
     */
    private void loadGridFeeds() {
        if (mGridRefreshLayout != null && mGridRecyclerView != null && feedModel != null) {
            gridLoaded = true;
            switchMode(true);
            onRefresh(mGridRefreshLayout);
        } else {
            gridLoaded = false;
        }
    }

    /**
     * Shows the feed list and requests the first page into it when the feed views and feedModel
     * exist; it is reached only from onErrorViewClick in feed mode.
     */
    private void loadFeedList() {
        if (mRefreshLayout != null && mRecyclerView != null && feedModel != null) {
            feedLoaded = true;
            switchMode(false);
            onRefresh(mRefreshLayout);
        } else {
            gridLoaded = false;
        }
    }

    /**
     * Returns the field itself, so callers see it change as later first pages arrive.
     */
    public List<String> getPreviewImages() {
        return previewImages;
    }

    /**
     * applyTheme uses the binders created in initView; before the view exists initView applies
     * the kept style.
     */
    public void setThemeStyle(ThemeStyle style) {
        themeStyle = style;
        if (imageBinder != null) {
            applyTheme();
        }
    }

    /**
     * Needs all three binders and dividerDecoration, so it can only run after initView has created
     * them. The binders restyle feed rows, and the dark or light method restyles the tabs and the
     * divider.
     */
    private void applyTheme() {
        imageBinder.setTheme(themeStyle);
        videoBinder.setTheme(themeStyle);
        liveBinder.setTheme(themeStyle);

        if (ThemeStyle.THEME_STYLE_DARK == themeStyle) {
            applyDarkTheme();
        } else {
            applyLightTheme();
        }
    }

    /**
     * Does nothing without a context, which initView sets from getContext.
     */
    private void applyDarkTheme() {
        if (context != null) {
            mTabBg.setBackgroundResource(R.drawable.shape_film_detail_tab_bg_dark);
            mGridTab.setBackgroundResource(R.drawable.selector_film_detail_tag_dark);
            mFeedTab.setBackgroundResource(R.drawable.selector_film_detail_tag_dark);
            mGridTab.setImageResource(R.drawable.selector_grid_tag_dark);
            mFeedTab.setImageResource(R.drawable.selector_list_tag_dark);
            dividerDecoration.setDivider(getResources().getDrawable(R.drawable.shape_common_feed_list_divider_dark));
        }
    }

    private void applyLightTheme() {
        if (context != null) {
            mTabBg.setBackgroundResource(R.drawable.shape_film_detail_tab_bg_light);
            mGridTab.setBackgroundResource(R.drawable.selector_film_detail_tag_light);
            mFeedTab.setBackgroundResource(R.drawable.selector_film_detail_tag_light);
            mGridTab.setImageResource(R.drawable.selector_grid_tag_light);
            mFeedTab.setImageResource(R.drawable.selector_list_tag_light);
            dividerDecoration.setDivider(getResources().getDrawable(R.drawable.shape_common_feed_list_divider));
        }
    }

    @Override
    public void setPageState(int state) {
        super.setPageState(state);
        if (ThemeStyle.THEME_STYLE_DARK == themeStyle) {
            mPageStateController.setBackgroundColor(getResources().getColor(R.color.color_161514));
        } else {
            mPageStateController.setBackgroundColor(getResources().getColor(R.color.color_e7e7e7));
        }
    }

    @Override
    protected int getLayoutId() {
        // The pageName set here is what initView copies into feedListController.statModule.
        pageName = "movieDetail";
        return R.layout.frag_film_detail_dynamic;
    }

    /**
     * Both style hooks return false here; initView passes them to the three binders, and
     * isBorderless also to setShowDislike.
     */
    protected boolean isCompactStyle() {
        return false;
    }

    protected boolean isBorderless() {
        return false;
    }

    @Override
    public View getScrollableView() {
        // Returns the list for the mode last set by switchMode.
        return MODE_FEED == currentMode ? mRecyclerView : mGridRecyclerView;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding must come first, because every later step uses the bound views.
        unbinder = ButterKnife.bind(this, view);
        context = getContext();
        items = new Items();
        multiTypeAdapter = new MultiTypeAdapter();

        feedListController = new FeedActionHandler((AppCompatActivity) getActivity(), items, multiTypeAdapter);
        feedListController.setShowDislike(isBorderless());
        feedListController.setMovieLinkDisabled(true);

        feedListController.statModule = pageName;
        feedListController.statPageId = "feedsList";
        feedListController.statPageName = pageGroup;
        // feedOperator must already be set through setFeedOperator, because its movie parameters
        // are read here.
        feedListController.statExtras = feedOperator.movieParams();

        feedConfig = feedListController.getFollowRepo();

        imageBinder = new FilmImageFeedBinder(feedListController, isBorderless(), true, isCompactStyle(), false);
        videoBinder = new FilmVideoFeedBinder(feedListController, isBorderless(), true, isCompactStyle(), false);
        liveBinder = new FilmLiveFeedBinder(feedListController, isBorderless(), true, isCompactStyle(), false);
        multiTypeAdapter.setItems(items);
        // The binder order image, video, live must match the indices returned by getFeedItemType;
        // reordering either side would draw items with the wrong binder.
        multiTypeAdapter
                .register(FeedItemBean.class)
                .to(imageBinder, videoBinder, liveBinder)
                .withLinker(FilmDynamicFragment::getFeedItemType);

        // The divider is created before applyTheme, which sets its drawable.
        dividerDecoration = new DividerItemDecoration(view.getContext(), 1);

        // Applies the style stored by any setThemeStyle call made before the view existed.
        applyTheme();
        // feedModel is created here, and until then every load path returns without requesting.
        initFeedModel();
        initGridList();
        initFeedList();
    }

    // Binder index: 0 image, 1 video, 2 live
    private static int getFeedItemType(int position, FeedItemBean item) {
        // Live is checked before video, so an item with both is drawn by the live binder.
        if (item.hasLive()) {
            return 2;
        } else return item.hasVideo() ? 1 : 0;
    }

    private void loadFeedIfNeeded() {
        // Starts the grid load only once; a load already started by setMovieId is not repeated.
        if (!gridLoaded) {
            setPageState(1);
            loadGridFeeds();
        }
    }

    /**
     * Holds the list of the latest page that had items; each such page replaces it rather than
     * merging.
     */
    public List<FeedItemBean> feedItems = new ArrayList<>();
    /**
     * Gets the first feed image of grid feeds until it holds six URLs.
     */
    public List<String> gridImages = new ArrayList<>();

    private void initFeedModel() {
        feedModel = new FilmDetailApi();
    }

    private void initFeedList() {
        // Both lists start hidden; switchMode shows one when a load starts.
        mRefreshLayout.setVisibility(View.GONE);
        mRecyclerView.addItemDecoration(dividerDecoration);
        mRecyclerView.setAdapter(multiTypeAdapter);
    }

    private void initGridList() {
        mGridRefreshLayout.setVisibility(View.GONE);
        mGridRefreshLayout.setEnableRefresh(false);
        // The grid list uses a vertical linear layout, because each adapter item is already a row
        // of up to three feeds.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mGridRecyclerView.setLayoutManager(layoutManager);

        gridAdapter = new GridAdapter(this);
        mGridRecyclerView.setAdapter(gridAdapter);
    }

    @Override
    protected void initListener() {
        // With pull-to-refresh disabled, new first pages come only from code that calls onRefresh
        // directly. Both lists send load-more to the same onLoadmore, so they share pageIndex and
        // lastPageStamp.
        mGridRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadmoreListener((OnLoadmoreListener) this);
        mGridRefreshLayout.setOnLoadmoreListener((OnLoadmoreListener) this);
        gridAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Cancelling requests keeps late callbacks from touching the views that unbind has just
        // cleared.
        if (feedModel != null) {
            feedModel.cancelRequests();
        }
        if (feedListController != null) {
            feedListController.release();
        }

    }

    private void switchLayoutVisibility(boolean grid) {
        mGridRefreshLayout.setVisibility(grid ? View.VISIBLE : View.GONE);
        mRefreshLayout.setVisibility(!grid ? View.VISIBLE : View.GONE);
    }

    /**
     * The currentMode set here decides which list getScrollableView returns and which loader
     * onErrorViewClick uses.
     */
    private void switchMode(boolean grid) {
        switchLayoutVisibility(grid);
        if (grid) {
            mGridTab.setSelected(true);
            mFeedTab.setSelected(false);
            currentMode = MODE_GRID;
        } else {
            mFeedTab.setSelected(true);
            mGridTab.setSelected(false);
            currentMode = MODE_FEED;
        }
    }

    @OnClick(R.id.frag_film_detail_dynamic_grid_tab_iv)
    void onGridTabClick() {
        switchMode(true);
    }

    @OnClick(R.id.frag_film_detail_dynamic_feed_tab_iv)
    void onFeedTabClick() {
        switchMode(false);
    }

    @Override
    protected void onErrorViewClick() {
        // Resets the page state, then reloads the first page in whichever mode is showing.
        setPageState(0);
        setPageState(1);
        if (MODE_FEED == currentMode) {
            loadFeedList();
        } else {
            loadGridFeeds();
        }

    }

    @Override
    protected void initDatas() {
        loadFeedIfNeeded();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        logger.e("动态onRefresh");
        // Pull-to-refresh is disabled, so this runs only from loadGridFeeds and loadFeedList as a
        // first-page request.
        requestFeeds(refreshLayout, false);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        logger.e("动态onLoadmore");
        requestFeeds(refreshLayout, true);
    }

    /**
     * Adjusts pageIndex before sending: a load-more asks for the next page with lastPageStamp, and
     * any other call asks for page 1 with no stamp. For example, after pages 1 and 2 have loaded,
     * a load-more requests page 3; if it fails, pageIndex returns to 2, so the next load-more asks
     * for page 3 again.
     */
    private void requestFeeds(final RefreshLayout refreshLayout, final boolean loadMore) {
        if (loadMore) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        feedModel.getFeedItems(movieId, pageIndex, loadMore ? lastPageStamp : null, new NetworkManager.NetworkListener<HomeFeedItemListBean>() {
            @Override
            public void onSuccess(HomeFeedItemListBean result, String showMsg) {
                handleResult(result, showMsg);
            }

            void handleResult(HomeFeedItemListBean result, String showMsg) {
                // The page state is reset and the indicator is stopped before the result is
                // examined, so every outcome ends the spinner.
                setPageState(0);
                finishRefresh(refreshLayout, loadMore);
                logger.w("requestFeedList动态 = " + result);
                if (null == result) {
                    // A null result is handled like a failed request, with no exception object.
                    onFailure(null, showMsg);
                } else {
                    // An empty load-more page keeps the items and the page index. Only an empty
                    // first page shows the empty title.
                    if (!result.hasDatas()) {
                        if (loadMore) {
                            pageIndex--;
                        } else {
                            // An empty first page clears the feed list, the grid rows and the
                            // preview images together, so both lists stay in step before the empty
                            // state is shown.
                            items.clear();
                            multiTypeAdapter.notifyDataSetChanged();
                            gridFeeds.clear();
                            gridAdapter.replaceData(gridFeeds);
                            clearPreviewImages();
                            setPageState(3);
                            setEmptyTitle(getString(R.string.film_detail_dynamic_empty));
                        }

                    } else {
                        handleFeedResult(result, loadMore);
                    }
                }
            }

            @Override
            public void onFailure(NetworkException<HomeFeedItemListBean> e, String showMsg) {
                // A failure keeps the items already shown; state 2 is set only when nothing is
                // listed.
                setPageState(0);
                ToastUtils.showShortToast(showMsg);
                finishRefresh(refreshLayout, loadMore);
                if (loadMore) {
                    // Undoes the increment made in requestFeeds, so the failed page is requested
                    // again next time.
                    pageIndex--;
                }
                if (items.isEmpty()) {
                    setPageState(2);
                }
            }
        });
    }

    /**
     * Stops the indicator that matches the request kind; stopping the other one would leave this
     * one spinning.
     */
    private void finishRefresh(RefreshLayout refreshLayout, final boolean loadMore) {
        if (loadMore) {
            refreshLayout.finishLoadmore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Replaces items on a first page and appends on load-more, then builds grid rows from the same
     * list. This keeps items and gridFeeds in the order that onItemChildClick depends on. If the
     * list is null or empty after passing hasDatas, a first page only clears the preview images.
     */
    private void handleFeedResult(HomeFeedItemListBean result, boolean loadMore) {
        feedItems = result.list;
        if (feedItems != null && !feedItems.isEmpty()) {
            if (!loadMore) {
                resetPreviewImages(feedItems);
            }
            // The stamp of the last item is what the next load-more sends.
            lastPageStamp = feedItems.get(feedItems.size() - 1).pageStamp;
            if (loadMore) {
                items.addAll(feedItems);
            } else {
                items.clear();
                items.addAll(feedItems);
            }
            multiTypeAdapter.notifyDataSetChanged();
            buildGridFeeds(result);
        } else {
            if (!loadMore) {
                clearPreviewImages();
            }
        }
    }

    private void resetPreviewImages(List<FeedItemBean> newItems) {
        clearPreviewImages();
        addPreviewImages(newItems);
    }

    private void clearPreviewImages() {
        previewImages.clear();
    }

    /**
     * Takes at most previewImageLimit URLs in feed order, using the live image, else the video
     * image, else the first feed image. Items that yield an empty URL are skipped and not counted.
     * For example, with eight items where only the second has no image, the first seven items
     * supply the six URLs.
     */
    private void addPreviewImages(List<FeedItemBean> newItems) {
        if (!CollectionUtils.isEmpty(newItems)) {
            String image;
            int addedCount = 0;
            for (int i = 0; i < newItems.size() && addedCount != previewImageLimit; i++) {
                FeedItemBean item = newItems.get(i);
                if (item.hasLive()) {
                    image = item.live.image;
                } else if (item.hasVideo()) {
                    image = item.video.image;
                } else if (item.hasImgs()) {
                    image = item.feedImages.get(0);
                } else {
                    image = null;
                }
                if (!TextUtils.isEmpty(image)) {
                    addedCount++;
                    previewImages.add(image);
                }
            }
        }
    }

    /**
     * Turns one page into grid beans, then groups them into rows appended to gridFeeds.
     */
    private void buildGridFeeds(HomeFeedItemListBean result) {
        List<GridViewBean> gridBeans = new ArrayList<>();
        for (FeedItemBean bean : result.list) {
            GridViewBean gridBean = new GridViewBean();
            gridBean.feedId = bean.feedId;
            gridBean.relatedId = bean.relatedId;
            gridBean.relatedType = bean.relatedType;
            gridBean.feedImageType = bean.feedImageType;
            if (!CollectionUtils.isEmpty(bean.feedImages)) {
                gridBean.feedImage = bean.feedImages.get(0);
                if (gridImages.size() < 6) {
                    gridImages.add(gridBean.feedImage);
                }
            }

            // For feedImageType 3, the video image replaces the first feed image when a video is
            // present.
            if (bean.feedImageType == 3) {
                if (bean.video != null) {
                    gridBean.feedImage = bean.video.image;
                }
            }

            lastPageStamp = bean.pageStamp;
            gridBeans.add(gridBean);
        }

        // pageIndex is 1 only for a first page, so earlier rows are dropped only then; load-more
        // pages add rows after them.
        if (pageIndex == 1) {
            gridFeeds.clear();
        }

        // Group feeds into rows of three
        List<GridViewBean> list = new ArrayList<>();
        // A row closes after three beans or at the last bean, so seven beans make rows of 3, 3 and
        // 1. A new page always starts a new row.
        int size = gridBeans.size();
        int counter = 0;
        for (int i = 0; i < size; i++) {
            list.add(gridBeans.get(i));
            counter++;
            if (counter == 3 || i == size - 1) {
                GridViewFeedsBean feedsBean = new GridViewFeedsBean();
                // The type is taken from the index of the row's last bean. With full rows, indices
                // 2, 5, 8 and 11 give types 3, 2, 1 and 2.
                feedsBean.itemType = getGridItemType(i);
                feedsBean.list = list;
                gridFeeds.add(feedsBean);

                list = new ArrayList<>();
                counter = 0;
            }
        }

        gridAdapter.replaceData(gridFeeds);
    }

    List<GridViewFeedsBean> gridFeeds = new ArrayList<>();

    private int getGridItemType(int position) {
        // Maps the index mod 4: a remainder of 0 gives 1, 2 gives 3, and 1 or 3 gives 2.
        int rtn = 2;
        if (position % 4 == 0) {
            rtn = 1;
        } else if (position % 4 == 2) {
            rtn = 3;
        }
        return rtn;
    }

    @Override
    public void onVisibilityChanged(boolean visible, VisibilityListenerAdapter.PositionData position) {
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows may be short, so the row starts after the feeds of all rows before it
        int pos = 0;
        for (int i = 0; i < position; i++) {
            pos += gridFeeds.get(i).list.size();
        }
        // Column offset within the row: the second image adds 1, the third adds 2, and any other
        // view counts as the first. For example, with full rows, row 2's third image maps to items index 8.
        switch (view.getId()) {
            case R.id.item_feed_img_two_iv:
                pos += 1;
                break;
            case R.id.item_feed_img_three_iv:
                pos += 2;
                break;
            default:
                break;
        }
        // The cast relies on items holding only FeedItemBean entries, which are all that
        // handleFeedResult adds.
        FeedItemBean feedInfo = (FeedItemBean)items.get(pos);
        feedOperator.reportFeedClick(feedInfo);
        if (isLiveFeed(feedInfo)) {
            ActivityNavigator.openDynamicDetail(context, feedInfo.feedId, false, -1L);
        } else if (isVideoFeed(feedInfo)) {
            ActivityNavigator.openVideoRecommendList(context, feedInfo.feedId, null, -1);
        }
    }

    /**
     * Video and live feeds are told apart here by feedImageType codes alone, not by hasVideo or
     * hasLive as in getFeedItemType.
     */
    private boolean isVideoFeed(FeedItemBean item) {
        return item.feedImageType == 3;
    }

    private boolean isLiveFeed(FeedItemBean item) {
        return item.feedImageType == 1 || item.feedImageType == 2;
    }
}
