/*
 * Shows a feed list in a RecyclerView backed by a MultiTypeAdapter over one Items list, with one
 * FeedActionHandler for every row action. initView creates the list and the adapter and hands both
 * to the handler. It registers three FeedItemBean binders that FeedItemTypeSelector chooses
 * between, then lets the subclass set up content before it fetches and wires the RecyclerView.
 * insertFeedItems and appendFeedItems change the same Items the handler removes rows from on
 * dislike or delete.
 */
package com.dravenix.lookface.ui.common;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dravenix.base.imageload.ImageLoadOptions;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.imageload.glideloader.GlideApp;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceFragment;
import com.dravenix.lookface.ui.common.api.FollowApi;
import com.dravenix.lookface.ui.common.bean.FeedItemBean;
import com.dravenix.lookface.ui.common.feed.FeedImageBinder;
import com.dravenix.lookface.ui.common.feed.LiveFeedHolder;
import com.dravenix.lookface.ui.common.feed.VideoFeedHolder;
import com.dravenix.lookface.ui.common.util.FeedImageUtils;
import com.dravenix.lookface.ui.common.widget.DividerItemDecoration;

import java.util.List;

/**
 * 共通动态列表Fragment
 */
public abstract class BaseFeedListFragment extends BaseLookFaceFragment {

    protected FeedActionHandler actionHandler;
    protected DividerItemDecoration dividerDecoration;
    /**
     * This is the handler's own FollowApi instance, not a second one, so release on the handler
     * cancels its requests too.
     */
    protected FollowApi feedHelper;

    /**
     * These hooks are read when initView builds each binder, and isCompactMode also sets the
     * handler's dislike option, so overrides must be ready before the view is built.
     */
    protected boolean isPreloadEnabled() {
        return true;
    }

    protected boolean isCompactMode() {
        return false;
    }

    protected boolean isShowActions() {
        return true;
    }

    protected abstract RecyclerView getRecyclerView();

    protected DividerItemDecoration createDividerDecoration() {
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), 1);
        divider.setDivider(getResources().getDrawable(R.drawable.shape_common_feed_list_divider));
        divider.excludePositions(new int[0]);
        return divider;
    }

    /**
     * Both are shared with actionHandler, which removes entries from items and notifies adapter
     * itself.
     */
    protected me.drakeet.multitype.MultiTypeAdapter adapter;
    protected me.drakeet.multitype.Items items;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        //初始化adapter
        items = new me.drakeet.multitype.Items();
        adapter = new me.drakeet.multitype.MultiTypeAdapter();
        // The handler needs the same items and adapter instances, so both are created first; the
        // cast requires the host activity to be an AppCompatActivity.
        actionHandler = new FeedActionHandler((android.support.v7.app.AppCompatActivity) getActivity(), items, adapter);
        actionHandler.setShowDislike(isCompactMode());
        // The inherited pageGroup and pageName are copied here, so reassigning them after initView
        // does not change reports.
        actionHandler.statPageName = pageGroup;
        actionHandler.statModule = pageName;
        feedHelper = actionHandler.getFollowRepo();
        adapter.setItems(items);
        // Registration order is image, video, live, so indices 0, 1 and 2 match what
        // getItemViewType returns.
        adapter.register(FeedItemBean.class)
                .to(new FeedImageBinder(actionHandler, isCompactMode(), true, isPreloadEnabled(), isShowActions()),
                        new VideoFeedHolder(actionHandler, isCompactMode(), true, isPreloadEnabled(), isShowActions()),
                        new LiveFeedHolder(actionHandler, isCompactMode(), true, isPreloadEnabled(), isShowActions()))
                .withLinker(FeedItemTypeSelector.getInstance());
        // getRecyclerView is called only after setupContent, so a subclass can create or find the
        // view it returns there.
        setupContent(view, savedInstanceState);

        //初始化RecyclerView
        final RecyclerView recyclerView = getRecyclerView();
        dividerDecoration = createDividerDecoration();
        recyclerView.addItemDecoration(dividerDecoration);
        recyclerView.setAdapter(adapter);

        //设置图片预加载
        setupImagePreload(recyclerView);

    }

    /**
     * Live is checked before video, so an item that has both yields 2 (LiveFeedHolder); an item
     * with neither falls back to 0.
     */
    static int getItemViewType(int position, FeedItemBean feedItem) {
        if (feedItem.hasLive()) {
            return 2;
        } else if (feedItem.hasVideo()) {
            return 1;
        }
        return 0; // multi-image
    }

    /**
     * 设置图片预加载
     */
    private void setupImagePreload(RecyclerView recyclerView) {
        final RecyclerView.OnScrollListener preloadScrollListener = new RecyclerView.OnScrollListener() {
            private int preloadCount = 3; // 预加载 3 张图片

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Example: first visible row at adapter position 10 with 6 children gives
                    // start 16 and end 19, so rows 16, 17 and 18 are preloaded.
                    int start = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)) + recyclerView.getChildCount();
                    int end = start + preloadCount;
                    for (int i = start; i < end; i++) {
                        // Indices below zero or past the end are skipped, so near the bottom of
                        // the list fewer than three rows are preloaded.
                        if (i >= 0 && i < items.size()) {
                            Object item = items.get(i);
                            if (item instanceof FeedItemBean) {
                                preloadImage((FeedItemBean) item);
                            }
                        }
                    }
                }
            }

            private void preloadImage(FeedItemBean item) {
                // A square target size requests the 1:1 ratio type, and any other size requests
                // the custom size type.
                int[] feedSize = FeedImageUtils.getFeedImageSize(item, MScreenUtils.dp2px(App.getInstance(), 30.0F));
                String url = ImageProxyUrl.createProxyUrl(
                        item.getFeedImgUrl(),
                        new ImageLoadOptions.ImageSize(feedSize[0], feedSize[1]),
                        feedSize[0] == feedSize[1] ? ImageProxyUrl.SizeType.RATIO_1_1 : ImageProxyUrl.SizeType.CUSTOM_SIZE,
                        ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT);
                // Using the application context keeps the request out of the fragment's lifecycle,
                // and preload only fills Glide's cache.
                GlideApp.with(App.getInstance())
                        .load(url)
                        .preload();
            }
        };
        recyclerView.addOnScrollListener(preloadScrollListener);
    }

    protected abstract void setupContent(View view, Bundle savedInstanceState);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before initView ran.
        if (actionHandler != null) {
            actionHandler.release();
        }
    }

    /**
     * 插入动态项列表
     */
    protected void insertFeedItems(int position, List<FeedItemBean> feedList) {
        if (feedList == null || feedList.isEmpty()) {
            return;
        }
        // Example: with 5 items, position 8 is clamped to 5 and the batch is appended; with no
        // items, any position becomes 0.
        if (items.isEmpty()) {
            position = 0;
        } else {
            // An out-of-range position is clamped to the end, so the batch is appended.
            if (position >= items.size()) {
                position = items.size();
            }
        }
        items.addAll(position, feedList);
        adapter.notifyItemRangeInserted(position, feedList.size());
        // After any insert the list scrolls back to the top, even when the batch went to the end.
        getRecyclerView().getLayoutManager().scrollToPosition(0);
    }

    /**
     * 末尾追加动态项列表
     */
    protected void appendFeedItems(List<FeedItemBean> feedList) {
        if (feedList == null || feedList.isEmpty()) {
            return;
        }
        // Unlike insertFeedItems, this refreshes every row instead of only the new range, and it
        // does not scroll.
        items.addAll(feedList);
        adapter.notifyDataSetChanged();
    }
}
