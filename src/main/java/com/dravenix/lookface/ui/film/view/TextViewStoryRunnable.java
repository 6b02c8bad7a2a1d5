package com.dravenix.lookface.ui.film.view;

/**
 * Runnable to post that reads the story's line count once the text is laid out.
 */
final class TextViewStoryRunnable implements Runnable {
  private final TextViewStory story;

  private TextViewStoryRunnable(final TextViewStory story) {
    this.story = story;
  }

  public static Runnable of(final TextViewStory story) {
    return new TextViewStoryRunnable(story);
  }

  @Override
  public void run() {
    story.updateLineCount();
  }
}
