/*
 * Builds paged GET requests for a friend like list against the friend API host. getFriends takes
 * the user id from the logged-in session and passes it to getLikedFriends, which builds the query.
 * Every request is tagged with this instance through get(this, ...), so cancelRequests can cancel
 * them all by that tag.
 */
package com.dravenix.lookface.ui.personal.friends.likes;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.ui.personal.bean.FriendsListBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 喜欢列表
 *
 */
public class FriendLikesApi extends BaseApi {

    @Override
    protected String host() {
        return ApiUrls.getFriendApiHost();
    }

    // 获取喜欢列表接口
    public void getFriends(int pageNo, NetworkManager.NetworkListener<FriendsListBean> listener) {
        // The id falls back to 0 when nobody is logged in, and getLikedFriends then leaves it out
        // of the query.
        long userId;
        if (UserSession.isLoggedIn()) {
            userId = UserSession.getInstance().getCurrentUser().userInfo.id;
        } else {
            userId = 0;
        }
        getLikedFriends(userId, pageNo, listener);
    }

    // 获取喜欢列表接口
    public void getLikedFriends(long userId, int pageNo, NetworkManager.NetworkListener<FriendsListBean> listener) {
        Map<String, String> param = new HashMap<>();
        // Only ids above zero are sent, so 0 or a negative id gives a request with no userId
        // parameter.
        if (userId > 0) {
            param.put("userId", String.valueOf(userId));
        }
        param.put("pageNo", String.valueOf(pageNo));
        // The page size is fixed at 20, so pageNo 3 asks for rows 41 to 60.
        param.put("pageSize", String.valueOf(20));
        get(this, "/friend/likeList", param, FriendsListBean.class, listener);
    }

    public void cancelRequests() {
        NetworkManager.getInstance().cancel(this);
    }


}
