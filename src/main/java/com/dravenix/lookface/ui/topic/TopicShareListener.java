/*
 * Forwards each share result to showShareError on the wrapped TopicDetailActivity$4 object,
 * passing the platform and error model as received. The constructor is private, so instances come
 * only from the static wrap factory.
 */
package com.dravenix.lookface.ui.topic;

import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.SharePlatform;

final class TopicShareListener implements ShareListener {

  private final TopicDetailActivity$4 outer;

  private TopicShareListener(TopicDetailActivity$4 topicactivity4) {
    outer = topicactivity4;
  }

  public static com.dravenix.base.share.ShareListener wrap(TopicDetailActivity$4 topicactivity4) {
    return new TopicShareListener(topicactivity4);
  }

    @Override
    public void onShareResult(SharePlatform sharePlatform, MErrorModel mErrorModel) {
        outer.showShareError(sharePlatform, mErrorModel);
    }
}
