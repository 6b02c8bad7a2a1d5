package com.dravenix.lookface.ui.film.view;

import android.os.Handler;
import android.os.Message;

/**
 * Forwards every message to the story's fourth-handler method; its result tells Handler whether
 * the message was consumed.
 */
final class TextViewStoryMessageCallback4 implements Handler.Callback {
  private final TextViewStory story;

  private TextViewStoryMessageCallback4(final TextViewStory story) {
    this.story = story;
  }

  public static Handler.Callback of(final TextViewStory story) {
    return new TextViewStoryMessageCallback4(story);
  }

  @Override
  public boolean handleMessage(final Message message) {
    return story.handleFourthHandlerMessage(message);
  }
}
