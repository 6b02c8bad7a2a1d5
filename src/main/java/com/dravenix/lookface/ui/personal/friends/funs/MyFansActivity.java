/*
 * Screen listing the followers of the signed-in user or of another user, with pull to refresh,
 * load more, follow back from a row and opening a fan's home page. The page counter is the shared
 * state: showFriends and onLoadFailed read it to decide between ending a refresh or a load more,
 * and only a successful page advances it. Event bus handlers keep rows in step with follow changes
 * and block list changes made elsewhere.
 */
package com.dravenix.lookface.ui.personal.friends.funs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.bean.event.BlackChangeEvent;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.ui.personal.bean.FriendBean;
import com.dravenix.lookface.ui.personal.bean.FriendsListBean;
import com.dravenix.lookface.ui.personal.bean.LikesEvent;
import com.dravenix.lookface.ui.personal.friends.FriendsAdapter;
import com.dravenix.lookface.util.AnalyticsTracker;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.DeviceUtils;
import com.dravenix.lookface.view.LoadingMoreFooter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFansActivity extends BaseLookFaceActivity implements FansContract.View2 {

    private XRecyclerView mRecyclerView;
    private FriendsAdapter adapter;
    private FansContract.Presenter presenter;
    private List<FriendBean> friends;
    /**
     * Next page to request. After the first page arrives it becomes 2, so load more asks for 2,
     * then 3; refresh resets it to 1.
     */
    private int page = 1;

    /**
     * A context that isn't an Activity has no task to join, so FLAG_ACTIVITY_NEW_TASK is needed to
     * start the screen from it. A null userId shows the signed-in user's followers.
     */
    public static void start(Context context, String userId, String type) {
        Intent intent = new Intent(context, MyFansActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("type", type);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_funs;
    }

    @Override
    protected void initViews() {
        presenter = new FansPresenter(this, getIntent().getStringExtra("userId"));

        adapter = new FriendsAdapter(this, 3);
        mRecyclerView = (XRecyclerView) findViewById(R.id.my_funs_xrv);
        mRecyclerView.setAdapter(adapter);

        // Callers must pass a type extra. Only "type_myself" gives the own-fans title and the
        // invite button; any other value gives the other-user title.
        String type = getIntent().getExtras().getString("type");

        if (type.equals("type_myself")) {
            setTitle(getString(R.string.personal_funs));
            setRight(R.drawable.icon_interest_invite_other, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityNavigator.openInviteFriends(MyFansActivity.this);
                }
            });
        } else {
            setTitle(getString(R.string.other_fans));
        }

        setUmengPageName("fanslist");
        setBack();
        //自定义empty view的提示
        setEmptyTitle(getString(R.string.personal_no_funs_yet));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setFootView(new LoadingMoreFooter(this));
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Offline: stop the refresh spinner without a request, leaving page and rows
                // unchanged.
                if (CommonUtils.showNetworkErrorIfOffline()) {
                    mRecyclerView.refreshComplete();
                } else {
                    // Resetting to 1 makes showFriends clear the old rows before adding the fresh
                    // first page.
                    page = 1;
                    presenter.loadFriends(page);
                }
            }

            @Override
            public void onLoadMore() {
                if (CommonUtils.showNetworkErrorIfOffline()) {
                    mRecyclerView.loadMoreComplete();
                } else {
                    // page already points past the last applied page, so no increment is needed
                    // here.
                    presenter.loadFriends(page);
                }
            }
        });
        adapter.setOnItemActionListener(new FriendsAdapter.ItemActionListener() {
            @Override
            public void onItemAvatarClick(int position) {
                // Guards against a position outside the current list.
                if (position < friends.size()) {
                    ActivityNavigator.openPersonalHomePageWithPreCheck(MyFansActivity.this, friends.get(position).userInfo.id);
                }
            }

            @Override
            public void onItemButtonClick(int position) {
                if (!CommonUtils.showNetworkErrorIfOffline()) {
                    AnalyticsTracker.trackLikeClick(MyFansActivity.this);
                    FriendBean friend = friends.get(position);
                    presenter.toggleFollow(friend);
                }
            }
        });

        // friends holds the rows in adapter order; click handlers and the event handlers use it to
        // map a position to a fan.
        friends = new ArrayList<>();
        adapter.addFriends(friends);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LikesEvent event) {
        long uid = event.uid;
        FriendBean target = null;
        int index = 0;
        for (FriendBean friend : friends) {
            if (friend.userInfo.id == uid) {
                target = friend;
                break;
            }
            index++;
        }
        if (target != null) {
            if (event.follow == LikesEvent.FOLLOW) {
                target.liked = 1;
            } else {
                target.liked = 2;
            }
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    protected void initDatas() {
        showLoading();
        // page is still 1 here, so the reply takes the first-page path in showFriends.
        presenter.loadFriends(page);
    }

    @Override
    public void showFriends(FriendsListBean bean) {
        // page 1 means an initial load, refresh or first-page retry: end the refresh animation and
        // drop old rows. Otherwise end the footer's load more.
        if (page == 1) {
            mRecyclerView.refreshComplete();
            adapter.clear();
            friends.clear();
        } else {
            mRecyclerView.loadMoreComplete();
        }
        hideLoading();
        // An empty or null first page hides the list and shows the empty state; page stays 1.
        if (page == 1 && (bean == null || CollectionUtils.size(bean.list) == 0)) {
            mRecyclerView.setVisibility(View.GONE);
            showEmpty();
        } else if (bean != null) {
            // The only place page advances. A first page with 20 fans and hasMore true leaves page
            // at 2 and load more still enabled.
            page++;
            mRecyclerView.setNoMore(!bean.pager.hasMore);
            friends.addAll(bean.list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadFailed() {
        hideLoading();
        // A first-page failure shows the error view with a retry; a later failure only stops the
        // footer, and since page didn't advance, the next load more asks for the same page.
        if (page == 1) {
            mRecyclerView.refreshComplete();
            showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRetryClick(v);
                }
            });
        } else {
            mRecyclerView.loadMoreComplete();
        }
    }

    /**
     * Retries the page that failed, since failures never move the counter.
     */
    private void onRetryClick(View view) {
        showLoading();
        presenter.loadFriends(page);
    }

    @Override
    public void onLikeSuccess() {
        MToastUtils.showShortToast(App.getInstance(), R.string.liked_success);
        DeviceUtils.showPermissionDialog(this);
    }

    /**
     * Acts on every BlackChangeEvent, whichever way addBlack is set, removing the fan with the
     * event's uid. index starts at -1 and is incremented before the comparison, so on a match it
     * equals that fan's position; postFansChange is sent only after an actual removal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFriendData(BlackChangeEvent event) {
        FriendBean target = null;
        int index = -1;
        for (FriendBean friendBean : friends) {
            index++;
            if (friendBean.userInfo.id == event.uid) {
                target = friendBean;
                break;
            }
        }
        if (target != null) {
            friends.remove(index);
            EventPoster.postFansChange();
            // The last fan removed leaves the list empty, so the empty state is shown instead of
            // rows.
            if (friends.size() == 0) {
                adapter.notifyDataSetChanged();
                mRecyclerView.removeAllViews();
                showEmpty();
            } else {
                adapter.notifyDataSetChanged();
                adapter.notifyItemRemoved(index);
                adapter.notifyItemRangeChanged(index, friends.size());
            }
        }
    }
}
