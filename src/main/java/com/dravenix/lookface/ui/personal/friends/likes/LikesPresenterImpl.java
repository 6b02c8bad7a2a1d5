/*
 * Presents the like-list screen. Each request goes through one of three API objects, and its
 * callback reports back to the view through a proxy made in the constructor. loadFriends and
 * loadShareInfo report both success and failure. sendInvite and unfollowFriend report only
 * success. cancelRequests cancels the friend list request and both kinds of invite request.
 */
package com.dravenix.lookface.ui.personal.friends.likes;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.util.ProxyFactory;
import com.dravenix.lookface.share.bean.ShareBean;
import com.dravenix.lookface.ui.common.api.FollowApi;
import com.dravenix.lookface.ui.personal.bean.FriendsListBean;
import com.dravenix.lookface.ui.personal.invite.InviteApi;

import java.util.List;

class LikesPresenterImpl implements LikesContract.LikesPresenter {

    private LikesContract.LikesView view;
    private FriendLikesApi friendApi;
    private InviteApi inviteApi;
    private FollowApi followApi;

    LikesPresenterImpl(LikesContract.LikesView view) {
        // Every callback below calls the view through this proxy and never through the raw view
        // passed in.
        this.view = ProxyFactory.createWeakProxy(LikesContract.LikesView.class, view);
        this.friendApi = new FriendLikesApi();
        this.inviteApi = new InviteApi();
        this.followApi = new FollowApi();
    }

    @Override
    public void loadFriends(int pageNo) {
        friendApi.getFriends(pageNo, new NetworkManager.NetworkListener<FriendsListBean>() {
            @Override
            public void onSuccess(FriendsListBean result, String msg) {
                view.showFriends(result);
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                // The page number is not kept here, so a retry must call loadFriends again with
                // the caller's own page.
                view.onLoadFailed();
            }
        });
    }

    @Override
    public void loadShareInfo() {
        inviteApi.requestFriendInvite(new NetworkManager.NetworkListener<ShareBean>() {
            @Override
            public void onSuccess(ShareBean result, String msg) {
                view.showShareInfo(result);
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                // If share info fails, the right button is hidden instead of showing an error.
                view.hideRightButton();
            }
        });
    }

    @Override
    public void sendInvite(int source, String sourceId, boolean saveWithData, List<Long> userIdList) {
        // The id list is passed before the flag, because that is the argument order sendRoomInvite
        // takes.
        inviteApi.sendRoomInvite(source, sourceId, userIdList, saveWithData, new NetworkManager.NetworkListener<MBaseBean>() {
            @Override
            public void onSuccess(MBaseBean result, String msg) {
                view.onInviteSent();
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                // 忽略错误
            }
        });
    }

    @Override
    public void unfollowFriend(final int position, long followUserId) {
        // followUser is called with false for this unfollow.
        followApi.followUser(false, followUserId, new NetworkManager.NetworkListener<String>() {
            @Override
            public void onSuccess(String result, String msg) {
                view.removeFriend(position);
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                // 忽略错误
            }
        });
    }

    @Override
    public void cancelRequests() {
        // These cancel the friend list request and both kinds of invite request.
        friendApi.cancelRequests();
        inviteApi.cancelRoomInviteRequests();
        inviteApi.cancelFriendInviteRequests();
    }
}
