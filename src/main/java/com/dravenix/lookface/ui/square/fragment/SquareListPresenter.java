/*
 * Requests one page of featured square entries from the party API host and passes the parsed
 * SquareListBean, or a failure, to whatever view is attached when the answer arrives. The view
 * reference is set on attach and cleared on detach, while the request is cancelled only on
 * destroy.
 */
package com.dravenix.lookface.ui.square.fragment;

import com.dravenix.base.mvp.BasePresenter;
import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.ui.square.bean.SquareListBean;
import com.dravenix.lookface.ui.square.fragment.contract.SquareListView;
import com.dravenix.lookface.user.ApiUrls;

import java.util.HashMap;

/**
 * Loads the square one page at a time from the party host and hands each answer to the attached view.
 */
public class SquareListPresenter extends BaseApi implements BasePresenter<SquareListView> {
    private SquareListView view;

    @Override
    protected String host() {
        return ApiUrls.getPartyApiHost();
    }

    public void loadPage(int pageIndex) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(pageIndex));
        get(this, "/square/featuredList", params, SquareListBean.class, new NetworkManager.NetworkListener<SquareListBean>() {
            @Override
            public void onSuccess(SquareListBean bean, String msg) {
                // A page that arrives while no view is attached is dropped, not kept for the next
                // attach.
                if (view != null) {
                    view.showSquareList(bean);
                }
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                if (view != null) {
                    view.showError();
                }
            }
        });
    }

    @Override
    public void onViewAttached(SquareListView view) {
        this.view = view;
    }

    @Override
    public void onViewDetached() {
        view = null;
    }

    @Override
    public void onDestroyed() {
        // Detaching leaves requests running; only this call stops them.
        cancel();
    }
}
