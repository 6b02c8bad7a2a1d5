/*
 * Presenter for the follower list, holding the user id whose fans are shown. It turns view
 * requests into FansApi and FollowApi calls and forwards each outcome to the view, which keeps all
 * paging and list state itself.
 */
package com.dravenix.lookface.ui.personal.friends.funs;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.ui.common.api.FollowApi;
import com.dravenix.lookface.ui.personal.bean.FriendBean;
import com.dravenix.lookface.ui.personal.bean.FriendsListBean;
import com.dravenix.lookface.util.ProxyFactory;

class FansPresenter implements FansContract.Presenter {

    private FansApi api;
    private FollowApi followApi;
    private FansContract.View2 view;
    /**
     * Null or empty asks FansApi for the signed-in user's own followers.
     */
    private String userId;

    FansPresenter(FansContract.View2 view, String userId) {
        this.userId = userId;
        // Every callback below reaches the view through this ProxyFactory proxy rather than
        // through the activity reference passed in.
        this.view = ProxyFactory.createWeakProxy(FansContract.View2.class, view);
        api = new FansApi();
        followApi = new FollowApi();
    }

    @Override
    public void loadFriends(int page) {
        // The result is forwarded as received, null included; the view decides from its own page
        // counter whether it replaces or extends the list.
        api.requestFollowers(userId, page, new NetworkManager.NetworkListener<FriendsListBean>() {
            @Override
            public void onSuccess(FriendsListBean result, String showMessage) {
                view.showFriends(result);
            }

            @Override
            public void onFailure(NetworkException e, String showMessage) {
                view.onLoadFailed();
            }
        });
    }

    @Override
    public void toggleFollow(FriendBean bean) {
        // Always sends true with the fan's user id. Success goes to the view; failure shows the
        // server's message as a toast on the application context, so the view gets no failure
        // callback.
        followApi.followUser(true, bean.userInfo.id, new NetworkManager.NetworkListener<String>() {
            @Override
            public void onSuccess(String result, String showMessage) {
                view.onLikeSuccess();
            }

            @Override
            public void onFailure(NetworkException e, String showMessage) {
                MToastUtils.showShortToast(App.getInstance(), showMessage);
            }
        });
    }
}
