/*
 * Binds the filter row's icon, label and container views from the item view into the view holder's
 * fields, and unbind() nulls them again. Every id must exist in the row layout with the declared
 * type, or the lookup fails.
 */
package com.dravenix.lookface.view.match.beautify;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class BeautifyFilterAdapter$FilterViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind(), which clears it so a repeat call throws instead of nulling
   * the fields twice.
   */
  private BeautifyFilterAdapter.FilterViewHolder target;

  public BeautifyFilterAdapter$FilterViewHolder_ViewBinding(BeautifyFilterAdapter.FilterViewHolder target, View source) {
    this.target = target;

    target.filterSettingIv = Utils.findRequiredViewAsType(source, R.id.item_filter_setting_iv, "field 'filterSettingIv'", ImageView.class);
    target.filterSettingTv = Utils.findRequiredViewAsType(source, R.id.item_filter_setting_tv, "field 'filterSettingTv'", TextView.class);
    target.filterSettingLl = Utils.findRequiredViewAsType(source, R.id.item_filter_setting_ll, "field 'filterSettingLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BeautifyFilterAdapter.FilterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterSettingIv = null;
    target.filterSettingTv = null;
    target.filterSettingLl = null;
  }
}
