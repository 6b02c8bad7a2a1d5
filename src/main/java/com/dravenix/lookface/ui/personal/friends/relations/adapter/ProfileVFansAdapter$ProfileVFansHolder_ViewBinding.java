/*
 * Wires the five view fields of a ProfileVFansAdapter.ProfileVFansHolder to child views of a row,
 * and clears them again. The constructor does all lookups at once, and unbind drops the references
 * and can run only once.
 */
package com.dravenix.lookface.ui.personal.friends.relations.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class ProfileVFansAdapter$ProfileVFansHolder_ViewBinding implements Unbinder {
  private ProfileVFansAdapter.ProfileVFansHolder target;

  public ProfileVFansAdapter$ProfileVFansHolder_ViewBinding(ProfileVFansAdapter.ProfileVFansHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the row layout lacks the id or the
    // view has a different type.
    target.itemHeadIv = Utils.findRequiredViewAsType(source, R.id.item_profile_fans_head_iv, "field 'itemHeadIv'", ImageView.class);
    target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.item_profile_fans_name_tv, "field 'itemNameTv'", TextView.class);
    target.itemRelationTv = Utils.findRequiredViewAsType(source, R.id.item_profile_fans_relation_tv, "field 'itemRelationTv'", TextView.class);
    target.itemSecondName = Utils.findRequiredViewAsType(source, R.id.item_profile_second_name_tv, "field 'itemSecondName'", TextView.class);
    target.itemDivideView = Utils.findRequiredView(source, R.id.item_profile_fans_divide_view, "field 'itemDivideView'");
  }

  @Override
  public void unbind() {
    ProfileVFansAdapter.ProfileVFansHolder target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemHeadIv = null;
    target.itemNameTv = null;
    target.itemRelationTv = null;
    target.itemSecondName = null;
    target.itemDivideView = null;
  }
}
