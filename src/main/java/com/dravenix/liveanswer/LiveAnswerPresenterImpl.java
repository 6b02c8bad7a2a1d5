/*
 * Loads the result of a live session and passes it to the view. The view is bound in
 * onViewAttached, and the API object is created at the same point, so loadResult must not run
 * before the view is attached.
 */
package com.dravenix.liveanswer;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.liveanswer.bean.AnswerEndResultBean;
import com.dravenix.lookface.util.ProxyFactory;

public class LiveAnswerPresenterImpl implements LiveAnswerContract.Presenter {

    private LiveAnswerContract.View2 view;
    private LiveAnswerApi api;

    public void bindView(LiveAnswerContract.View2 view) {
        // Calls to the view go through the proxy made by ProxyFactory rather than to the view
        // object directly.
        this.view = ProxyFactory.createWeakProxy(LiveAnswerContract.View2.class, view);
        api = new LiveAnswerApi();
    }

    @Override
    public void onViewAttached(Object view) {
        bindView((LiveAnswerContract.View2) view);
    }

    @Override
    public void onViewDetached() {

    }

    @Override
    public void onDestroyed() {

    }


    /**
     * Success hands the result bean to showResult, and failure calls showError. The exception and
     * the failure's showMsg are not passed to the view.
     */
    public void loadResult(long liveId) {
        api.getLiveResult(liveId, new NetworkManager.NetworkListener<AnswerEndResultBean>() {
            @Override
            public void onSuccess(AnswerEndResultBean data, String showMsg) {
                view.showResult(data);
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                view.showError();
            }
        });
    }
}
