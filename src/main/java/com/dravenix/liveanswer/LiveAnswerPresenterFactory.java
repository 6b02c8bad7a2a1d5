/*
 * Presenter factory: the generic create returns a new LiveAnswerPresenterImpl on each call, and
 * createPresenter returns the same kind of object typed as the concrete class.
 */
package com.dravenix.liveanswer;

import com.dravenix.base.mvp.BasePresenter;
import com.dravenix.base.mvp.PresenterFactory;

class LiveAnswerPresenterFactory implements PresenterFactory {

    @Override
    public BasePresenter create() {
        return createPresenter();
    }

    public LiveAnswerPresenterImpl createPresenter() {
        return new LiveAnswerPresenterImpl();
    }

}
