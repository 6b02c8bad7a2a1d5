/*
 * Fetches one page of a user's followers from the friend API host, 20 entries per page, and hands
 * the parsed FriendsListBean or the failure to the caller's listener.
 */
package com.dravenix.lookface.ui.personal.friends.funs;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.ui.personal.bean.FriendsListBean;
import com.dravenix.lookface.user.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class FansApi extends BaseApi {
    @Override
    protected String host() {
        return ApiUrls.getFriendApiHost();
    }

    public void requestFollowers(String userId, int page, NetworkManager.NetworkListener<FriendsListBean> listener) {
        Map<String, String> params = new HashMap<>();
        // Another user's followers are asked for by id; with none the server answers the signed-in user's.
        if (userId != null && !userId.isEmpty()) {
            params.put("userId", userId);
        }
        // pageNo is passed through unchanged; the screens start it at 1 and advance it after each
        // page they apply.
        params.put("pageNo", String.valueOf(page));
        // The page size is fixed, so the server's pager.hasMore decides whether another page
        // exists.
        params.put("pageSize", String.valueOf(20));

        get(this, "/friend/followerList", params, FriendsListBean.class, listener);
    }
}
