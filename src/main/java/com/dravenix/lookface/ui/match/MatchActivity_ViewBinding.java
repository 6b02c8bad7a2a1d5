/*
 * Finds MatchActivity's four views by id in source and assigns them to the activity's fields; a
 * missing view or one of the wrong type makes the lookup fail and name the quoted field. unbind
 * clears those fields and the target reference.
 */
package com.dravenix.lookface.ui.match;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.view.match.beautify.BeautifyLayout;
import com.dravenix.lookface.view.match.beautify.MatchRoomButton;

public class MatchActivity_ViewBinding implements Unbinder {
  private MatchActivity target;

  public MatchActivity_ViewBinding(MatchActivity target, View source) {
    this.target = target;

    target.mBeautifyLayout = Utils.findRequiredViewAsType(source, R.id.main_beautify_layout, "field 'mBeautifyLayout'", BeautifyLayout.class);
    target.mMatchBtn = Utils.findRequiredViewAsType(source, R.id.main_beautify_matching_btn, "field 'mMatchBtn'", MatchRoomButton.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.main_beautify_parent, "field 'mRootView'", LinearLayout.class);
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.act_match_back_iv, "field 'mBackIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    MatchActivity target = this.target;
    // target is cleared after the first unbind, so any second call fails here instead of touching
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBeautifyLayout = null;
    target.mMatchBtn = null;
    target.mRootView = null;
    target.mBackIv = null;
  }
}
