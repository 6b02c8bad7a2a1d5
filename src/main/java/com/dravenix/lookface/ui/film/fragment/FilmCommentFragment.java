/*
 * Shows one film's review feed in a paged list with a hot tab and a new tab. The host must call
 * setCallback before the view is built, and calls setMovieId to choose the film. initView builds
 * an adapter whose three themed binders are picked per item, and either setMovieId or initDatas
 * starts the first hot load. Every load runs through onRefresh or onLoadmore into
 * requestReviewList, which keeps mPageIndex and mPageStamp in step and fills the shared mItems
 * list. A theme may be set at any time; it is kept and applied once the view exists.
 */
package com.dravenix.lookface.ui.film.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MLogWriter;
import com.dravenix.lookface.R;
import com.dravenix.lookface.statistics.share.ShareStatistics;
import com.dravenix.lookface.ui.common.FeedActionHandler;
import com.dravenix.lookface.ui.common.api.FollowApi;
import com.dravenix.lookface.ui.common.bean.FeedItemBean;
import com.dravenix.lookface.ui.common.widget.DividerItemDecoration;
import com.dravenix.lookface.ui.expressionscore.FlagHolder;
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

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能描述：影片详情下的影评列表
 */
public class FilmCommentFragment extends BaseScrollable implements OnLoadmoreListener, OnRefreshListener {

    @BindView(R.id.view_root)
    View mRootView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view_feeds)
    RecyclerView mRecyclerView;

    @BindView(R.id.layout_empty_view)
    ViewGroup mEmptyView;
    @BindView(R.id.text_empty_title)
    TextView mEmptyTitleView;

    @BindView(R.id.tab_bg)
    View mTabBg;
    @BindView(R.id.tab_hot)
    TextView mHotTab;
    @BindView(R.id.tab_new)
    TextView mNewTab;

    /**
     * Besides marking the selected tab, mTabType is sent to the server as the list type in
     * requestReviewList, so these values matter there too.
     */
    private static int TAB_NEW = 1;
    private static int TAB_HOT = 2;

    protected Items mItems;
    protected MultiTypeAdapter mAdapter;
    protected FeedActionHandler mFeedController;
    protected FollowApi mDataSource;

    private FilmImageFeedBinder mImageAdapter;
    private FilmVideoFeedBinder mVideoAdapter;
    private FilmLiveFeedBinder mLiveAdapter;

    private Unbinder mUnbinder;
    private Context mContext;
    private FilmDetailApi mReviewRequest;
    private DividerItemDecoration mDividerDecoration;
    private ShareStatistics mShareStatistics;

    /**
     * Taken from the last item of the latest page. It is sent only with load-more requests; a
     * refresh sends null.
     */
    private String mPageStamp;
    private MLogWriter mLogger = new MLogWriter("FilmDetail");

    /**
     * Starts as hot, so a click on the hot tab does nothing until the new tab has been chosen.
     */
    private int mTabType = TAB_HOT;
    private ThemeStyle mTheme = ThemeStyle.THEME_STYLE_LIGHT;
    /**
     * Starts at 1. A refresh resets it to 1, a load-more raises it before the request, and it
     * drops back when that page fails or comes back empty.
     */
    private int mPageIndex = 1;
    /**
     * Stays empty until setMovieId is called; a load started before then sends an empty id.
     */
    private String mMovieId = "";

    // 暴露分享的参数
    public void setCallback(ShareStatistics statistics) {
        this.mShareStatistics = statistics;
    }

    // 设置影片ID
    public void setMovieId(String movieId) {
        mMovieId = movieId;
        // Cycles the page state from 0 to 1 only when a hot list was already started, so the
        // previous film's state is reset before reloading. Its list may still answer after the
        // new one, so it is cancelled.
        if (mHotLoaded) {
            mReviewRequest.cancelRequests();
            setPageState(0);
            setPageState(1);
        }
        // When the view is not ready yet, this call only clears mHotLoaded. That lets
        // loadInitialComments in initDatas make the first load later.
        loadHotComments();
    }

    // 加载热门的
    private boolean mHotLoaded = false;

    private void loadHotComments() {
        // All three are created in initView, so before the view exists the load is skipped.
        if (null != mRefreshLayout && null != mHotTab && null != mReviewRequest) {
            mHotLoaded = true;
            // mTabType must switch before onRefresh, because requestReviewList sends mTabType as
            // the list type.
            updateTabSelection(true);
            onRefresh(mRefreshLayout);
        } else {
            mHotLoaded = false;
        }
    }

    // 加载最新的
    private boolean mNewLoaded = false;

    private void loadNewComments() {
        if (null != mRefreshLayout && null != mNewTab && null != mReviewRequest) {
            mNewLoaded = true;
            updateTabSelection(false);
            onRefresh(mRefreshLayout);
        } else {
            mNewLoaded = false;
        }
    }

    /**
     * applyTheme dereferences the three binders and the themed views; before the view exists
     * initView applies the kept theme.
     */
    public void setTheme(ThemeStyle theme) {
        mTheme = theme;
        if (mImageAdapter != null) {
            applyTheme();
        }
    }

    private void applyTheme() {
        mImageAdapter.setTheme(mTheme);
        mVideoAdapter.setTheme(mTheme);
        mLiveAdapter.setTheme(mTheme);
        if (ThemeStyle.THEME_STYLE_DARK == mTheme) {
            applyDarkTheme();
        } else {
            applyLightTheme();
        }
    }

    private void applyDarkTheme() {
        // mContext is set in initView, so this guard skips the restyle before the view is bound.
        if (null != mContext) {
            mTabBg.setBackgroundResource(R.drawable.shape_film_detail_tab_bg_dark);
            mHotTab.setBackgroundResource(R.drawable.selector_film_detail_tag_dark);
            mNewTab.setBackgroundResource(R.drawable.selector_film_detail_tag_dark);
            mHotTab.setTextColor(getResources().getColorStateList(R.color.color_selector_film_detail_sub_tab_dark));
            mNewTab.setTextColor(getResources().getColorStateList(R.color.color_selector_film_detail_sub_tab_dark));
            mDividerDecoration.setDivider(getResources().getDrawable(R.drawable.shape_common_feed_list_divider_dark));
            mEmptyView.setBackgroundColor(getResources().getColor(R.color.color_161514));
        }
    }

    private void applyLightTheme() {
        if (null != mContext) {
            mTabBg.setBackgroundResource(R.drawable.shape_film_detail_tab_bg_light);
            mHotTab.setBackgroundResource(R.drawable.selector_film_detail_tag_light);
            mNewTab.setBackgroundResource(R.drawable.selector_film_detail_tag_light);
            mHotTab.setTextColor(getResources().getColorStateList(R.color.color_selector_film_detail_sub_tab_light));
            mNewTab.setTextColor(getResources().getColorStateList(R.color.color_selector_film_detail_sub_tab_light));
            mDividerDecoration.setDivider(getResources().getDrawable(R.drawable.shape_common_feed_list_divider));
            mEmptyView.setBackgroundColor(getResources().getColor(R.color.color_e7e7e7));
        }
    }

    @Override
    protected int getLayoutId() {
        // Sets pageName as a side effect. initView copies pageName into the feed controller's
        // statModule, so the value only gets there if this method runs first.
        pageName = "movieDetail";
        return R.layout.frag_film_detail_comment;
    }

    @Override
    public View getScrollableView() {
        // Null until ButterKnife binds the view in initView.
        return mRecyclerView;
    }

    /**
     * Both hooks return false here. That keeps dislike and the binders' last flag off unless a
     * subclass overrides them.
     */
    protected boolean isLiveEnabled() {
        return false;
    }

    protected boolean isVideoEnabled() {
        return false;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // Binding must come first, since every @BindView field used below stays null until this
        // call.
        mUnbinder = ButterKnife.bind(this, v);
        mContext = getContext();

        mItems = new Items();
        mAdapter = new MultiTypeAdapter();
        // The controller is given the same items list and adapter that this fragment fills with
        // pages.
        mFeedController = new FeedActionHandler((android.support.v7.app.AppCompatActivity) getActivity(), mItems, mAdapter);

        mFeedController.setShowDislike(isVideoEnabled());
        mFeedController.setMovieLinkDisabled(true);
        mFeedController.statModule = pageName;
        mFeedController.statPageId = "review";
        mFeedController.statPageName = pageGroup;
        // setCallback must be called before the view is created, because this dereferences
        // mShareStatistics.
        mFeedController.statExtras = mShareStatistics.movieParams();

        mDataSource = mFeedController.getFollowRepo();

        mImageAdapter = new FilmImageFeedBinder(mFeedController, isVideoEnabled(), true, isLiveEnabled());
        mVideoAdapter = new FilmVideoFeedBinder(mFeedController, isVideoEnabled(), true, isLiveEnabled());
        mLiveAdapter = new FilmLiveFeedBinder(mFeedController, isVideoEnabled(), true, isLiveEnabled());

        mAdapter.setItems(mItems);
        // A FeedItemBean can render three ways. The linker returns an index into the binders
        // passed to to(), so their order here must match getFeedViewType.
        mAdapter
                .register(FeedItemBean.class)
                .to(mImageAdapter, mVideoAdapter, mLiveAdapter)
                .withLinker(FilmCommentFragment::getFeedViewType);

        // 1: vertical divider
        mDividerDecoration = new DividerItemDecoration(v.getContext(), 1);

        // applyTheme needs the binders and the divider, so it runs after both exist. It also
        // applies any theme that was set before the view was created.
        applyTheme();
        // Once mReviewRequest exists, loadHotComments and loadNewComments stop skipping their
        // loads.
        createReviewRequest();
        setupRecyclerView();
    }

    // index of the binder registered above: 2 live, 1 video, 0 image
    private static int getFeedViewType(int position, FeedItemBean bean) {
        // Live wins over video: an item with both a live and a video uses index 2, the live
        // binder.
        if (bean.hasLive()) {
            return 2;
        } else if (bean.hasVideo()) {
            return 1;
        } else {
            return 0;
        }
    }

    private void loadInitialComments() {
        // State 1 is set and a hot load started only when setMovieId has not already begun one.
        if (!mHotLoaded) {
            setPageState(1);
            loadHotComments();
        }
    }

    // 创建请求
    private void createReviewRequest() {
        mReviewRequest = new FilmDetailApi();
    }

    // 设置child view
    private void setupRecyclerView() {
        mRecyclerView.addItemDecoration(mDividerDecoration);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        // Pull-to-refresh is turned off, so onRefresh is only reached from the tab, reload and
        // event paths in code, while load-more stays on.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    public void onDestroy() {
        // Pending list requests are cancelled because their callbacks touch views that unbind has
        // just cleared.
        super.onDestroy();
        if (null != mUnbinder) {
            mUnbinder.unbind();
        }
        if (null != mReviewRequest) {
            mReviewRequest.cancelRequests();
        }
        if (null != mFeedController) {
            mFeedController.release();
        }
    }

    // 更新是否选中
    private void updateTabSelection(boolean isHot) {
        if (isHot) {
            mHotTab.setSelected(true);
            mNewTab.setSelected(false);
            mTabType = TAB_HOT;
        } else {
            mNewTab.setSelected(true);
            mHotTab.setSelected(false);
            mTabType = TAB_NEW;
        }
    }

    @OnClick(R.id.tab_hot)
    void onHotTabClick() {
        // Clicking the tab already shown does nothing; only switching tabs reloads from page 1.
        if (TAB_HOT != mTabType) {
            loadHotComments();
        }
    }

    @OnClick(R.id.tab_new)
    void onNewTabClick() {
        if (TAB_NEW != mTabType) {
            loadNewComments();
        }
    }

    @Override
    protected void onErrorViewClick() {
        // Retries whichever tab was selected when the load failed, after cycling the page state
        // through 0 and 1.
        setPageState(0);
        setPageState(1);
        if (TAB_NEW == mTabType) {
            loadNewComments();
        } else {
            loadHotComments();
        }
    }

    @Override
    protected void initDatas() {
        loadInitialComments();
    }

    // 刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Jumps back to the top before the list is replaced, but only when there are rows to
        // scroll.
        if (null != mRecyclerView && null != mItems && mItems.size() > 0) {
            mRecyclerView.scrollToPosition(0);
        }
        requestReviewList(refreshLayout, false);
    }

    // 加载更多
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        requestReviewList(refreshLayout, true);
    }

    /**
     * Example: after pages 1 and 2 have loaded, a load-more sets the index to 3 and sends the
     * stamp of page 2's last item. If page 3 fails or comes back empty, the index returns to 2, so
     * the next load-more asks for 3 again.
     */
    private void requestReviewList(final RefreshLayout refreshLayout, final boolean loadMore) {
        if(loadMore){
            mPageIndex++;
        }else {
            mPageIndex = 1;
        }
        mReviewRequest.getFeedItemsByType(mMovieId, mTabType, mPageIndex, loadMore ? mPageStamp : null, new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object result, String showMsg) {
                // The cast expects the API to deliver a HomeFeedItemListBean; any other type
                // throws here.
                handleReviewList((HomeFeedItemListBean) result, showMsg);
            }

            public void handleReviewList(HomeFeedItemListBean result, String showMsg) {
                // State 0 and finishing the refresh or load indicator both run on every reply,
                // before the result is inspected.
                setPageState(0);
                finishRefreshOrLoad(refreshLayout, loadMore);
                mLogger.e("requestReviewList影评 = " + result);
                if (null == result) {
                    // A null body is handled like a failure: showMsg is shown as a toast, a
                    // load-more increment is undone, and state 2 follows if there are no rows.
                    onFailure(null, showMsg);
                } else if (!result.hasDatas()) {
                    // An empty next page keeps the rows and the page index. Only an empty first
                    // page clears the rows and shows the empty view.
                    if (!loadMore) {
                        mItems.clear();
                        mAdapter.notifyDataSetChanged();
                        updateEmptyView(true);
                    } else {
                        mPageIndex--;
                    }
                } else {
                    bindFeedItems(result, loadMore);
                }
            }

            @Override
            public void onFailure(NetworkException e, String error) {
                setPageState(0);
                ToastUtils.showShortToast(error);
                if (loadMore) {
                    mPageIndex--;
                }
                finishRefreshOrLoad(refreshLayout, loadMore);
                // On failure, rows already shown stay visible; state 2 is used only when the list
                // is empty.
                if (mItems.isEmpty()) {
                    setPageState(2);
                }
            }
        });
    }

    private void finishRefreshOrLoad(RefreshLayout refreshLayout, boolean loadMore) {
        if (loadMore) {
            refreshLayout.finishLoadmore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void setPageState(int state) {
        // After the base class changes state, the state view's background is matched to the
        // current theme on every call.
        super.setPageState(state);

        if (ThemeStyle.THEME_STYLE_DARK == mTheme) {
            mPageStateController.setBackgroundColor(getResources().getColor(R.color.color_161514));
        } else {
            mPageStateController.setBackgroundColor(getResources().getColor(R.color.color_e7e7e7));
        }

        // States 0, 1 and 2 all hide the empty view. The empty-first-page branch can show it only
        // because it calls updateEmptyView(true) after its own setPageState(0).
        if (state == 0 || state == 2 || state == 1) {
            updateEmptyView(false);
        }
    }

    // 更新空白状态
    private void updateEmptyView(boolean isVisible) {
        mEmptyView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // The title follows the current tab, so the hot and new lists show different empty texts.
        if (TAB_HOT == mTabType) {
            mEmptyTitleView.setText(getString(R.string.film_detail_comment_empty_hot));
        } else {
            mEmptyTitleView.setText(getString(R.string.film_detail_comment_empty));
        }
    }

    private void bindFeedItems(HomeFeedItemListBean result, boolean loadMore) {
        List<FeedItemBean> items = result.list;
        // Returns without touching the rows or the stamp when the list is missing or empty, even
        // on a refresh.
        if (null == items || items.isEmpty()) {
            return;
        }

        // The stamp of the last item is kept so the next load-more continues after it.
        mPageStamp = items.get(items.size() - 1).pageStamp;
        if (loadMore) {
            mItems.addAll(items);
        } else {
            mItems.clear();
            mItems.addAll(items);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isStartEventBus() {
        // Turns on event bus registration, which onExpressionScorePublish relies on.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExpressionScorePublish(FlagHolder next) {
        // Any FlagHolder event switches to the new tab and reloads it from page 1, whichever tab
        // was showing.
        setPageState(1);
        loadNewComments();
    }

}
