/*
 * Fills the three view fields of a SchoolAdapter.SchoolHolder from a row view and later clears
 * them. unbind works once and then throws.
 */
package com.dravenix.lookface.ui.personal.friends.relations.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class SchoolAdapter$SchoolHolder_ViewBinding implements Unbinder {
  private SchoolAdapter.SchoolHolder target;

  public SchoolAdapter$SchoolHolder_ViewBinding(SchoolAdapter.SchoolHolder target, View source) {
    this.target = target;

    // A lookup throws, naming the field, when its id is absent or the view has a different type.
    // itemLine is taken from the view with id item_location_select_town_tv.
    target.itemSelectTv = Utils.findRequiredViewAsType(source, R.id.item_location_main_tv, "field 'itemSelectTv'", TextView.class);
    target.itemLine = Utils.findRequiredView(source, R.id.item_location_select_town_tv, "field 'itemLine'");
    target.itemArrowView = Utils.findRequiredViewAsType(source, R.id.item_location_arrow, "field 'itemArrowView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SchoolAdapter.SchoolHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemSelectTv = null;
    target.itemLine = null;
    target.itemArrowView = null;
  }
}
