/*
 * Runs a topic search through TopicPresenter and sends the outcome to the attached view. A view
 * must be attached first through onViewAttached or attachTopicView, because both network callbacks
 * call it directly.
 */
package com.dravenix.lookface.ui.home.publish;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.ui.home.publish.api.TopicPresenter;
import com.dravenix.lookface.ui.home.publish.bean.TopicSearchListBean;
import com.dravenix.lookface.util.ProxyFactory;
import com.dravenix.lookface.util.ToastUtils;

public class TopicSearchPresenterImpl implements TopicSearchContract.TopicSearchPresenter {

    private TopicSearchContract.TopicSearchView view;
    private final TopicPresenter model = new TopicPresenter();

    @Override
    public void onViewAttached(Object view) {
        // The cast throws ClassCastException if the attached object is not a TopicSearchView.
        attachTopicView((TopicSearchContract.TopicSearchView) view);
    }

    public void attachTopicView(TopicSearchContract.TopicSearchView topicView) {
        // The view is kept through ProxyFactory.createWeakProxy rather than as a direct reference,
        // and every callback goes through that proxy.
        view = ProxyFactory.createWeakProxy(TopicSearchContract.TopicSearchView.class, topicView);
    }

    @Override
    public void onViewDetached() {

    }

    @Override
    public void onDestroyed() {

    }

    /**
     * 搜索话题
     *
     * @param keyword 关键字
     */
    public void searchTopic(String keyword) {
        model.requestTopicSearch(keyword, new NetworkManager.NetworkListener<TopicSearchListBean>() {

            @Override
            public void onSuccess(TopicSearchListBean data, String msg) {
                view.showTopicList(data);
            }

            @Override
            public void onFailure(NetworkException nce, String msg) {
                // On failure the view is told first, and then the server message is shown as a
                // short toast.
                view.onSearchFailed();
                ToastUtils.showShortToast(msg);
            }
        });
    }
}
