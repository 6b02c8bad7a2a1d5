/*
 * Sends requests to the blacklist endpoints, relative to ApiUrls.getFriendApiHost(): list blocked
 * users, block a user and unblock a user. Each call passes this instance as its first argument,
 * which is the same object cancelRequests hands to cancel.
 */
package com.dravenix.lookface.ui.blacklist;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.ui.personal.bean.FriendsListBean;
import com.dravenix.lookface.user.ApiUrls;

import java.util.HashMap;

public class BlackListApi extends BaseApi {

    public BlackListApi() {
    }

    public void cancelRequests() {
        super.cancel(this);
    }

    @Override
    protected String host() {
        return ApiUrls.getFriendApiHost();
    }

    public void blockUser(long userId, NetworkManager.NetworkListener<MBaseBean> listener) {
        HashMap<String, String> params = new HashMap();
        // The user id is sent as its decimal string under the "userId" parameter, in the same form
        // as in unblockUser.
        params.put("userId", String.valueOf(userId));
        post(this, "/blackList/pullBlack", params, MBaseBean.class, listener);
    }

    public void unblockUser(long userId, NetworkManager.NetworkListener<MBaseBean> listener) {
        HashMap<String, String> params = new HashMap();
        params.put("userId", String.valueOf(userId));
        post(this, "/blackList/removeBlack", params, MBaseBean.class, listener);
    }

    public void loadBlackList(NetworkManager.NetworkListener<FriendsListBean> listener) {
        get(this, "/blackList/list", null, FriendsListBean.class, listener);
    }

}
