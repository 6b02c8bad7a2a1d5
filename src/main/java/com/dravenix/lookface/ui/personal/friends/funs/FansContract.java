/*
 * Contract between the follower list screen and its presenter: the presenter loads pages and
 * follows users, then reports results back through the three view callbacks.
 */
package com.dravenix.lookface.ui.personal.friends.funs;

import com.dravenix.lookface.ui.personal.bean.FriendBean;
import com.dravenix.lookface.ui.personal.bean.FriendsListBean;

interface FansContract {

    /**
     * view
     */
    interface View2 {
        void showFriends(FriendsListBean bean);

        void onLoadFailed();

        void onLikeSuccess();
    }

    /**
     * presenter
     */
    interface Presenter {
        void loadFriends(int page);

        void toggleFollow(FriendBean bean);
    }
}
