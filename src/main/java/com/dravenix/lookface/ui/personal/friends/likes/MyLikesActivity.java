/*
 * Shows the users the signed-in user follows, in one of two modes chosen by the invite_friend
 * extra. In the normal mode a long press offers an unfollow, the row button opens that user's
 * room, and the right button opens friend inviting; in invite mode rows can be checked and the
 * right button sends a room invite to every checked user. Paging works as on the fans screen: page
 * decides how a reply or failure is applied and only a successful page advances it. An empty first
 * page swaps the list for a layout of share buttons, which use the share message delivered through
 * showShareInfo.
 */
package com.dravenix.lookface.ui.personal.friends.likes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.share.ShareManager;
import com.dravenix.base.share.ShareMessage;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.bean.event.BlackChangeEvent;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.share.bean.ShareBean;
import com.dravenix.lookface.ui.personal.bean.FriendBean;
import com.dravenix.lookface.ui.personal.bean.FriendsListBean;
import com.dravenix.lookface.ui.personal.bean.LikesEvent;
import com.dravenix.lookface.ui.personal.friends.FriendsAdapter;
import com.dravenix.lookface.ui.personal.invite.InviteUtils;
import com.dravenix.lookface.ui.room.chat.floating.FloatingWindowManager;
import com.dravenix.lookface.util.AnalyticsTracker;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.view.LoadingMoreFooter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyLikesActivity extends BaseLookFaceActivity implements LikesContract.LikesView {

    /**
     * Returned by ButterKnife.bind and released in onDestroy.
     */
    private Unbinder unbinder;
    @BindView(R.id.my_likes_xrv)
    XRecyclerView mRecyclerView;
    @BindView(R.id.my_likes_empty_ll)
    View mEmptyLayout;

    private FriendsAdapter adapter;
    private List<FriendBean> friends;
    /**
     * Stays null until showShareInfo gets share data; the share buttons toast an error while it is
     * null.
     */
    private ShareMessage shareMessage;
    /**
     * Created once and reused for each long press.
     */
    private UnfollowDialog unfollowDialog;
    /**
     * start() always sets the extra to true; a launch without it gets the normal mode.
     */
    private boolean inviteMode = false;
    private LikesContract.LikesPresenter presenter;
    private String roomNum;
    private boolean isPublic;
    /**
     * Defaults to 1 when the extra is absent; passed unchanged to sendInvite.
     */
    private int roomType;
    private int page = 1;

    /**
     * Always opens invite mode; the room type, number and public flag are what the invite will be
     * sent for.
     */
    public static void start(Context context, int roomType, String num, boolean isPublic) {
        Intent intent = new Intent(context, MyLikesActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("invite_friend", true);
        intent.putExtra("room_type", roomType);
        intent.putExtra("room_num", num);
        intent.putExtra("is_public", isPublic);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_likes;
    }

    @Override
    protected void initViews() {
        presenter = new LikesPresenterImpl(this);
        inviteMode = getIntent().getBooleanExtra("invite_friend", false);
        roomNum = getIntent().getStringExtra("room_num");
        isPublic = getIntent().getBooleanExtra("is_public", false);
        roomType = getIntent().getIntExtra("room_type", 1);
        if (inviteMode) {
            setTitle(getString(R.string.personal_select_invite_friends));
            setUmengPageName("room_invite");
        } else {
            setTitle(getString(R.string.personal_likes));
            setUmengPageName("loverlist");
        }
        setBack();

        // One listener serves both modes; onInviteClick checks inviteMode at click time.
        View.OnClickListener inviteListener = view -> onInviteClick(view);
        setRight(inviteMode ? R.drawable.icon_right : R.drawable.icon_likes_invite_friends, inviteListener);

        // Binding must happen before the XRecyclerView calls below, which use the bound field.
        unbinder = ButterKnife.bind(this);

        mRecyclerView.setFootView(new LoadingMoreFooter(this));
        // Pull to refresh is offered only outside invite mode.
        mRecyclerView.setPullRefreshEnabled(!inviteMode);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setLoadingMoreEnabled(true);

        // The adapter variant follows the mode.
        adapter = new FriendsAdapter(this, inviteMode ? 4 : 2);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(null);
        friends = new ArrayList<>();
        adapter.addFriends(friends);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (CommonUtils.showNetworkErrorIfOffline()) {
                    mRecyclerView.refreshComplete();
                } else {
                    page = 1;
                    presenter.loadFriends(page);
                }
            }

            @Override
            public void onLoadMore() {
                if (CommonUtils.showNetworkErrorIfOffline()) {
                    mRecyclerView.loadMoreComplete();
                } else {
                    presenter.loadFriends(page);
                }
            }
        });

        adapter.setOnItemActionListener(new FriendsAdapter.ItemActionListener() {
            @Override
            public boolean onItemLongClick(int position) {
                if (inviteMode) {
                    return false;
                }
                if (!CommonUtils.showNetworkErrorIfOffline()) {
                    showUnfollowDialog(position);
                }
                return true;
            }

            @Override
            public void onItemButtonClick(int position) {
                if (!CommonUtils.showNetworkErrorIfOffline()) {
                    FriendBean friend = friends.get(position);
                    // roomType 1 opens through checkLivePermissionAndOpen with "-1"; any other
                    // value uses the detail path with an empty string.
                    if (friend.roomType == 1) {
                        ActivityNavigator.checkLivePermissionAndOpen(MyLikesActivity.this, friend.roomNum, "-1", true);
                    } else {
                        ActivityNavigator.checkLivePermissionAndOpenDetail(MyLikesActivity.this, friend.roomNum, "", true);
                    }
                }
            }

            @Override
            public void onItemAvatarClick(int position) {
                // Avatars open home pages only outside invite mode, and only for a position inside
                // the current list.
                if (!inviteMode) {
                    if (position < friends.size()) {
                        ActivityNavigator.openPersonalHomePageWithPreCheck(MyLikesActivity.this, friends.get(position).userInfo.id);
                    }
                }
            }
        });
    }

    private void onInviteClick(View view) {
        // Invite mode collects the ids of checked rows and needs at least one; with none only a
        // toast appears and nothing is sent.
        if (inviteMode) {
            List<Long> ids = new ArrayList<>();
            for (FriendBean f : friends) {
                if (f.isChecked) {
                    ids.add(f.userInfo.id);
                }
            }
            if (ids.size() > 0) {
                presenter.sendInvite(roomType, roomNum, isPublic, ids);
            } else {
                MToastUtils.showShortToast(App.getInstance(), R.string.at_least_one_invite);
            }
        } else {
            AnalyticsTracker.trackFriendInvite(this, "2");
            ActivityNavigator.openInviteFriend(this);
        }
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
        // The first page is requested right after cancelRequests, while page is still 1.
        presenter.cancelRequests();
        presenter.loadFriends(page);
    }

    @OnClick({R.id.likes_invite_from_wechat, R.id.likes_invite_from_qq, R.id.likes_invite_from_weibo})
    public void onClick(View view) {
        // The first share button has no case, so it falls through to the default of WECHAT.
        SharePlatform platform = SharePlatform.WECHAT;
        switch (view.getId()) {
            case R.id.likes_invite_from_qq:
                platform = SharePlatform.QQ;
                break;
            case R.id.likes_invite_from_weibo:
                platform = SharePlatform.WEIBO;
                break;
            default:
                break;
        }
        if (shareMessage == null) {
            MToastUtils.showShortToast(App.getInstance(), R.string.get_share_info_error);
        } else {
            ShareManager.getInstance(this).share(platform, shareMessage, this::showShareError);
        }
    }

    /**
     * Receives share errors from ShareManager and passes the platform and error to InviteUtils.
     */
    final void showShareError(SharePlatform platform, MErrorModel error) {
        InviteUtils.notifyInviteSent(this, platform, error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears mRecyclerView and mEmptyLayout, so nothing may touch them after this.
        unbinder.unbind();
        FloatingWindowManager.moveChatRoomToFront(this);
    }

    /**
     * Nothing is shown while the activity is finishing. The listener is replaced on each call so
     * the confirm acts on the row just pressed, and a dialog already added is dismissed before
     * being shown again.
     */
    private void showUnfollowDialog(int position) {
        if (!isFinishing()) {
            if (unfollowDialog == null) {
                unfollowDialog = new UnfollowDialog();
            }
            unfollowDialog.setListener(() -> unfollow(position));
            if (unfollowDialog.isAdded()) {
                unfollowDialog.dismiss();
            }
            unfollowDialog.show(getSupportFragmentManager());
        }
    }

    /**
     * The friend is read at confirm time from the current list by position, and the same position
     * goes to the presenter.
     */
    final void unfollow(int position) {
        presenter.unfollowFriend(position, friends.get(position).userInfo.id);
    }

    @Override
    public void showFriends(FriendsListBean bean) {
        // Replies arriving after finish() are ignored.
        if (!isFinishing()) {
            if (page == 1) {
                // In invite mode the send button appears once a first page arrives and is hidden
                // again if that page is empty.
                if (inviteMode) {
                    getmRightIv().setVisibility(View.VISIBLE);
                }
                mRecyclerView.refreshComplete();
                friends.clear();
                adapter.clear();
            } else {
                mRecyclerView.loadMoreComplete();
            }
            hideLoading();
            // An empty first page swaps the list for the share layout and retitles the screen;
            // page stays 1.
            if (page == 1 && (bean == null || CollectionUtils.size(bean.list) == 0)) {
                mRecyclerView.setVisibility(View.GONE);
                setTitle(getString(R.string.personal_can_invite_from));
                mEmptyLayout.setVisibility(View.VISIBLE);
                if (inviteMode) {
                    getmRightIv().setVisibility(View.GONE);
                }
            } else if (bean != null) {
                // As on the fans screen, only a successful page moves the counter, so a failed
                // load more asks for the same page again.
                page++;
                mRecyclerView.setNoMore(!bean.pager.hasMore);
                friends.addAll(bean.list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLoadFailed() {
        if (!isFinishing()) {
            hideLoading();
            if (page == 1) {
                // A failed first page leaves nothing to select, so the send button is hidden in
                // invite mode.
                if (inviteMode) {
                    getmRightIv().setVisibility(View.GONE);
                }
                mRecyclerView.refreshComplete();
                showError(view -> onRetryClick(view));
            } else {
                mRecyclerView.loadMoreComplete();
            }
        }
    }

    /**
     * Retries the page that failed.
     */
    private void onRetryClick(View view) {
        showLoading();
        presenter.loadFriends(page);
    }

    @Override
    public void showShareInfo(ShareBean bean) {
        // A null bean leaves shareMessage unchanged. Both link fields come from the same URL
        // passed through appendUserInfo.
        if (bean != null) {
            getmRightIv().setVisibility(View.VISIBLE);
            shareMessage = new ShareMessage();
            shareMessage.title = bean.title;
            shareMessage.imageUrl = bean.image;
            shareMessage.content = bean.text;
            shareMessage.titleUrl = InviteUtils.appendUserInfo(bean.url);
            shareMessage.site = getString(R.string.app_name);
            shareMessage.siteUrl = InviteUtils.appendUserInfo(bean.url);
        }
    }

    @Override
    public void hideRightButton() {
        getmRightIv().setVisibility(View.GONE);
    }

    @Override
    public void onInviteSent() {
        AnalyticsTracker.trackShareRoom(this, 0);
        MToastUtils.showShortToast(App.getInstance(), R.string.invite_already_sent);
        finish();
    }

    @Override
    public void removeFriend(int position) {
        AnalyticsTracker.trackLoverDelete(this, friends.remove(position).userInfo.id, 0);
        if (friends.size() == 0) {
            setTitle(getString(R.string.personal_can_invite_from));
            mEmptyLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFriendData(BlackChangeEvent event) {
        if (!event.addBlack) {
            return;
        }
        FriendBean target = null;
        int index = -1;
        // index starts at -1 and is incremented before the comparison, so on a match it equals
        // that row's position.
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
            if (friends.size() == 0) {
                adapter.notifyDataSetChanged();
                mRecyclerView.removeAllViews();
                mRecyclerView.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                adapter.notifyDataSetChanged();
                adapter.notifyItemRemoved(index);
                adapter.notifyItemRangeChanged(index, friends.size());
            }
        }
    }
}
