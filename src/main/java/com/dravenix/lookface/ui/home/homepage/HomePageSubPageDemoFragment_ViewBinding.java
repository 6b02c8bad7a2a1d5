/*
 * Assigns the demo fragment's mRcmdFollowOrTopicView from the view with id
 * recommend_focus_view_test, and sets it back to null on unbind.
 */
package com.dravenix.lookface.ui.home.homepage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.common.widget.RcmdFollowOrTopicView;

public class HomePageSubPageDemoFragment_ViewBinding implements Unbinder {
  private HomePageSubPageDemoFragment target;

  public HomePageSubPageDemoFragment_ViewBinding(HomePageSubPageDemoFragment target, View source) {
    this.target = target;

    // A missing view, or one of another type, raises an exception here instead of leaving the
    // field null.
    target.mRcmdFollowOrTopicView = Utils.findRequiredViewAsType(source, R.id.recommend_focus_view_test, "field 'mRcmdFollowOrTopicView'", RcmdFollowOrTopicView.class);
  }

  @Override
  public void unbind() {
    HomePageSubPageDemoFragment target = this.target;
    // Target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcmdFollowOrTopicView = null;
  }
}
