/*
 * Shows a user's own feed posts as a paged list inside the personal home page, with
 * pull-to-refresh turned off and only load-more enabled. initView reads userId from the host
 * activity and builds one FeedActionHandler. That handler is shared by three row binders (image,
 * video and live), and getItemType picks one binder for each FeedItemBean. onLazyLoad starts the
 * first loadFeeds once, and onLoadmore asks for later pages while hasNext is true. The shared
 * listener appends each page to items, advances page and keeps the last item's pageStamp as the
 * cursor for the next request. onDestroyView cancels pending requests and releases the handler.
 */
package com.dravenix.lookface.ui.personal.my.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.dravenix.lookface.ui.actor.fragment.ActorBaseFragment;
import com.dravenix.lookface.ui.common.FeedActionHandler;
import com.dravenix.lookface.ui.common.feed.FeedImageBinder;
import com.dravenix.lookface.ui.common.feed.LiveFeedHolder;
import com.dravenix.lookface.ui.common.feed.VideoFeedHolder;
import com.dravenix.lookface.ui.common.bean.FeedItemBean;
import com.dravenix.lookface.ui.common.util.FeedImageUtils;
import com.dravenix.lookface.ui.common.widget.DislikePopupWrapper;
import com.dravenix.lookface.ui.common.widget.DividerItemDecoration;
import com.dravenix.lookface.ui.personal.bean.PersonalFeedListBean;
import com.dravenix.lookface.ui.personal.my.activity.PersonalHomePageActivity;
import com.dravenix.lookface.ui.user.UserApi;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 个人主页-动态tab页面
 */

public class PersonalHomeFeedListFragment extends ActorBaseFragment implements OnLoadmoreListener {

    /**
     * Filled by ButterKnife.bind in initView and set back to null when the unbinder runs in
     * onDestroy.
     */
    @BindView(R.id.frag_my_tab_feed_rv)
    RecyclerView mFeedView;
    @BindView(R.id.frag_my_tab_feed_refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private Unbinder unbinder;

    /**
     * Created on the first loadFeeds and then reused, so onDestroyView can cancel whatever it
     * still has in flight.
     */
    private UserApi requester;
    /**
     * Built over the same items and adapter as the list, so it can act on rows itself; it is set
     * to null in onDestroyView after release.
     */
    private FeedActionHandler feedAdapter;
    protected MultiTypeAdapter adapter;
    /**
     * Backing list of the adapter; it is cleared when a first-page response succeeds and grows
     * through addItems.
     */
    protected Items items;
    private long userId;

    /**
     * Lets onLazyLoad start only one initial load, however often the tab becomes visible.
     */
    private boolean firstLoad = true;
    /**
     * Next page to request; 1 shows the loading state, sends an empty stamp and clears items on
     * success. It goes up only after a non-empty page, so a failed or empty response retries the
     * same page.
     */
    private int page = 1;
    /**
     * Cursor for pages after the first: the pageStamp of the last item in the latest non-empty
     * page.
     */
    private String pageStamp;
    /**
     * False until a non-empty page reports more; it gates onLoadmore and the reload after a
     * dislike.
     */
    private boolean hasNext;
    /**
     * Recomputed from the whole items list after each non-empty page.
     */
    public List<String> feedIds = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.frag_my_tab_feed_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        // userId must be known before the statistics extras below copy it into "userID".
        loadUserId();
        // Refresh is disabled and the header gets zero height, so only the load-more footer is
        // active.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setHeaderHeight(0.0F);
        mRefreshLayout.setOnLoadmoreListener(this);
        items = new Items();
        adapter = new MultiTypeAdapter();
        // The anonymous subclass gives handleAvatarClick an empty body, so avatar taps do nothing
        // on this tab.
        feedAdapter = new FeedActionHandler(((AppCompatActivity) (getActivity())), items, adapter) {
            @Override
            protected void handleAvatarClick(FeedItemBean item, View view, BaseViewHolder holder, int sourceType, int position) {
            }
        };
        feedAdapter.statModule = pageName;
        feedAdapter.statPageName = pageGroup;
        feedAdapter.statPageId = "feedNav";
        feedAdapter.statExtras = new HashMap<String, String>();
        feedAdapter.statExtras.put("userID", String.valueOf(userId));
        feedAdapter.setDislikeListener(new FeedActionHandler.ItemDislikeListener() {
            @Override
            public void onDislikeSelected(DislikePopupWrapper.DislikeBean dislikeBean, int position) {
                // Acts only when a dislike has removed the last visible row. It then fetches the
                // next page if the server reported more, otherwise it shows the empty state.
                if (items.size() == 0) {
                    if (hasNext) {
                        loadFeeds();
                    } else {
                        // empty
                        setPageState(3);
                    }
                }
            }
        });
        adapter.setItems(items);
        // The linker returns an index into the binders in the order they are registered here
        // (image 0, video 1, live 2), so this order must match getItemType.
        adapter.register(FeedItemBean.class).to(new FeedImageBinder(feedAdapter, true, true, true, false), new VideoFeedHolder(feedAdapter, true, true, true, false), new LiveFeedHolder(feedAdapter, true, true, true, false)).withLinker(PersonalHomeFeedListFragment::getItemType);
        DividerItemDecoration divider = new DividerItemDecoration(view.getContext(), 1);
        divider.setDivider(getResources().getDrawable(R.drawable.shape_common_feed_list_divider));
        mFeedView.addItemDecoration(divider);
        mFeedView.setAdapter(adapter);
    }

    // binder index: 2 live, 1 video, 0 image
    static int getItemType(int position, FeedItemBean item) {
        // Live is checked first, so an item with both live and video uses LiveFeedHolder; for
        // example hasLive false and hasVideo true gives 1, which is VideoFeedHolder.
        return item.hasLive() ? 2 : item.hasVideo() ? 1 : 0;
    }

    private void loadUserId() {
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        PersonalHomePageActivity activity = (PersonalHomePageActivity) getActivity();
        userId = activity.userId;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onLazyLoad() {
        // userId is read again on every lazy load, but the feed is fetched only on the first one.
        loadUserId();
        if (firstLoad) {
            loadFeeds();
            firstLoad = false;
        }
    }

    @Override
    protected void initDatas() {
    }

    @Override
    public View getScrollableView() {
        return mFeedView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending requests before the views go away.
        if (requester != null) {
            requester.cancelRequests();
        }
        if (feedAdapter != null) {
            feedAdapter.release();
            feedAdapter = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void loadFeeds() {
        // Without a network it stops the load-more spinner and shows a toast. The error state
        // appears only if nothing is loaded yet, so rows already shown stay on screen.
        if (CommonUtils.isNetworkAvailable()) {
            if (page == 1) {
                // loading
                setPageState(1);
            }

            if (requester == null) {
                requester = new UserApi();
            }
            // Page 1 sends an empty stamp; later pages send the stamp kept from the previous
            // response.
            if (page == 1) {
                requester.getUserFeedList(page, userId, "", listener);
            } else {
                requester.getUserFeedList(page, userId, pageStamp, listener);
            }
        } else {
            finishRefresh();
            MToastUtils.showShortToast(App.getInstance(), R.string.TX_ERROR_CODE_NETWORK_FAIL);
            if (items.size() <= 0) {
                // error
                setPageState(2);
            }
        }
    }

    @Override
    protected void onErrorViewClick() {
        // Retries the current page, for example page 1 again after a first-load failure.
        loadFeeds();
    }

    private void finishRefresh() {
        mRefreshLayout.finishLoadmore();
    }

    /**
     * One listener serves every request, first page and load-more alike.
     */
    private NetworkManager.NetworkListener<PersonalFeedListBean> listener = new NetworkManager.NetworkListener<PersonalFeedListBean>() {

        @Override
        public void onSuccess(PersonalFeedListBean result, String showMsg) {
            // content
            setPageState(0);
            // The content state is set before anything else; an empty first response switches it
            // to the empty state below.
            finishRefresh();
            if (page == 1) {
                items.clear();
            }
            if (result.list != null && result.list.size() > 0) {
                addItems(result.list);
                feedIds = FeedImageUtils.getFeedImageUrls(items);
                hasNext = result.hasNext;
                // Example: page 1 returns 20 items, so pageStamp becomes the 20th item's stamp and
                // page becomes 2 for the next request.
                pageStamp = result.list.get(result.list.size() - 1).pageStamp;
                page++;
            } else {
                if (items.size() <= 0) {
                    // empty
                    setPageState(3);
                }
            }
            // Once no more pages remain, the load-more footer is marked finished; this also
            // happens when the first response is empty, because hasNext is still false.
            if (!hasNext) {
                mRefreshLayout.setLoadmoreFinished(true);
            }
        }

        @Override
        public void onFailure(NetworkException e, String showMsg) {
            // On failure page and pageStamp stay as they were, so the next load-more asks for the
            // same page.
            if (items.size() <= 0) {
                // error
                setPageState(2);
            }
            finishRefresh();
            ToastUtils.showShortToast(showMsg);
        }
    };

    //加载更多
    @Override
    public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Load-more gestures do nothing once hasNext is false.
        if (hasNext) {
            loadFeeds();
        }
    }

    protected void addItems(List<FeedItemBean> itemList) {
        // A null or empty list is skipped; otherwise the whole list is redrawn with
        // notifyDataSetChanged.
        if (itemList != null && !itemList.isEmpty()) {
            items.addAll(itemList);
            adapter.notifyDataSetChanged();
        }
    }
}
