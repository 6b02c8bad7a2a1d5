/*
 * Pairs the topic-search presenter, which adds nothing to BasePresenter, with the view callbacks
 * it drives: a result list or a failure notice.
 */
package com.dravenix.lookface.ui.home.publish;

import com.dravenix.base.mvp.BasePresenter;
import com.dravenix.lookface.ui.home.publish.bean.TopicSearchListBean;

interface TopicSearchContract {

    interface TopicSearchPresenter extends BasePresenter {

    }

    interface TopicSearchView {

        void showTopicList(TopicSearchListBean listBean);

        void onSearchFailed();

    }
}
