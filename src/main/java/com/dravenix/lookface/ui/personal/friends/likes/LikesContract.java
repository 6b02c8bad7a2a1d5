/*
 * Pairs the like-list view callbacks with the presenter actions. The presenter loads friends and
 * share info, sends invites and unfollows, and answers through the view methods; removeFriend gets
 * the same position that was passed to unfollowFriend.
 */
package com.dravenix.lookface.ui.personal.friends.likes;

import com.dravenix.lookface.share.bean.ShareBean;
import com.dravenix.lookface.ui.personal.bean.FriendsListBean;

import java.util.List;

interface LikesContract {
    interface LikesView {
        void showFriends(FriendsListBean friends);

        void showShareInfo(ShareBean shareBean);

        void hideRightButton();

        void onInviteSent();

        void onLoadFailed();

        void removeFriend(int position);
    }

    interface LikesPresenter {
        void loadFriends(int pageNo);

        void loadShareInfo();

        void sendInvite(int type, String roomNo, boolean isVoice, List<Long> idList);

        void unfollowFriend(int position, long followUserId);

        void cancelRequests();
    }
}
