/*
 * Binding class for WinnerPagerAdapter.WinnerHolder: it assigns the eight views of a three-winner
 * page from the source view into the holder's fields, and clears them again in unbind. The two
 * panels are looked up as plain Views, since the adapter only changes their visibility. The avatar
 * and name views are checked to be an ImageView and a TextView.
 */
package com.dravenix.liveanswer.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.dravenix.lookface.R;

public class WinnerPagerAdapter$WinnerHolder_ViewBinding implements Unbinder {
  private WinnerPagerAdapter.WinnerHolder target;

  public WinnerPagerAdapter$WinnerHolder_ViewBinding(WinnerPagerAdapter.WinnerHolder target,
      View source) {
    this.target = target;

    target.firstHeader = Utils.findRequiredViewAsType(source, R.id.winners_first_iv, "field 'firstHeader'", ImageView.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.winners_first_tv, "field 'firstName'", TextView.class);
    // findRequiredView throws if the id is absent from the inflated page, so the layout must
    // contain each of these ids.
    target.secondPanel = Utils.findRequiredView(source, R.id.winners_second_panel, "field 'secondPanel'");
    target.secondHeader = Utils.findRequiredViewAsType(source, R.id.winners_second_iv, "field 'secondHeader'", ImageView.class);
    target.secondName = Utils.findRequiredViewAsType(source, R.id.winners_second_tv, "field 'secondName'", TextView.class);
    target.thirdPanel = Utils.findRequiredView(source, R.id.winners_third_panel, "field 'thirdPanel'");
    target.thirdHeader = Utils.findRequiredViewAsType(source, R.id.winners_third_iv, "field 'thirdHeader'", ImageView.class);
    target.thirdName = Utils.findRequiredViewAsType(source, R.id.winners_third_tv, "field 'thirdName'", TextView.class);
  }

  @Override
  public void unbind() {
    WinnerPagerAdapter.WinnerHolder target = this.target;
    // target is cleared before the fields, so a repeated unbind fails on the null check instead of
    // touching a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstHeader = null;
    target.firstName = null;
    target.secondPanel = null;
    target.secondHeader = null;
    target.secondName = null;
    target.thirdPanel = null;
    target.thirdHeader = null;
    target.thirdName = null;
  }
}
