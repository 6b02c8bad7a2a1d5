/*
 * Turns a click on any view into a call to retryLoad on the wrapped TopicDetailActivity$2 object
 * and passes the clicked view along; the only way to create one is wrap.
 */
package com.dravenix.lookface.ui.topic;

import android.view.View;

final class TopicActivityClickListener implements View.OnClickListener {
  private final TopicDetailActivity$2 outer;

  private TopicActivityClickListener(TopicDetailActivity$2 topicactivity2) {
    outer = topicactivity2;
  }

  public static android.view.View.OnClickListener wrap(TopicDetailActivity$2 topicactivity2) {
    return new TopicActivityClickListener(topicactivity2);
  }

  @Override
  public void onClick(android.view.View view) {
      outer.retryLoad(view);
  }
}
