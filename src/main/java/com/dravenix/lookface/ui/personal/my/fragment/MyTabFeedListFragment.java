/*
 * Shows the logged-in user's feed list as a scrollable tab. Pull-to-refresh is off, and more pages
 * come from load-more. loadFeeds requests a page from UserApi.getUserFeedList with a cursor. The
 * shared listener clears items on page 1, appends each non-empty page, and then stores the cursor,
 * hasNext and feed image URLs. A MultiTypeAdapter draws each FeedItemBean with an image, video or
 * live binder chosen by viewTypeOf. The first lazy load, error-view retries, dislikes that empty
 * the list and two EventBus events all trigger fetches, and the events reset paging through
 * reload.
 */
package com.dravenix.lookface.ui.personal.my.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.bean.event.RefreshMyTabEvent;
import com.dravenix.lookface.ui.common.FeedActionHandler;
import com.dravenix.lookface.ui.common.bean.FeedItemBean;
import com.dravenix.lookface.ui.common.feed.FeedImageBinder;
import com.dravenix.lookface.ui.common.feed.LiveFeedHolder;
import com.dravenix.lookface.ui.common.feed.VideoFeedHolder;
import com.dravenix.lookface.ui.common.util.FeedImageUtils;
import com.dravenix.lookface.ui.common.widget.DislikePopupWrapper;
import com.dravenix.lookface.ui.common.widget.DividerItemDecoration;
import com.dravenix.lookface.ui.expressionscore.FlagHolder;
import com.dravenix.lookface.ui.personal.bean.PersonalFeedListBean;
import com.dravenix.lookface.ui.user.UserApi;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class MyTabFeedListFragment extends ScrollableBaseFragment
        implements com.scwang.smartrefresh.layout.listener.OnLoadmoreListener {

    /**
     * The same Items instance is given to the adapter and to the FeedActionHandler.
     */
    protected me.drakeet.multitype.Items items;
    protected MultiTypeAdapter adapter;
    private UserApi presenter;
    /**
     * One-based; for pages after the first, the request also carries cursor.
     */
    private int page = 1;
    /**
     * pageStamp of the last item of the latest non-empty page; page 1 requests send an empty
     * string instead.
     */
    private String cursor;
    /**
     * Set only from non-empty replies, so an empty page keeps the previous value.
     */
    private boolean hasNext;
    @BindView(R.id.frag_my_tab_feed_rv)
    RecyclerView mFeedView;
    @BindView(R.id.frag_my_tab_feed_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Rebuilt from all items after each non-empty page.
     */
    public List<String> feedIds = new ArrayList<>();
    private Unbinder binding;
    private long userId;
    /**
     * Stops onLazyLoad from fetching more than once, though it still re-reads the user id each
     * time.
     */
    private boolean firstLoad = true;
    private FeedActionHandler feedHelper;

    // Page states: 0 content, 1 loading, 2 error, 3 empty
    private NetworkManager.NetworkListener listener = new NetworkManager.NetworkListener<PersonalFeedListBean>() {
        @Override
        public void onSuccess(PersonalFeedListBean result, String return_msg) {
            handleSuccess(result, return_msg);
        }

        private void handleSuccess(PersonalFeedListBean result, String return_msg) {
            setPageState(0);
            mRefreshLayout.finishLoadmore();
            // Page 1 replaces the list, so reload does not duplicate feeds.
            if (page == 1) {
                items.clear();
            }

            if (result.list != null && result.list.size() > 0) {
                appendItems(result.list);
                feedIds = FeedImageUtils.getFeedImageUrls(items);
                hasNext = result.hasNext;
                // For example, a page of 10 feeds stores the 10th feed's pageStamp, which is sent
                // with the page 2 request.
                cursor = result.list.get(result.list.size() - 1).pageStamp;
                page++;
            } else {
                // The empty state shows only if nothing is listed, though the empty title is set
                // either way.
                if (items.size() <= 0) {
                    setPageState(3);
                }
                setEmptyTitle(mActivity.getResources().getString(R.string.this_people_has_not_dynamic));
            }
            // Blocks further load-more once the server reports no next page; reload re-enables it.
            if (hasNext == false) {
                mRefreshLayout.setLoadmoreFinished(true);
            }
        }

        @Override
        public void onFailure(NetworkException error, String message) {
            // Feeds already shown stay visible on failure; the error state appears only for an
            // empty list.
            if (items.size() <= 0) {
                setPageState(2);
            } else {
                setPageState(0);
            }
            finishRefreshing();
            ToastUtils.showShortToast(message);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.frag_my_tab_feed_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        binding = ButterKnife.bind(this, view);

        loadUserId();

        // Only the load-more gesture is used, so the refresh header is disabled and given zero
        // height.
        mRefreshLayout.setEnableRefresh(false);

        mRefreshLayout.setOnLoadmoreListener(this);
        mRefreshLayout.setHeaderHeight(0f);

        items = new me.drakeet.multitype.Items();
        adapter = new MultiTypeAdapter();

        // The host activity is cast to AppCompatActivity. Avatar clicks do nothing on this
        // tab.
        feedHelper = new FeedActionHandler(((android.support.v7.app.AppCompatActivity) getActivity()), items, adapter) {
            @Override
            protected void handleAvatarClick(FeedItemBean item, View v,
                                             BaseViewHolder holder, int position, int user) {
            }
        };
        feedHelper.setDislikeListener(new FeedActionHandler.ItemDislikeListener() {
            @Override
            public void onDislikeSelected(DislikePopupWrapper.DislikeBean dislikeBean, int position) {
                // A dislike that leaves the list empty fetches the next page if there is one, and
                // otherwise shows the empty state.
                if (MyTabFeedListFragment.this.items.size() == 0) {
                    if (hasNext) {
                        loadFeeds();
                    } else {
                        setPageState(3);
                        setEmptyTitle(mActivity.getResources().getString(R.string.this_people_has_not_dynamic));
                    }
                }
            }
        });

        adapter.setItems(items);
        // The linker's return value indexes the binders in this order: 0 image, 1 video, 2 live.
        adapter.register(FeedItemBean.class)
                .to(new FeedImageBinder(feedHelper, true, true, true, false),
                        new VideoFeedHolder(feedHelper, true, true, true, false),
                        new LiveFeedHolder(feedHelper, true, true, true, false))
                .withLinker((position, item) -> viewTypeOf(position, item));

        DividerItemDecoration itemDecoration = new DividerItemDecoration(view.getContext(), 1);
        itemDecoration.setDivider(getResources().getDrawable(R.drawable.shape_common_feed_list_divider));
        mFeedView.addItemDecoration(itemDecoration);
        mFeedView.setAdapter(adapter);
    }

    // Binder index: 2 for live, 1 for video, 0 otherwise
    static int viewTypeOf(int pos, FeedItemBean item) {
        // Live is checked before video, so an item with both uses the live binder.
        if (item.hasLive()) {
            return 2;
        }
        if (item.hasVideo()) {
            return 1;
        }
        return 0;
    }

    private void loadUserId() {
        // When logged out, userId is 0 and the page shows the error state.
        if (UserSession.isLoggedIn()) {
            // The logged-in user's own id, so this tab always lists the current account's feeds.
            userId = UserSession.getInstance().getCurrentUser().userInfo.id;
        } else {
            userId = 0;
            setPageState(2);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void onLazyLoad() {
        // Re-reading the id on each lazy load means a later reload uses the current session's
        // user.
        loadUserId();
        if (firstLoad) {
            loadFeeds();
            firstLoad = false;
        }
    }

    @Override
    public View getScrollableView() {
        return mFeedView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.cancelRequests();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (binding != null) {
            binding.unbind();
        }
        if (feedHelper != null) {
            feedHelper.release();
            feedHelper = null;
        }
    }

    private void loadFeeds() {
        if (CommonUtils.isNetworkAvailable()) {
            if (page == 1) {
                setPageState(1);
            }

            if (presenter == null) {
                presenter = new UserApi();
            }
            // Page 1 sends an empty cursor so a reload starts from the top, even though an old
            // cursor is still stored.
            if (page == 1) {
                presenter.getUserFeedList(page, userId, "", listener);
            } else {
                presenter.getUserFeedList(page, userId, cursor, listener);
            }
        } else {
            finishRefreshing();
            MToastUtils.showShortToast(App.getInstance(), R.string.TX_ERROR_CODE_NETWORK_FAIL);
            // Offline, the error state shows only if nothing is listed yet.
            if (items.size() <= 0) {
                setPageState(2);
            }
        }
    }

    @Override
    protected void onErrorViewClick() {
        loadFeeds();
    }

    private void finishRefreshing() {
        mRefreshLayout.finishLoadmore();
    }

    // Loads the next page while more data is available
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // When there is no next page, nothing is requested.
        if (hasNext) {
            loadFeeds();
        }
    }

    protected void appendItems(List<FeedItemBean> items) {
        // Null or empty input is ignored, so the adapter is not notified needlessly.
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Delivered on the main thread; events arrive because isStartEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExpressionScorePublish(FlagHolder holder) {
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMyTab(RefreshMyTabEvent event) {
        reload();
    }

    public void reload() {
        page = 1;
        // Re-enables the load-more that the success handler turns off when hasNext is false.
        mRefreshLayout.setLoadmoreFinished(false);
        loadFeeds();
    }

    public void reloadAsUser() {
        page = 1;
        mRefreshLayout.setLoadmoreFinished(false);
        // Re-reads the session user before fetching, so a changed login loads that account's
        // feeds.
        loadUserId();
        loadFeeds();
    }

    @Override
    protected boolean isStartEventBus() {
        return true;
    }
}
