/*
 * Pairs a view that shows a live result or an error with a presenter that adds nothing to
 * BasePresenter.
 */
package com.dravenix.liveanswer;

import com.dravenix.base.mvp.BasePresenter;
import com.dravenix.liveanswer.bean.AnswerEndResultBean;

interface LiveAnswerContract {

    interface View2 {
        void showResult(AnswerEndResultBean bean);
        void showError();
    }

    interface Presenter extends BasePresenter {
    }
}
