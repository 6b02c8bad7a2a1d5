/*
 * Finds VideoShowActivity's surface and skip button by id in source and assigns them to its
 * fields; a missing view or one of the wrong type makes the lookup fail. unbind clears both
 * fields, and any later call throws because target is null.
 */
package com.dravenix.lookface.ui.welcome;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class VideoShowActivity_ViewBinding implements Unbinder {
  private VideoShowActivity target;

  public VideoShowActivity_ViewBinding(VideoShowActivity target, View source) {
    this.target = target;

    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.video_show_surface, "field 'mSurfaceView'", SurfaceView.class);
    target.mSkipBtn = Utils.findRequiredViewAsType(source, R.id.video_show_skip_btn, "field 'mSkipBtn'", Button.class);
  }

  @Override
  public void unbind() {
    VideoShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSurfaceView = null;
    target.mSkipBtn = null;
  }
}
