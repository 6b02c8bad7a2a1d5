/*
 * Butter Knife binding for MainActivity: the constructor looks up five views in source and writes
 * them into the activity's fields, and unbind clears them again.
 */
package com.dravenix.lookface.ui.home.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.home.view.PublishMenuView;

import butterknife.internal.Utils;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source, naming the field in the message, so a
    // layout that lacks any of these views fails at bind time rather than later.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.aty_home_container, "field 'mContainer'", FrameLayout.class);
    target.mNavigation = Utils.findRequiredViewAsType(source, R.id.aty_home_navigation, "field 'mNavigation'", PageNavigationView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.aty_home_divide_view, "field 'mDivider'");
    target.mPublishGuideView = Utils.findRequiredViewAsType(source, R.id.act_main_bottom_bar_publish_guide_iv, "field 'mPublishGuideView'", ImageView.class);
    target.mPublishMenu = Utils.findRequiredViewAsType(source, R.id.main_publish_menu_pl, "field 'mPublishMenu'", PublishMenuView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws because the first one cleared target; nulling target before the
    // fields is what makes that check hold.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mNavigation = null;
    target.mDivider = null;
    target.mPublishGuideView = null;
    target.mPublishMenu = null;
  }
}
