/*
 * Submits one quiz answer through LiveAnswerApi and relays the outcome to an AnswerListener, which
 * in practice is the question dialog. The success bean goes to onSubmitSuccess as received. A
 * failure first toasts the server message and then passes the exception's code to onSubmitError.
 */
package com.dravenix.liveanswer.dialog;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.liveanswer.LiveAnswerApi;
import com.dravenix.liveanswer.bean.SubmitAnswerBean;
import com.dravenix.lookface.util.ProxyFactory;
import com.dravenix.lookface.util.ToastUtils;

public class AnswerPresenter {

    private final LiveAnswerApi api;
    private final AnswerDialogListeners.AnswerListener listener;

    public AnswerPresenter(AnswerDialogListeners.AnswerListener listener) {
        // Every callback goes through the wrapper returned by ProxyFactory.createWeakProxy rather
        // than through the listener passed in.
        this.listener = ProxyFactory.createWeakProxy(AnswerDialogListeners.AnswerListener.class, listener);
        api = new LiveAnswerApi();
    }

    public void submitAnswer(long liveId, long questionId, String option, long order) {
        api.submitAnswer(liveId, questionId, option, order, new NetworkManager.NetworkListener<SubmitAnswerBean>() {
            @Override
            public void onSuccess(SubmitAnswerBean bean, String message) {
                listener.onSubmitSuccess(bean);
            }

            @Override
            public void onFailure(NetworkException e, String message) {
                ToastUtils.showShortToast(message);
                listener.onSubmitError(e.getCode());
            }
        });
    }
}
