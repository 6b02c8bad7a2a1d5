/*
 * Adapts VideoUploader's upload callback to CompleteInfoActivity$1. Each onResult passes the
 * completed flag and the long value unchanged, together with the captured instance, to
 * CompleteInfoActivity$1.access$4600.
 */
package com.dravenix.lookface.ui.user;

import com.dravenix.lookface.ks3.VideoUploader;

final class CompleteInfoUploadCallback implements VideoUploader.UploadCallback {
  private final CompleteInfoActivity$1 activity;

  private CompleteInfoUploadCallback(CompleteInfoActivity$1 activity) {
    this.activity = activity;
  }

  public static VideoUploader.UploadCallback create(CompleteInfoActivity$1 activity) {
    return new CompleteInfoUploadCallback(activity);
  }

  @Override
  public void onResult(boolean completed, long value) {
    CompleteInfoActivity$1.access$4600(activity, completed, value);
  }
}
