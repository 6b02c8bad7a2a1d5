/*
 * Binds the nearby fragment's permission-prompt layout on top of the base fragment's bindings. On
 * unbind it clears that field before handing over to the base unbind.
 */
package com.dravenix.lookface.ui.home.homepage;

import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class HomePageSubPageNearbyFragment_ViewBinding extends HomePageSubPageBaseFragment_ViewBinding {
  private HomePageSubPageNearbyFragment target;

  public HomePageSubPageNearbyFragment_ViewBinding(HomePageSubPageNearbyFragment target,
      View source) {
    // Base fields are bound first, then this subclass's own field.
    super(target, source);

    this.target = target;

    target.mStartLocationPermissionLayout = Utils.findRequiredViewAsType(source, R.id.frag_home_page_nearby_location_layout_rl, "field 'mStartLocationPermissionLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    HomePageSubPageNearbyFragment target = this.target;
    // Target is cleared on the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartLocationPermissionLayout = null;

    super.unbind();
  }
}
