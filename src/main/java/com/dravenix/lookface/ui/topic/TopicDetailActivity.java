/*
 * Shows one topic as a header row followed by a paginated feed, either hot or newest, in one
 * RecyclerView backed by the shared `items` list. `loadDetail` fetches the topic, adds it as item
 * 0, then loads the first page of the current tab. Tab clicks, load-more and retries call
 * `loadHotFeeds` or `loadNewFeeds`, which append each page both to that tab's cache
 * (`hotFeeds`/`newFeeds`) and to `items`. A tab switch takes the other tab's cache out of `items`
 * and puts this tab's cache back, so a tab refetches only when its cache is empty. Scrolling fades
 * in a white title bar, and a login event resets everything and reloads.
 */
package com.dravenix.lookface.ui.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.bean.event.LoginSuccessEvent;
import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.share.ShareApi;
import com.dravenix.lookface.share.ShareHelper;
import com.dravenix.lookface.share.bean.ShareBean;
import com.dravenix.lookface.ui.common.FeedActionHandler;
import com.dravenix.lookface.ui.common.bean.FeedItemBean;
import com.dravenix.lookface.ui.common.feed.FeedImageBinder;
import com.dravenix.lookface.ui.common.feed.LiveFeedHolder;
import com.dravenix.lookface.ui.common.feed.VideoFeedHolder;
import com.dravenix.lookface.ui.common.widget.DislikePopupWrapper;
import com.dravenix.lookface.ui.common.widget.DividerItemDecoration;
import com.dravenix.lookface.ui.topic.adapter.TopicDetailHeadBinder;
import com.dravenix.lookface.ui.topic.adapter.TopicFeedEmptyBinder;
import com.dravenix.lookface.ui.topic.adapter.TopicFeedErrorBinder;
import com.dravenix.lookface.ui.topic.api.TopicApi;
import com.dravenix.lookface.ui.topic.bean.ResultBean;
import com.dravenix.lookface.ui.topic.bean.TopicDetailBean;
import com.dravenix.lookface.ui.topic.bean.TopicDetatilFeedEmptyBean;
import com.dravenix.lookface.ui.topic.bean.TopicDetatilFeedErrorBean;
import com.dravenix.lookface.ui.topic.bean.TopicFeedListBean;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the listener for dislike picks, the retry row, the header's follow and tab buttons,
 * and the refresh layout's load-more.
 */
public class TopicDetailActivity extends BaseLookFaceActivity implements FeedActionHandler.ItemDislikeListener, TopicFeedErrorBinder.RetryListener, TopicDetailHeadBinder.HeadListener, OnLoadmoreListener {
    private Unbinder unbinder;
    private ShareApi shareHelper;
    /**
     * Comes from the intent and is 0 when the extra is absent; `share` and both tab handlers do
     * nothing while it is 0.
     */
    long topicId;
    // 2: hot feed tab, 1: newest feed tab
    int currentTab = 2;
    /**
     * Stays null until the detail request succeeds, and goes back to null on a login reset.
     */
    TopicDetailBean topicDetail;
    /**
     * Holds the next page number to request for each tab, starting at 1, and only grows when a
     * page actually returned feeds.
     */
    private int hotPage = 1, newPage = 1;
    /**
     * Caches a tab's rows even while the other tab is shown, including any empty or error
     * placeholder bean; `items` holds the header plus the shown tab's cache.
     */
    List<Object> hotFeeds = new ArrayList<>();
    List<Object> newFeeds = new ArrayList<>();
    /**
     * Remembers each tab's `hasNext`, so switching back restores the right load-more footer.
     */
    private boolean hotHasMore = true, newHasMore = true;

    @BindView(R.id.layout_topic_detail_alpha_title_rl)
    ViewGroup mTitleBarLayout;
    @BindView(R.id.layout_topic_detail_alpha_back_iv)
    ImageView mBackBtn;
    @BindView(R.id.layout_topic_detail_alpha_share_iv)
    ImageView mShareBtn;
    @BindView(R.id.layout_topic_detail_alpha_title_tv)
    TextView mTitleBarTitle;
    @BindView(R.id.act_topic_detail_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.act_topic_detail_recyclerview)
    RecyclerView mRecyclerView;

    private LinearLayoutManager layoutManager;
    Items items;
    MultiTypeAdapter adapter;
    private FeedActionHandler presenter;
    /**
     * Holds 116dp in pixels, the scroll distance at which the title bar becomes fully opaque and
     * its title appears.
     */
    private int titleBarThreshold;

    /**
     * `FLAG_ACTIVITY_NEW_TASK` is added only for non-Activity contexts, since Android requires a
     * new task to start an activity from them.
     */
    public static void start(Context context, long topicId) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("topic_id", topicId);
        context.startActivity(intent);
    }

    @Override
    protected void initBundleExtra(Bundle extra) {
        super.initBundleExtra(extra);
        topicId = getIntent().getLongExtra("topic_id", 0);
        // Tags this page for the base class with the "topicDetail" group and the topic id as a
        // string.
        super.pageGroup = "topicDetail";
        super.extraParams = new HashMap<>();
        super.extraParams.put("topicID", String.valueOf(topicId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_topic_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Makes the status bar transparent so the header can draw beneath it and the custom alpha
        // title bar stands in for a normal title.
        StatusBarHelper.translucent(this, Color.TRANSPARENT);
        setTitleShow(false);
        // Binding must run before the view fields below are used; the returned `Unbinder` is
        // released in `onDestroy`.
        unbinder = ButterKnife.bind(this);
        shareHelper = new ShareApi();
        titleBarThreshold = MScreenUtils.dp2px(getApplicationContext(), 116f);
        // Uses the layout manager that is already on the RecyclerView, so the layout must supply a
        // `LinearLayoutManager`; `getScrollOffset` depends on it.
        layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

        // Pull-to-refresh is off; the refresh layout is used only for its load-more footer.
        mRefreshLayout.setEnableRefresh(false);
        items = new Items();
        adapter = new MultiTypeAdapter();
        // The handler gets the same `items` and `adapter`, so it works on the same rows; dislike
        // picks come back through `onDislikeSelected` so the tab cache can be trimmed too.
        presenter = new FeedActionHandler(this, items, adapter);
        presenter.setDislikeListener(this);
        adapter.setItems(items);
        adapter.register(TopicDetatilFeedEmptyBean.class, new TopicFeedEmptyBinder());
        adapter.register(TopicDetatilFeedErrorBean.class, new TopicFeedErrorBinder(this));
        adapter.register(TopicDetailBean.class, new TopicDetailHeadBinder(this));
        FeedImageBinder imageBinder = new FeedImageBinder(presenter, false, true);
        VideoFeedHolder videoHolder = new VideoFeedHolder(presenter, false, true);
        LiveFeedHolder liveFeedHolder = new LiveFeedHolder(presenter, false, true);
        // Every `FeedItemBean` goes to one of three binders; the linker's return value indexes
        // into the `to(...)` order (0 image, 1 video, 2 live).
        adapter.register(FeedItemBean.class)
                .to(imageBinder, videoHolder, liveFeedHolder)
                .withLinker(TopicDetailActivity::getFeedType);
        DividerItemDecoration divider = new DividerItemDecoration(getApplicationContext(), 1);
        divider.setDivider(getResources().getDrawable(R.drawable.shape_common_feed_list_divider));
        // Position 0 is the topic header, so no divider is drawn under it.
        divider.excludePositions(new int[]{0});
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Checks live first, so a feed that has both live and video is shown by the live holder (index
     * 2); a plain feed gets 0.
     */
    static int getFeedType(int position, FeedItemBean feedInfo) {
        if (feedInfo.hasLive()) {
            return 2;
        } else if (feedInfo.hasVideo()) {
            return 1;
        }
        return 0;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mRefreshLayout.setOnLoadmoreListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int scrollOffset = getScrollOffset();
                // Scales the offset to 0-255. For example, with a threshold of 348px, an offset of
                // 174 gives 174 * 255 / 348 = 127.5, stored as 127, and anything past 348 is
                // clamped to 255.
                int alpha = (int) (scrollOffset * (255f / titleBarThreshold));
                if (alpha > 255) {
                    alpha = 255;
                }
                alpha = alpha < 0 ? 0 : alpha;
                // The bar stays white and only its alpha changes with the scroll.
                int rgb = Color.argb(alpha, 255, 255, 255);
                mTitleBarLayout.setBackgroundColor(rgb);
                // The visibility checks make each branch run only on a change: back at the very
                // top it hides the title, and for topics with an image it goes back to the dark
                // status bar and the selected bar style.
                if (scrollOffset == 0 && mTitleBarTitle.getVisibility() == View.VISIBLE) {
                    if (topicDetail != null && !TextUtils.isEmpty(topicDetail.topicImage)) {
                        StatusBarHelper.setStatusBarDarkMode(TopicDetailActivity.this);
                        mTitleBarLayout.setSelected(true);
                    }
                    mTitleBarTitle.setVisibility(View.GONE);
                } else if (scrollOffset >= titleBarThreshold && mTitleBarTitle.getVisibility() != View.VISIBLE) {
                    if (!TextUtils.isEmpty(topicDetail.topicImage)) {
                        StatusBarHelper.setStatusBarLightMode(TopicDetailActivity.this);
                        mTitleBarLayout.setSelected(false);
                    }
                    mTitleBarTitle.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Estimates distance scrolled as the first visible row's index times that row's height, minus
     * its top. With the header first (position 0) and its top at -50, that gives 50; later rows
     * are only approximate because every earlier row is taken as that row's height. With no
     * visible view it returns 0.
     */
    private int getScrollOffset() {
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstView = layoutManager.findViewByPosition(position);
        if (firstView == null) {
            return 0;
        }
        int itemWidth = firstView.getHeight();
        return position * itemWidth - firstView.getTop();
    }

    @OnClick({R.id.layout_topic_detail_alpha_back_iv, R.id.layout_topic_detail_alpha_share_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_topic_detail_alpha_back_iv:
                finish();
                break;
            case R.id.layout_topic_detail_alpha_share_iv:
                share();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isLightStatusBar() {
        return false;
    }

    @Override
    protected void initDatas() {
        loadDetail();
    }

    @Override
    protected boolean isStartEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        topicDetail = null;
        hotFeeds.clear();
        newFeeds.clear();
        items.clear();
        adapter.notifyDataSetChanged();
        mRefreshLayout.finishLoadmore();
        hotPage = 1;
        newPage = 1;
        hotHasMore = true;
        newHasMore = true;
        loadDetail();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (null != shareHelper) {
            shareHelper.cancelRequest();
        }
        presenter.release();
        TopicApi.getInstance().cancelRequests();
    }

    /**
     * Shows the loading view first. A null result shows the empty state with the server message.
     * On success it adds the header to `items`, which is empty on first load and after a login
     * reset, so the header lands at position 0, and then loads the current tab's first page.
     */
    final void loadDetail() {
        showLoading();
        TopicApi.getInstance().loadTopicDetail(topicId, new NetworkManager.NetworkListener<TopicDetailBean>() {
            @Override
            public void onSuccess(TopicDetailBean result, String showMessage) {
                hideLoading();
                if (result == null) {
                    showEmpty();
                    ToastUtils.showShortToast(showMessage);
                } else {
                    topicDetail = result;
                    // Writes the requested id onto the bean.
                    topicDetail.topicId = topicId;
                    updateTitleBarStyle();
                    mTitleBarTitle.setText(topicDetail.topicTitle);
                    items.add(topicDetail);
                    adapter.notifyDataSetChanged();
                    if (currentTab == 2) {
                        loadHotFeeds();
                    } else {
                        loadNewFeeds();
                    }
                }
            }

            @Override
            public void onFailure(NetworkException error, String errorMessage) {
                ToastUtils.showShortToast(errorMessage);
                hideLoading();
                // the topic has been deleted
                if (87564005 == error.getCode()) {
                    setEmptyTitle(getString(R.string.topic_delete_hint));
                    showEmpty();
                } else {
                    // Any failure other than the deleted-topic code shows the error view, and its
                    // retry calls this method again.
                    showError(view -> loadDetail());
                }
            }
        });
    }

    /**
     * Sets the title bar for the unscrolled state: image topics get the dark status bar and
     * selected style, others the light ones. The title stays hidden until the scroll listener
     * shows it.
     */
    final void updateTitleBarStyle() {
        if (!TextUtils.isEmpty(topicDetail.topicImage)) {
            StatusBarHelper.setStatusBarDarkMode(this);
            mTitleBarLayout.setSelected(true);
        } else {
            StatusBarHelper.setStatusBarLightMode(this);
            mTitleBarLayout.setSelected(false);
        }
        mTitleBarTitle.setVisibility(View.GONE);
    }

    @Override
    public void onFollowClick(View view, BaseViewHolder holder, TopicDetailBean topic) {
        followTopic(view, holder, topic);
    }

    /**
     * A logged-out user is sent to login instead, and the `LoginSuccessEvent` that follows reloads
     * the whole page. The request asks for the opposite of the current follow state.
     */
    private void followTopic(View view, BaseViewHolder holder, TopicDetailBean topic) {
        if (!UserSession.isLoggedIn()) {
            ActivityNavigator.openLogin(this);
        } else {
            TopicApi.getInstance().followTopic(String.valueOf(topicId), !topic.followStatus, new NetworkManager.NetworkListener<ResultBean>() {
                @Override
                public void onSuccess(ResultBean result, String showMessage) {
                    ToastUtils.showShortToast(showMessage);
                    // Only a status of 1 (followed) or 2 (not followed) means the toggle was applied.
                    if (result != null && result.getStatus() != 1 && result.getStatus() != 2) {
                        return;
                    }
                    // Sets the view from the old value before the field is flipped, so both end up
                    // holding the new state.
                    view.setSelected(!topic.followStatus);
                    topic.followStatus = !topic.followStatus;
                    // The count is changed locally only below 10000; for example, following at
                    // 9999 shows "10000". At or above 10000 the shown text is left as it is.
                    if (topic.followCount < 10000) {
                        topic.followCount += (topic.followStatus ? 1 : -1);
                        topic.followCountStr = String.valueOf(topic.followCount);
                        holder.setText(R.id.layout_topic_detail_head_follow_count_tv, topic.followCountStr);
                    }
                }

                @Override
                public void onFailure(NetworkException error, String errorMessage) {
                    ToastUtils.showShortToast(errorMessage);
                }
            });
        }
    }

    private void share() {
        // Needs a real id and a loaded topic; otherwise the tap does nothing.
        if (0 != topicId && topicDetail != null) {
            shareHelper.getTopicShareContent(Integer.parseInt(String.valueOf(topicId)), new NetworkManager.NetworkListener<ShareBean>() {
                @Override
                public void onSuccess(ShareBean result, String showMessage) {
                    if (result == null) {
                        ToastUtils.showShortToast(showMessage);
                    } else {
                        // Passes both caches and the current tab to the topic bean before the
                        // dialog is built from the topic and the share content.
                        topicDetail.createDiscussImageUrls(hotFeeds, newFeeds, currentTab);
                        ShareHelper.showTopicShareDialog(TopicDetailActivity.this, topicDetail, result,
                                (platform, error) -> showShareError(platform, error), null);
                    }
                }

                private void showShareError(SharePlatform platform, MErrorModel error) {
                    ShareHelper.showShareResult(getApplicationContext(), platform, error);
                }

                @Override
                public void onFailure(NetworkException error, String errorMessage) {
                    ToastUtils.showShortToast(errorMessage);
                }
            });
        }
    }

    /**
     * Restores the hot tab's footer state. `items.size() > 1` means rows exist after the header,
     * so the newest tab's rows are removed from position 1. Cached hot rows are then put back, or
     * the first hot page is fetched if the cache is empty.
     */
    @Override
    public void onHeadTabHotClick(View view) {
        if (0 != topicId) {
            currentTab = 2;
            updateRefreshState(hotHasMore);
            if (items.size() > 1) {
                items.removeAll(newFeeds);
                adapter.notifyItemRangeRemoved(1, newFeeds.size());
            }
            if (hotFeeds.isEmpty()) {
                loadHotFeeds();
            } else {
                items.addAll(hotFeeds);
                adapter.notifyItemRangeInserted(1, hotFeeds.size());
            }
        }
    }

    /**
     * Mirrors `onHeadTabHotClick` for the newest tab, swapping the hot rows out and the newest
     * rows in.
     */
    @Override
    public void onHeadTabNewClick(View view) {
        if (0 != topicId) {
            currentTab = 1;
            updateRefreshState(newHasMore);
            if (items.size() > 1) {
                items.removeAll(hotFeeds);
                adapter.notifyItemRangeRemoved(1, hotFeeds.size());
            }
            if (newFeeds.isEmpty()) {
                loadNewFeeds();
            } else {
                items.addAll(newFeeds);
                adapter.notifyItemRangeInserted(1, newFeeds.size());
            }
        }
    }

    /**
     * Saves the flag for whichever tab is current and ends the load-more spinner, either normally
     * or in the no-more-data state.
     */
    private void updateRefreshState(boolean hasMore) {
        if (currentTab == 2) {
            hotHasMore = hasMore;
        } else {
            newHasMore = hasMore;
        }
        if (!hasMore) {
            mRefreshLayout.finishLoadmoreWithNoMoreData();
        } else {
            mRefreshLayout.finishLoadmore();
        }
    }

    /**
     * Adds the empty placeholder only when the hot cache is empty or holds the error placeholder,
     * which it replaces; a cache holding real feeds is left alone. The placeholder is added at the
     * end of `items`, after the header.
     */
    private void showHotEmpty() {
        if (hotFeeds.isEmpty() || hotFeeds.get(0) instanceof TopicDetatilFeedErrorBean) {
            if (!hotFeeds.isEmpty()) {
                items.removeAll(hotFeeds);
                hotFeeds.clear();
                adapter.notifyDataSetChanged();
            }
            TopicDetatilFeedEmptyBean emptyBean = new TopicDetatilFeedEmptyBean();
            emptyBean.hintTextRId = R.string.topic_feed_empty_hot_hint;
            hotFeeds.add(emptyBean);
            int count = items.size(), insertCount = hotFeeds.size();
            items.addAll(hotFeeds);
            adapter.notifyItemRangeInserted(count, insertCount);
        }
    }

    /**
     * Does the same as `showHotEmpty` for the newest tab, with the newest tab's hint text.
     */
    private void showNewEmpty() {
        if (newFeeds.isEmpty() || newFeeds.get(0) instanceof TopicDetatilFeedErrorBean) {
            if (!newFeeds.isEmpty()) {
                items.removeAll(newFeeds);
                newFeeds.clear();
                adapter.notifyDataSetChanged();
            }
            TopicDetatilFeedEmptyBean emptyBean = new TopicDetatilFeedEmptyBean();
            emptyBean.hintTextRId = R.string.topic_feed_empty_new_hint;
            newFeeds.add(emptyBean);
            int count = items.size(), insertCount = newFeeds.size();
            items.addAll(newFeeds);
            adapter.notifyItemRangeInserted(count, insertCount);
        }
    }

    /**
     * Sends `currentTab`, which every caller has already set to the hot value, along with the page
     * number and the cursor from the last cached feed. A non-empty page adds 1 to `hotPage` and is
     * appended to the cache and the end of `items`. An empty page or null result puts up the empty
     * placeholder only on page 1.
     */
    final void loadHotFeeds() {
        TopicApi.getInstance().loadTopicFeed(topicId, currentTab, hotPage, getHotPageStamp(),
                new NetworkManager.NetworkListener<TopicFeedListBean>() {
                    @Override
                    public void onSuccess(TopicFeedListBean result, String showMessage) {
                        if (result != null) {
                            updateRefreshState(result.hasNext);
                            if (result.hasDatas()) {
                                hotPage++;
                                hotFeeds.addAll(result.list);
                                int count = items.size(), insertCount = result.list.size();
                                items.addAll(result.list);
                                adapter.notifyItemRangeInserted(count, insertCount);
                            } else if (hotPage == 1) {
                                showHotEmpty();
                            }
                        } else {
                            if (hotPage == 1) {
                                showHotEmpty();
                            }
                            mRefreshLayout.finishLoadmore(false);
                            ToastUtils.showShortToast(showMessage);
                        }
                    }

                    @Override
                    public void onFailure(NetworkException error, String errorMessage) {
                        // Fails the footer so load-more can be tried again. The error placeholder
                        // replaces the list only when nothing real is cached, meaning an empty
                        // cache or only the empty placeholder; cached feeds stay visible.
                        mRefreshLayout.finishLoadmore(false);
                        ToastUtils.showShortToast(errorMessage);
                        if (hotFeeds.isEmpty() || hotFeeds.get(0) instanceof TopicDetatilFeedEmptyBean) {
                            if (!hotFeeds.isEmpty()) {
                                items.removeAll(hotFeeds);
                                hotFeeds.clear();
                                adapter.notifyDataSetChanged();
                            }
                            hotFeeds.add(new TopicDetatilFeedErrorBean());
                            int count = items.size(), insertCount = hotFeeds.size();
                            items.addAll(hotFeeds);
                            adapter.notifyItemRangeInserted(count, insertCount);
                        }
                    }
                });
    }

    /**
     * Mirrors `loadHotFeeds` for the newest tab, using `newPage`, `newFeeds` and the newest
     * cursor.
     */
    final void loadNewFeeds() {
        TopicApi.getInstance().loadTopicFeed(topicId, currentTab, newPage, getNewPageStamp(),
                new NetworkManager.NetworkListener<TopicFeedListBean>() {
                    @Override
                    public void onSuccess(TopicFeedListBean result, String showMessage) {
                        if (result != null) {
                            updateRefreshState(result.hasNext);
                            if (result.hasDatas()) {
                                newPage++;
                                newFeeds.addAll(result.list);
                                int count = items.size(), insertCount = result.list.size();
                                items.addAll(result.list);
                                adapter.notifyItemRangeInserted(count, insertCount);
                            } else if (newPage == 1) {
                                showNewEmpty();
                            }
                        } else {
                            if (newPage == 1) {
                                showNewEmpty();
                            }
                            mRefreshLayout.finishLoadmore(false);
                            ToastUtils.showShortToast(showMessage);
                        }
                    }

                    @Override
                    public void onFailure(NetworkException error, String errorMessage) {
                        mRefreshLayout.finishLoadmore(false);
                        ToastUtils.showShortToast(errorMessage);
                        if (newFeeds.isEmpty() || newFeeds.get(0) instanceof TopicDetatilFeedEmptyBean) {
                            if (!newFeeds.isEmpty()) {
                                items.removeAll(newFeeds);
                                newFeeds.clear();
                                adapter.notifyDataSetChanged();
                            }
                            newFeeds.add(new TopicDetatilFeedErrorBean());
                            int count = items.size(), insertCount = newFeeds.size();
                            items.addAll(newFeeds);
                            adapter.notifyItemRangeInserted(count, insertCount);
                        }
                    }
                });
    }

    /**
     * Returns the `pageStamp` of the last cached hot entry. For example, `[feedA, feedB]` gives
     * `feedB.pageStamp`, while an empty cache or one ending in a placeholder gives null, which
     * starts from the first page.
     */
    private String getHotPageStamp() {
        if (hotFeeds.isEmpty() || !(hotFeeds.get(hotFeeds.size() - 1) instanceof FeedItemBean)) {
            return null;
        }
        return ((FeedItemBean) hotFeeds.get(hotFeeds.size() - 1)).pageStamp;
    }

    private String getNewPageStamp() {
        if (newFeeds.isEmpty() || !(newFeeds.get(newFeeds.size() - 1) instanceof FeedItemBean)) {
            return null;
        }
        return ((FeedItemBean) newFeeds.get(newFeeds.size() - 1)).pageStamp;
    }

    // loads the next page of the current tab
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (currentTab == 1) {
            loadNewFeeds();
        } else {
            loadHotFeeds();
        }
    }

    /**
     * Called from the error placeholder: it clears the current tab's cache, which holds that
     * placeholder, out of `items`, then reloads. The page counter is still 1 here, because the
     * error placeholder appears only before any page has returned feeds.
     */
    @Override
    public void onRetry() {
        if (currentTab == 1) {
            if (!newFeeds.isEmpty()) {
                items.removeAll(newFeeds);
                newFeeds.clear();
                adapter.notifyDataSetChanged();
            }
            loadNewFeeds();
        } else {
            if (!hotFeeds.isEmpty()) {
                items.removeAll(hotFeeds);
                hotFeeds.clear();
                adapter.notifyDataSetChanged();
            }
            loadHotFeeds();
        }
    }

    @Override
    public void onDislikeSelected(DislikePopupWrapper.DislikeBean dislikeBean, int position) {
        // position 0 is the topic header
        if (currentTab == 1) {
            // Trims only the tab cache here. Once the cache is empty, the tab starts over from
            // page 1; its cursor is null because the cache is empty.
            newFeeds.remove(position - 1);
            if (newFeeds.isEmpty()) {
                newPage = 1;
                loadNewFeeds();
            }
        } else {
            hotFeeds.remove(position - 1);
            if (hotFeeds.isEmpty()) {
                hotPage = 1;
                loadHotFeeds();
            }
        }
    }
}
