/*
 * Fetches like and follower counts for a user from the friend API host, through the base class's
 * cached GET that reports to a cache-aware listener.
 */
package com.dravenix.lookface.ui.personal;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.ui.personal.bean.LikesFollowersBean;
import com.dravenix.lookface.user.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * 喜欢和关注的人数
 * */
public class LikesFollowersApi extends BaseApi{

    @Override
    protected String host() {
        return ApiUrls.getFriendApiHost();
    }

    public void getLikesAndFollowers(long userId, NetworkManager.NetworkWithCacheListener<LikesFollowersBean> listener) {
        Map<String, String> params = null;

        // A user id of zero or below sends no parameters at all, so the request goes out without
        // userId.
        if (userId > 0) {
            params = new HashMap<>();

            params.put("userId", String.valueOf(userId));
        }

        getWithCache(this, "/friend/likesCountAndFollwersCount", params,
                LikesFollowersBean.class, listener);
    }

}
