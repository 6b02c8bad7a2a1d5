/*
 * Loads a user's gift and follower counts through GiftApi and sends a like as a follow request
 * through FollowApi, passing each successful result to the view. Both calls are asynchronous.
 * Their results reach the view through the ProxyFactory.createWeakProxy wrapper built in the
 * constructor.
 */
package com.dravenix.lookface.view.room;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.pay.api.GiftApi;
import com.dravenix.lookface.pay.bean.GiftFollowerBean;
import com.dravenix.lookface.ui.common.api.FollowApi;
import com.dravenix.lookface.ui.room.film.bean.UserRelativeBean;
import com.dravenix.lookface.util.ProxyFactory;
import com.dravenix.lookface.util.ToastUtils;

public class GiftFollowerPresenter {
    private final GiftApi service;
    private final FollowApi commonService;
    private final GiftFollowerContract.GiftFollowerView view;

    public GiftFollowerPresenter(GiftFollowerContract.GiftFollowerView view) {
        this.view = ProxyFactory.createWeakProxy(GiftFollowerContract.GiftFollowerView.class,view);
        service = new GiftApi();
        commonService = new FollowApi();
    }

    public void loadGiftFollowers(UserRelativeBean userRelativeBean) {
        // This reads userRelativeBean.userInfo.id, so the bean and its userInfo must both be
        // non-null.
        service.fetchGiftAndFollowerCount(userRelativeBean.userInfo.id, new NetworkManager.NetworkListener<GiftFollowerBean>() {

            @Override
            public void onSuccess(GiftFollowerBean mBaseBean, String showMsg) {
                view.onGiftFollowerLoaded(mBaseBean);
            }

            // A failed load is ignored: the view is not called and keeps whatever counts it
            // already shows.
            @Override
            public void onFailure(NetworkException e, String showMsg) {
            }
        });
    }

    public void likeUser(final long userId) {
        commonService.followUser(true, userId, new NetworkManager.NetworkListener<String>() {
            @Override
            public void onSuccess(String response, String showMsg) {
                view.onLikeSuccess();
            }

            // On failure the message that came with the response is toasted, and the view is not
            // told.
            @Override
            public void onFailure(NetworkException e, String showMsg) {
                ToastUtils.showShortToast(showMsg);
            }
        });
    }
}
