package com.dravenix.lookface.ui.film.view;

/**
 * Runnable to post that does nothing but run the story's pending task.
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
    story.runPendingTask();
  }
}
