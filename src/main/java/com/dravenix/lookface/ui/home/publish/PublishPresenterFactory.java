/*
 * Presenter factory whose create() delegates to newPresenter, so callers needing the concrete
 * TopicSearchPresenterImpl avoid a cast.
 */
package com.dravenix.lookface.ui.home.publish;

import com.dravenix.base.mvp.BasePresenter;
import com.dravenix.base.mvp.PresenterFactory;

class PublishPresenterFactory implements PresenterFactory {
    @Override
    public BasePresenter create() {
        return newPresenter();
    }

    public TopicSearchPresenterImpl newPresenter() {
        return new TopicSearchPresenterImpl();
    }
}
