/*
 * Sends block and unblock requests for a user id through BlackListApi and reports each outcome
 * with a short toast. Only a successful response calls EventPoster.postBlackChange, with true
 * after blocking and false after unblocking, so listeners learn of the change only once the server
 * has accepted it. A failure shows its toast and posts nothing.
 */
package com.dravenix.lookface.view.room;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.ui.blacklist.BlackListApi;
import com.dravenix.lookface.util.ProxyFactory;
import com.dravenix.lookface.util.ToastUtils;

public class BlockUserPresenter {
    private final BlackListApi blacklistService;
    private final BlockUserContract.BlockUserView view;

    public BlockUserPresenter(BlockUserContract.BlockUserView view) {
        // Calls to the view go through the object returned by ProxyFactory.createWeakProxy, not
        // through the passed view itself.
        this.view = ProxyFactory.createWeakProxy(BlockUserContract.BlockUserView.class, view);
        blacklistService = new BlackListApi();
    }

    public void blockUser(final long userId, final int position) {
        blacklistService.blockUser(userId, new NetworkManager.NetworkListener<MBaseBean>() {
            @Override
            public void onSuccess(MBaseBean mBaseBean, String showMsg) {
                // The toast comes first, then the event; the event carries the same userId that
                // was sent in the request.
                ToastUtils.showShortToast(R.string.pull_block_succ);
                EventPoster.postBlackChange(userId, true);
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                ToastUtils.showShortToast(R.string.pull_block_fail);
            }
        });
    }

    public void unblockUser(final long userId, final int position) {
        blacklistService.unblockUser(userId, new NetworkManager.NetworkListener<MBaseBean>() {

            @Override
            public void onSuccess(MBaseBean result, String showMsg) {
                // These toasts use the application context from App.getInstance, so no activity or
                // view context is needed.
                MToastUtils.showShortToast(App.getInstance(), App.getInstance().getString(R.string.remove_block_succ));
                EventPoster.postBlackChange(userId, false);

            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                MToastUtils.showShortToast(App.getInstance(), App.getInstance().getString(R.string.remove_block_fail));
            }
        });
    }
}
