/*
 * Shows the user's blacklist and lets them unblock a user or open a user's profile. initViews
 * creates the adapter and BlackListApi, and initListeners then needs that adapter to route child
 * clicks through BlackListItemClickListener. initDatas loads the list. Rows are also removed when
 * EventBus reports that a listed user was followed or removed from the blacklist elsewhere. Every
 * path that removes rows shows the empty view once none are left. onDestroy cancels pending
 * requests.
 */
package com.dravenix.lookface.ui.blacklist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.bean.event.BlackChangeEvent;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.personal.bean.FriendBean;
import com.dravenix.lookface.ui.personal.bean.FriendsListBean;
import com.dravenix.lookface.ui.personal.bean.LikesEvent;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.ToastUtils;

import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlackListActivity extends BaseLookFaceActivity implements View.OnClickListener {

    private BlackListAdapter adapter;
    private BlackListApi api;

    public static void start(Context context) {
        Intent intent = new Intent(context, BlackListActivity.class);
        // A non-Activity context such as the application context needs FLAG_ACTIVITY_NEW_TASK to
        // start an activity.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_black_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setBack();
        setTitle(getString(R.string.black_list));
        setEmptyTitle(getString(R.string.black_list_empty));
        api = new BlackListApi();

        RecyclerView rv = findViewById(R.id.act_black_list_rv);
        adapter = new BlackListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        rv.setItemAnimator(null);
        rv.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        adapter.setOnItemChildClickListener(BlackListItemClickListener.create(this));
    }

    /**
     * isFastClick drops rapid repeated taps. A tap on the avatar opens that user's profile; a tap
     * on any other registered child, which is the unblock button, unblocks that row.
     */
    final void handleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (!CommonUtils.isFastClick()) {
            if (view.getId() == R.id.black_item_header_iv) {
                FriendBean friend = this.adapter.getData().get(position);
                ActivityNavigator.openPersonalHomePage(this, friend.userInfo.id);
            } else {
                unblockFriend(view, position);
            }
        }
    }


    @Override
    protected void initDatas() {
        loadFriends();
    }

    /**
     * When the user is followed elsewhere (follow is FOLLOW), their row is removed here. The row's
     * index is found by matching uid, and the empty view is shown once the list is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LikesEvent e) {
        if (isFinishing()) return;

        if (e.follow == LikesEvent.FOLLOW) {
            FriendBean friend = null;
            // index counts the rows before the match, so it equals the matched row's position.
            int index = 0;
            for (FriendBean f : adapter.getData()) {
                if (f.userInfo.id == e.uid) {
                    friend = f;
                    break;
                }
                index++;
            }
            if (friend != null) {
                adapter.remove(index);

                if (adapter.getData().size() == 0) {
                    showEmpty();
                }
            }

        }
    }

    /**
     * Results are added after any rows the adapter already holds. A null bean and an empty list
     * both show the empty view.
     */
    private void loadFriends() {
        showLoading();
        api.loadBlackList(new NetworkManager.NetworkListener<FriendsListBean>() {
            @Override
            public void onSuccess(FriendsListBean friendsListBean, String msg) {
                onFriendsLoaded(friendsListBean, msg);
            }

            @Override
            public void onFailure(NetworkException<FriendsListBean> e, String msg) {
                hideLoading();
                showError(BlackListActivity.this);
            }

            public void onFriendsLoaded(FriendsListBean friends, String message) {
                if (isFinishing()) return;
                hideLoading();
                if (friends != null && !CollectionUtils.isEmpty(friends.list)) {
                    adapter.addData(friends.list);
                } else {
                    showEmpty();
                }
            }
        });
    }

    /**
     * The button is disabled while the request runs so repeated taps cannot send duplicates. On
     * failure it is enabled again and the server message is shown as a toast. friend is taken from
     * the tapped position at tap time.
     */
    private void unblockFriend(View button, int position) {
        if (isFinishing()) return;
        button.setEnabled(false);
        FriendBean friend = adapter.getData().get(position);
        api.unblockUser(friend.userInfo.id, new NetworkManager.NetworkListener<MBaseBean>() {
            @Override
            public void onSuccess(MBaseBean mBaseBean, String msg) {
                onUnblockSuccess(mBaseBean, msg);
            }

            @Override
            public void onFailure(NetworkException<MBaseBean> e, String msg) {
                ToastUtils.showShortToast(msg);
                button.setEnabled(true);
            }

            // The row is found again by its bean, since positions may have shifted meanwhile.
            public void onUnblockSuccess(MBaseBean result, String message) {
                if (isFinishing()) return;
                button.setEnabled(true);
                int index = adapter.getData().indexOf(friend);
                if (index >= 0) {
                    adapter.remove(index);
                }

                if (adapter.getData().size() == 0) {
                    showEmpty();
                }
            }
        });
    }

    /**
     * Reloads the list on any click delivered to the activity as a listener, such as the one
     * passed to showError.
     */
    @Override
    public void onClick(View v) {
        loadFriends();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the list and unblock requests this activity's api started.
        api.cancelRequests();
    }

    @Override
    protected boolean isStartEventBus() {
        return true;
    }


    /**
     * Handles only unblock events (addBlack false) by removing that uid's row. If no row matches,
     * nothing happens. Block events leave the list unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFriendData(BlackChangeEvent e) {
        if (isFinishing()) return;

        if (!e.addBlack) {
            FriendBean friend = null;
            int index = 0;
            for (FriendBean f : adapter.getData()) {
                if (f.userInfo.id == e.uid) {
                    friend = f;
                    break;
                }
                index++;
            }

            if (friend != null) {
                adapter.remove(index);
                if (adapter.getData().size() == 0) {
                    showEmpty();
                }
            }
        }

    }
}
