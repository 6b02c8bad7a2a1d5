/*
 * Shows one feed item above a swipeable list of its comments, loads those comments page by page,
 * and lets the viewer comment, reply, report or delete. initDatas fetches the feed first; only
 * when that returns an item is relatedId stored and the first comment page requested, so later
 * posts reuse that relatedId. The feed sits in a RecyclerView inside a header of the
 * SwipeMenuListView, so list selection skips the header at position 0, as in setSelection(i + 1).
 * commentList is shared by the comment adapter, the swipe-menu handler, the delete callback and
 * the post callback; each edits it in place and then notifies the adapter. Swipe-menu view types 0
 * to 2 pick which buttons a row gets, and button ids 1 to 3 route to reply, report and delete in
 * handleMenuItemClick.
 */
package com.dravenix.lookface.ui.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.recyclerview.decoration.LinearDividerItemDecoration;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommentInputPopup;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.lookface.ui.common.FeedActionHandler;
import com.dravenix.lookface.ui.common.feed.FeedImageBinder;
import com.dravenix.lookface.ui.common.feed.LiveFeedHolder;
import com.dravenix.lookface.ui.common.feed.VideoFeedHolder;
import com.dravenix.lookface.ui.common.api.FeedActionApi;
import com.dravenix.lookface.ui.common.bean.FeedItemBean;
import com.dravenix.lookface.ui.common.widget.DislikePopupWrapper;
import com.dravenix.lookface.ui.dynamic.adapter.CommentReplyAdapter;
import com.dravenix.lookface.ui.dynamic.api.CommentApi;
import com.dravenix.lookface.ui.dynamic.bean.CommentAndReplyBean;
import com.dravenix.lookface.ui.dynamic.bean.CommentAndReplyDeleteBean;
import com.dravenix.lookface.ui.dynamic.bean.DynamicDetailCommentListBean;
import com.dravenix.lookface.ui.dynamic.bean.DynamicDetailCommentListBean.CommentReplyBean;
import com.dravenix.lookface.view.CommonTwoButtonDialog;
import com.dravenix.lookface.view.RoundImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Acts as its own click listener for the input bar and avatar, as the comment adapter's listener
 * for comment and user taps, and as the load-more listener of the refresh layout.
 */
public class DynamicDetailActivity extends BaseLookFaceActivity implements View.OnClickListener, CommentReplyAdapter.CommentActionListener
        , OnLoadmoreListener {
    @BindView(R.id.dynamic_detail_comment_area_rl)
    LinearLayout mCommentArea;
    @BindView(R.id.dynamic_detail_comment_list_lv)
    SwipeMenuListView mListView;
    @BindView(R.id.dynamic_detail_comment_separate_line)
    ImageView mSeparateLineIv;
    @BindView(R.id.dynamic_detail_comment_image_iv)
    RoundImageView mCommentImageIv;
    @BindView(R.id.dynamic_detail_comment_input_area_rl)
    RelativeLayout mInputAreaRl;
    @BindView(R.id.dynamic_detail_comment_refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Holds the feed RecyclerView; it is added to the comment list as a header rather than placed
     * in the activity layout.
     */
    private View headerView;

    private RecyclerView recyclerView;
    /**
     * Backing list shared with multiTypeAdapter and feedListAdapter; the fetched feed is inserted
     * at index 0.
     */
    Items items;
    MultiTypeAdapter multiTypeAdapter;
    private FeedListAdapter feedListAdapter;
    private FeedActionApi feedDeleteHelper;
    private CommentReplyAdapter commentAdapter;

    private Unbinder unbinder;
    private CommentApi presenter;
    private long feedId;
    /**
     * Copied from the fetched feed and sent with every new comment or reply, so it stays 0 until
     * the feed request succeeds.
     */
    long relatedId;
    /**
     * One-shot flag: the first non-empty comment page scrolls to commentId and then clears it, so
     * later pages do not scroll.
     */
    private boolean isLocate;
    private long commentId;
    /**
     * Same list instance is handed to CommentReplyAdapter, so adding or removing here changes what
     * the list shows after notifyDataSetChanged.
     */
    private List<DynamicDetailCommentListBean.CommentReplyBean> commentList = new ArrayList<>();
    /**
     * 1-based page number; incremented before each load-more request and stepped back when that
     * request fails.
     */
    private int pageIndex = 1;
    /**
     * Empty for the first request, then replaced with the stamp of the first comment of each
     * returned page and sent with the next request.
     */
    private String pageStamp = "";
    private DynamicDetailCommentListBean commentListBean;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_dynamic_detail_activity;
    }

    @Override
    protected void initBundleExtra(Bundle extra) {
        super.initBundleExtra(extra);
        // These keys must match the ones written in start(), including the capitalized
        // "commentID". A missing feedId reads as 0. Read here, before initDatas asks for the feed.
        feedId = getIntent().getLongExtra("feedId", 0L);
        isLocate = getIntent().getBooleanExtra("isLocate", false);
        commentId = getIntent().getLongExtra("commentID", 0L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBack();
        setTitle(getString(com.dravenix.lookface.R.string.dynamic_detail_title));

        // Inflated with no parent because the view is attached later through addHeaderView, which
        // supplies the list's own layout params.
        headerView = getLayoutInflater().inflate(R.layout.layout_header_dynamic_detail_activity, null);

        recyclerView = (RecyclerView) headerView.findViewById(R.id.activity_dynamic_detail_rv);
        items = new Items();
        multiTypeAdapter = new MultiTypeAdapter();
        // feedListAdapter is built before the binders because each binder takes it as its action
        // handler.
        feedListAdapter = new FeedListAdapter(this, items, multiTypeAdapter);
        multiTypeAdapter.setItems(items);
        // Three binders share FeedItemBean; the linker's return value indexes into them in this
        // order, so 0 is image, 1 is video and 2 is live.
        multiTypeAdapter.register(FeedItemBean.class)
                .to(
                        new FeedImageBinder(feedListAdapter, true, true),
                        new VideoFeedHolder(feedListAdapter, true, true),
                        new LiveFeedHolder(feedListAdapter, true, true)
                ).withLinker(DynamicDetailActivity::getFeedType);

        LinearDividerItemDecoration decoration = new LinearDividerItemDecoration(this, 1);
        decoration.setDivider(getResources().getDrawable(R.drawable.shape_common_feed_list_divider));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(multiTypeAdapter);

        mInputAreaRl.setOnClickListener(this);

        // Header is added before setAdapter at the end of onCreate, the order older ListView
        // versions require.
        mListView.addHeaderView(headerView);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int displayHeight = metrics.heightPixels;
        // A third of the screen height, e.g. 1920 px gives 640 px; smaller layout changes are not
        // treated as the keyboard opening or closing.
        int threshold = displayHeight / 3;

        findViewById(R.id.dynamic_detail_activity)
                .addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                        onKeyboardChanged(threshold, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));

        pageGroup = "feedDetail";
        extraParams = new HashMap<>();
        extraParams.put("feedID", String.valueOf(feedId));

        SwipeMenuCreator menuCreator = createMenuCreator();
        mListView.setMenuCreator(menuCreator);
        // The input-bar avatar is loaded only for a signed-in user; otherwise the view keeps
        // whatever its layout gives it.
        if (UserSession.isLoggedIn()) {
            ImageHelper.with(this)
                    .view(mCommentImageIv)
                    .placeholder(R.drawable.default_avatar)
                    .load(UserSession.getInstance().getCurrentUser().userInfo.avatarUrlPic).showload();
        }
        mCommentImageIv.setOnClickListener(this);
        commentAdapter = new CommentReplyAdapter(this, commentList);
        commentAdapter.setListener(this);
        mListView.setAdapter(commentAdapter);
    }

    /**
     * Live is checked first, so an item with both live and video content maps to 2 and uses the
     * live binder.
     */
    private static int getFeedType(int position, FeedItemBean item) {
        int type;
        if (item.hasLive()) {
            type = 2;
        } else if (item.hasVideo()) {
            type = 1;
        } else {
            type = 0;
        }
        return type;
    }

    // Dismisses the comment input once the layout grows back by more than the threshold.
    static void onKeyboardChanged(int threshold, View v, int left, int top, int right,
                                  int bottom, int oldLeft, int oldTop,
                                  int oldRight, int oldBottom) {
        // A bottom of 0 means a side has not been laid out yet, so no height change can be
        // measured.
        if (oldBottom == 0 || bottom == 0) {
            return;
        }

        int softKeyboardHeight = oldBottom - bottom;
        if (softKeyboardHeight > threshold) {
        } else {
            // Only growth counts here: with threshold 640, bottom going from 1100 to 1900 gives
            // 800 > 640 and the comment popup is dismissed, while shrinking by 800 does nothing.
            softKeyboardHeight = bottom - oldBottom;
            if (oldBottom != 0 && bottom != 0
                    && softKeyboardHeight > threshold) {
                CommentInputPopup.dismissSafely();
            }
        }
    }

    /**
     * Row view type comes from the comment adapter; a type other than 0, 1 or 2 adds no items, so
     * that row has no swipe buttons.
     */
    private SwipeMenuCreator createMenuCreator() {
        return (menu -> {
            switch (menu.getViewType()) {
                case 0:
                    addDeleteOnly(menu);
                    break;
                case 1:
                    addCommentActions(menu);
                    break;
                case 2:
                    addReplyAndReport(menu);
                    break;
            }
        });
    }

    /**
     * Single delete button with id 3, the id handleMenuItemClick maps to the delete dialog.
     */
    private void addDeleteOnly(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFE, 0xC4, 0x35)));
        deleteItem.setWidth(dpToPx(76));
        deleteItem.setTitle("删除");
        deleteItem.setTitleSize(16);
        deleteItem.setTitleColor(0xFFFFFFFF);
        deleteItem.setId(3);
        menu.addMenuItem(deleteItem);
    }

    /**
     * Buttons in order reply (id 1), separator, report (id 2), separator, delete (id 3); the 2 dp
     * separators carry only an icon and are given no id.
     */
    private void addCommentActions(SwipeMenu menu) {
        SwipeMenuItem replyItem = new SwipeMenuItem(getApplicationContext());
        replyItem.setBackground(new ColorDrawable(Color.rgb(0xFE, 0xC4, 0x35)));
        replyItem.setWidth(dpToPx(76));
        replyItem.setTitle("回复");
        replyItem.setTitleSize(16);
        replyItem.setTitleColor(0xFFFFFFFF);
        replyItem.setId(1);
        menu.addMenuItem(replyItem);

        SwipeMenuItem separatorOne = new SwipeMenuItem(getApplicationContext());
        separatorOne.setBackground(new ColorDrawable(Color.rgb(0xFE, 0xC4, 0x35)));
        separatorOne.setWidth(dpToPx(2));
        separatorOne.setIcon(R.drawable.dynamic_detail_comment_separate_line_white);
        menu.addMenuItem(separatorOne);

        SwipeMenuItem reportItem = new SwipeMenuItem(getApplicationContext());
        reportItem.setBackground(new ColorDrawable(Color.rgb(0xFE, 0xC4, 0x35)));
        reportItem.setWidth(dpToPx(76));
        reportItem.setTitle("举报");
        reportItem.setTitleSize(16);
        reportItem.setId(2);
        reportItem.setTitleColor(0xFFFFFFFF);
        menu.addMenuItem(reportItem);

        SwipeMenuItem separatorTwo = new SwipeMenuItem(getApplicationContext());
        separatorTwo.setBackground(new ColorDrawable(Color.rgb(0xFE, 0xC4, 0x35)));
        separatorTwo.setWidth(dpToPx(2));
        separatorTwo.setIcon(R.drawable.dynamic_detail_comment_separate_line_white);
        menu.addMenuItem(separatorTwo);

        SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFE, 0xC4, 0x35)));
        deleteItem.setWidth(dpToPx(76));
        deleteItem.setTitle("删除");
        deleteItem.setTitleSize(16);
        deleteItem.setTitleColor(0xFFFFFFFF);
        deleteItem.setId(3);
        menu.addMenuItem(deleteItem);
    }

    /**
     * Same reply and report buttons as addCommentActions but without delete, for rows where
     * deletion is not offered.
     */
    private void addReplyAndReport(SwipeMenu menu) {
        SwipeMenuItem replyItem = new SwipeMenuItem(getApplicationContext());
        replyItem.setBackground(new ColorDrawable(Color.rgb(0xFE, 0xC4, 0x35)));
        replyItem.setWidth(dpToPx(76));
        replyItem.setTitle("回复");
        replyItem.setTitleSize(16);
        replyItem.setTitleColor(0xFFFFFFFF);
        replyItem.setId(1);
        menu.addMenuItem(replyItem);

        SwipeMenuItem separatorItem = new SwipeMenuItem(getApplicationContext());
        separatorItem.setBackground(new ColorDrawable(Color.rgb(0xFE, 0xC4, 0x35)));
        separatorItem.setWidth(dpToPx(2));
        separatorItem.setIcon(R.drawable.dynamic_detail_comment_separate_line_white);
        menu.addMenuItem(separatorItem);

        SwipeMenuItem reportItem = new SwipeMenuItem(getApplicationContext());
        reportItem.setBackground(new ColorDrawable(Color.rgb(0xFE, 0xC4, 0x35)));
        reportItem.setWidth(dpToPx(76));
        reportItem.setTitle("举报");
        reportItem.setTitleSize(16);
        reportItem.setId(2);
        reportItem.setTitleColor(0xFFFFFFFF);
        menu.addMenuItem(reportItem);
    }

    @Override
    protected void initViews() {
        // Views are bound here; the load-more listener and list menu set up later depend on these
        // bound fields.
        unbinder = ButterKnife.bind(this);
        // Read here, before the base class calls initDatas with them. These keys must match the ones
        // written in start(), including the capitalized "commentID". A missing feedId reads as 0.
        feedId = getIntent().getLongExtra("feedId", 0L);
        isLocate = getIntent().getBooleanExtra("isLocate", false);
        commentId = getIntent().getLongExtra("commentID", 0L);

        // presenter serves feed, comment list, post and delete requests; feedDeleteHelper serves
        // only the feed delete from the dislike popup.
        presenter = new CommentApi();
        feedDeleteHelper = new FeedActionApi();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mRefreshLayout.setOnLoadmoreListener(this);
        // Pull-to-refresh is off; the layout is used only to page in more comments at the bottom.
        mRefreshLayout.setEnableRefresh(false);
        mListView.setOnMenuItemClickListener(this::handleMenuItemClick);
    }

    /**
     * position indexes commentList directly; an empty list returns early so a swipe on the no-info
     * row cannot read past the list.
     */
    private boolean handleMenuItemClick(int position, SwipeMenu menu, int index) {
        if (commentList.size() == 0) {
            return false;
        }
        CommentReplyBean replyBean = commentList.get(position);
        switch (menu.getMenuItem(index).getId()) {

            case 1:
                // reply
                if (replyBean != null) {
                    onCommentClick(position, replyBean);
                }
                break;

            // Report passes the commenter's id and type, the feed id as text, an empty image
            // string and the comment text; signed-out users are sent to login instead.
            case 2:
                if (UserSession.isLoggedIn()) {
                    if (replyBean != null) {
                        ActivityNavigator.openReportWithDetails(this,
                                replyBean.getCommentUserId(),
                                replyBean.getCommentUserType(),
                                String.valueOf(feedId),
                                "",
                                replyBean.getComments());
                    }
                } else {
                    ActivityNavigator.openLogin(this);
                }
                break;

            // Delete is only confirmed here; the request is sent from the positive button through
            // deleteComment.
            case 3:
                CommonTwoButtonDialog dialog = new CommonTwoButtonDialog(this);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setMessageText("是否确认删除该评论");
                dialog.setNegativeButton("取消",
                        view -> onDeleteCancel(dialog, view));
                dialog.setPositiveButton("删除",
                        view -> deleteComment(position, dialog, view));
                dialog.show();
                break;
            default:
                break;
        }

        return false;
    }

    private static void onDeleteCancel(CommonTwoButtonDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * The comment id is read when the request starts, but the row at position is removed only
     * after the server reports success, so a failure leaves the list unchanged.
     */
    private void deleteComment(int position, CommonTwoButtonDialog dialog, View view) {
        presenter.deleteComment(feedId, commentList.get(position).getCommentId(),
                new NetworkManager.NetworkListener<CommentAndReplyDeleteBean>() {
                    @Override
                    public void onSuccess(CommentAndReplyDeleteBean result, String showMsg) {
                        ToastUtils.showShortToast("删除成功");
                        dialog.dismiss();
                        commentList.remove(position);
                        // Removing the last comment switches the adapter to its no-info row, the
                        // same state an empty first page shows.
                        if (commentList.size() == 0) {
                            commentAdapter.setNoInfo(true);
                        }
                        commentAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(NetworkException e, String showMsg) {
                        dialog.dismiss();
                        ToastUtils.showShortToast("删除失败");
                    }
                });
    }

    @Override
    protected void initDatas() {
        // Loading stays visible across both requests; it is hidden by the comment callbacks or by
        // a failed feed request.
        showLoading();
        presenter.getFeedDetail(feedId, new NetworkManager.NetworkListener<FeedItemBean>() {
            @Override
            public void onSuccess(FeedItemBean result, String showMsg) {
                // A successful call with a null item shows the error view; its retry runs
                // initDatas from the start.
                if (result != null) {
                    items.add(0, result);
                    multiTypeAdapter.notifyDataSetChanged();

                    relatedId = result.relatedId;
                    loadComments();
                } else {
                    showError(this::retry);
                }
            }

            final void retry(View view) {
                initDatas();
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                hideLoading();
                // Code 800 gets an empty state with its own title and drawable and no retry; every
                // other failure shows the error view with a retry.
                if (e.getCode() == 800) {
                    showEmpty();
                    setEmptyTitle("动态已被删除");
                    setEmptyDrawable(R.drawable.dynamic_detail_delete);
                } else {
                    showError(this::retryOnError);
                }
            }

            final void retryOnError(View view) {
                initDatas();
            }
        });
    }

    /**
     * Uses the current pageIndex and pageStamp, so onLoadmore must update pageIndex before calling
     * this.
     */
    final void loadComments() {
        presenter.getCommentList(feedId, pageIndex, pageStamp,
                new NetworkManager.NetworkListener<DynamicDetailCommentListBean>() {
                    @Override
                    public void onSuccess(DynamicDetailCommentListBean result,
                                          String showMsg) {
                        hideLoading();
                        if (result != null) {
                            // Both branches end the load-more animation; when the server reports
                            // no next page, load-more is also marked finished so no further pages
                            // are requested.
                            if (result.isHasNext()) {
                                mRefreshLayout.finishLoadmore();
                            } else {
                                mRefreshLayout.finishLoadmore();
                                mRefreshLayout.setLoadmoreFinished(true);
                            }
                            commentListBean = result;
                            // Ownership comes with every page and tells the adapter whether the
                            // viewer owns the feed.
                            commentAdapter.setOwnFeed(commentListBean.isOwnFeed());
                            List<CommentReplyBean> list = result.getList();
                            if (null != list && list.size() > 0) {
                                pageStamp = list.get(0).getPageStamp();
                                // New pages are appended after comments already shown; a locally
                                // posted comment stays at index 0.
                                commentList.addAll(commentList.size(), list);
                                commentAdapter.notifyDataSetChanged();
                                // Scrolls once to the first comment row, then searches only this
                                // page for commentId; a match at i = 3 selects list position 4
                                // because the header takes 0, and with no match the first scroll
                                // stands.
                                if (isLocate) {
                                    mListView.setSelectionFromTop(1, dpToPx(40));
                                    isLocate = false;
                                    for (int i = 0; i < list.size(); i++) {
                                        if (list.get(i).getCommentId() == commentId) {
                                            mListView.setSelection(i + 1);
                                        }
                                    }
                                }

                            } else {
                                // An empty or missing list counts as empty only on page 1; on
                                // later pages the comments already shown stay.
                                showEmptyCommentState();
                            }
                        } else {
                            mRefreshLayout.finishLoadmore();
                            mRefreshLayout.setLoadmoreFinished(true);
                            showEmptyCommentState();
                        }
                    }

                    @Override
                    public void onFailure(NetworkException e, String showMsg) {
                        hideLoading();
                        mRefreshLayout.finishLoadmore(false);
                        ToastUtils.showShortToast(showMsg);
                        showEmptyCommentState();
                        // Rolls the page back so the next load-more asks for the same page again:
                        // a failed page 3 leaves pageIndex at 2, and the next onLoadmore raises it
                        // to 3.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                    }
                });
    }

    /**
     * Acts only on the first page, so an empty or failed later page does not replace comments
     * already listed with the no-info row.
     */
    private void showEmptyCommentState() {
        if (pageIndex == 1) {
            commentAdapter.setNoInfo(true);
            commentAdapter.notifyDataSetChanged();
            // Keeps the locate scroll to the first comment row even when there are no comments to
            // search.
            if (isLocate) {
                mListView.setSelectionFromTop(1, dpToPx(40));
            }
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The network is checked before the page is advanced; when offline the animation is ended
        // and pageIndex is left unchanged.
        if (com.kk.taurus.playerbase.utils.PUtils.isNetConnected(this)) {
            pageIndex++;
            loadComments();
        } else {
            mRefreshLayout.finishLoadmore();
            ToastUtils.showShortToast("网络中断 请查看网络连接");
        }
    }

    /**
     * Converts through the display density and truncates, e.g. 76 dp is 228 px at density 3.0 and
     * 114 px at 1.5.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Sole writer of the extras read in initBundleExtra and initViews; isLocate with a commentId
     * asks the screen to scroll to that comment once loaded.
     */
    public static void start(Context context, long feedId, boolean isLocate, long commentId) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK on Android.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("feedId", feedId);
        intent.putExtra("isLocate", isLocate);
        intent.putExtra("commentID", commentId);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding releases ButterKnife's view references; presenter requests are then cancelled,
        // the comment popup is closed and the feed adapter released.
        if (null != unbinder) {
            unbinder.unbind();
        }
        if (null != presenter) {
            presenter.cancelRequests();
        }
        CommentInputPopup.dismissCommentInput();
        if (feedListAdapter != null) {
            feedListAdapter.release();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dynamic_detail_comment_image_iv:
                if (UserSession.isLoggedIn()) {
                    ActivityNavigator.openPersonalHomePage(this,
                            UserSession.getInstance().getCurrentUser().userInfo.id);
                } else {
                    ActivityNavigator.openLogin(this);
                }
                break;

            // Opens the input popup with an empty prompt and routes the entered text to
            // sendComment, then toggles the soft keyboard so it appears with the popup.
            case R.id.dynamic_detail_comment_input_area_rl:
                if (UserSession.isLoggedIn()) {
                    CommentInputPopup.showCommentInput(DynamicDetailActivity.this,
                            "", 1, 0,
                            this::sendComment);
                    ((InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    ActivityNavigator.openLogin(this);
                }
                break;
            default:
                break;
        }
    }

    private void sendComment(String content) {
        // Type 1 with commentId 0, no replied user and an empty name is the top-level comment form
        // of sendCommentReply.
        sendCommentReply(1, content, feedId, relatedId, 0, 0, "");
    }

    /**
     * Shared by comments (type 1) and replies (type 2); repliedUserName is not sent in the request
     * and is only copied into the local row.
     */
    private void sendCommentReply(int type, final String content, long feedId, long relatedId, long commentId,
                                  long repliedUserId, final String repliedUserName) {
        presenter.postComment(type, content, feedId, relatedId, commentId, repliedUserId, new NetworkManager.NetworkListener<CommentAndReplyBean>() {
            @Override
            public void onSuccess(CommentAndReplyBean result, String showMsg) {
                CommentInputPopup.dismissSafely();
                ToastUtils.showLongToast("发送评论成功");
                commentAdapter.setNoInfo(false);
                // The new row is built locally from the sent text, the result's commentId and the
                // signed-in user's profile instead of reloading the page; time is in seconds, e.g.
                // 1700000000123 ms becomes 1700000000.
                CommentReplyBean bean = new CommentReplyBean();
                bean.setTime(System.currentTimeMillis() / 1000);
                bean.setComments(content);
                bean.setCommentId(result.commentId);
                bean.setHeadImg(UserSession.getInstance().getCurrentUser().userInfo.avatarUrlPic);
                bean.setCommentUserId(UserSession.getInstance().getCurrentUser().userInfo.id);
                bean.setCommentUserName(UserSession.getInstance().getCurrentUser().userInfo.nickname);
                bean.setIsOwn(true);
                bean.setParentId(result.commentId);
                bean.setRepliedUserId(repliedUserId);
                bean.setRepliedUserName(repliedUserName);
                bean.setUserCertType(UserSession.getInstance().getCurrentUser().userInfo.officialCertification);
                // Inserted at index 0 and scrolled to the first row under the header so the sender
                // sees it right away.
                commentList.add(0, bean);
                commentAdapter.notifyDataSetChanged();
                mListView.setSelectionFromTop(1, dpToPx(40));
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                ToastUtils.showLongToast(showMsg);
            }
        });
    }

    @Override
    public void onCommentClick(int position, CommentReplyBean bean) {
        if (!UserSession.isLoggedIn()) {
            ActivityNavigator.openLogin(this);
        } else {
            // Prompt is the reply label followed by the commenter's name; the entered text goes to
            // replyToComment with the tapped bean.
            CommentInputPopup.showCommentInput(DynamicDetailActivity.this,
                    "回复 @" + bean.getCommentUserName(), 2, position,
                    content -> replyToComment(bean, content));
            ((InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The tapped comment's id becomes the parent commentId and its author becomes the replied
     * user.
     */
    private void replyToComment(CommentReplyBean bean, String content) {
        sendCommentReply(2, content, feedId, relatedId,
                bean.getCommentId(), bean.getCommentUserId(), bean.getCommentUserName());
    }

    @Override
    public void onUserClick(long id, int type) {
        ActivityNavigator.openPersonalHomePage(this, id);
    }

    /**
     * Inner class so the feed actions can reach this activity's list, empty state, dpToPx and
     * feedDeleteHelper.
     */
    class FeedListAdapter extends FeedActionHandler {
        public FeedListAdapter(android.support.v7.app.AppCompatActivity activity, Items items,
                               MultiTypeAdapter multiTypeAdapter) {
            super(activity, items, multiTypeAdapter);
        }

        @Override
        protected void handleDislikeClick(FeedItemBean item, View anchor,
                                          BaseViewHolder holder,
                                          int position, int dataIndex) {
            // The popup is told whether the viewer owns the item; the chosen option comes back
            // through handleDislikeAction.
            DislikePopupWrapper.show(activity, anchor, item.relatedType,
                    item.isOwn, false,
                    dislike -> handleDislikeAction(item, dislike));
        }

        /**
         * Type -2 opens a report form for the feed, type -1 asks to delete it; other types do
         * nothing, and signed-out users go to login first.
         */
        private void handleDislikeAction(FeedItemBean item, DislikePopupWrapper.DislikeBean dislike) {
            if (!UserSession.isLoggedIn()) {
                ActivityNavigator.openLogin(activity);
            } else if (dislike.type == -2) {
                String image;
                // Report image is the live or video cover when present, otherwise the feed images
                // joined with commas, e.g. ["a", "b", "c"] gives "a,b,c", or an empty string.
                String content = item.hasDynamic() ? item.feed.content : "";
                if (item.hasLive()) {
                    image = item.live.image;
                } else if (item.hasVideo()) {
                    image = item.video.image;
                } else if (item.hasImgs()) {
                    StringBuilder sb = new StringBuilder();
                    boolean isFirstItem = true;
                    for (String imgearUrlPic : item.feedImages) {
                        if (isFirstItem) {
                            isFirstItem = false;
                        } else {
                            sb.append(",");
                        }
                        sb.append(imgearUrlPic);
                    }
                    image = sb.toString();
                } else {
                    image = "";
                }

                ActivityNavigator.openReportWithDetails(DynamicDetailActivity.this,
                        item.relatedId, item.feedType,
                        String.valueOf(item.feedId), image,
                        content);
            } else if (dislike.type == -1) {
                CommonTwoButtonDialog dialog = new CommonTwoButtonDialog(DynamicDetailActivity.this);
                dialog.setMessageText(getString(R.string.feed_delete_hint_text));
                dialog.setNegativeButton(getString(R.string.cancel),
                        view -> dialog.cancel());
                dialog.setPositiveButton(getString(R.string.confirm),
                        view -> confirmDelete(dialog, item, view));
                dialog.show();
            }
        }

        /**
         * The deleted empty state is shown, the delete request is sent with no listener and the
         * screen closes straight away; no result is awaited here.
         */
        final void confirmDelete(CommonTwoButtonDialog dialog, FeedItemBean feedItem, View view) {
            dialog.cancel();
            showEmpty();
            setEmptyTitle("动态已被删除");
            setEmptyDrawable(R.drawable.dynamic_detail_delete);
            feedDeleteHelper.deleteFeed(feedItem.feedId);
            finish();
        }

        @Override
        protected void handleDetailClick(FeedItemBean item, View anchor,
                                         BaseViewHolder holder, int position, int dataIndex, boolean fromPlayer) {
            // Always passes fromPlayer as false to the base handling.
            super.handleDetailClick(item, anchor, holder, position, dataIndex, false);
        }

        @Override
        protected void handleCommentClick(FeedItemBean item, View anchor,
                                          BaseViewHolder holder, int position, int dataIndex, boolean fromPlayer) {
            // On this screen a comment tap on the feed scrolls to the first comment row under the
            // header instead of opening another page.
            mListView.setSelectionFromTop(1, dpToPx(40));
        }
    }
}
