/*
 * Binds EmotionFragment's RecyclerView to R.id.emotion_frag_rv and clears it on unbind.
 */
package com.dravenix.lookface.ui.room.emotion;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class EmotionFragment_ViewBinding implements Unbinder {
  private EmotionFragment target;

  public EmotionFragment_ViewBinding(EmotionFragment target, View source) {
    this.target = target;

    // The required lookup fails unless the layout has a RecyclerView with this id.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.emotion_frag_rv, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EmotionFragment target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
