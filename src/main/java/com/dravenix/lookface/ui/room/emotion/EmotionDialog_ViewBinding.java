/*
 * Binds EmotionDialog's pager and tab strip to their views by id, and clears them again on unbind.
 */
package com.dravenix.lookface.ui.room.emotion;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class EmotionDialog_ViewBinding implements Unbinder {
  private EmotionDialog target;

  public EmotionDialog_ViewBinding(EmotionDialog target, View source) {
    this.target = target;

    // Both lookups are required, so the layout must contain these ids with these view types or
    // binding fails.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.emotion_dlg_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.emotion_dlg_indicator, "field 'mTab'", SmartTabLayout.class);
  }

  @Override
  public void unbind() {
    EmotionDialog target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTab = null;
  }
}
