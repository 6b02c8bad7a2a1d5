/*
 * Binds the player activity's two fields, the StandardPlayer and the back ImageView, from the
 * source view and clears them in unbind; unbind nulls its target first, so a second call throws.
 * No listeners are attached here.
 */
package com.dravenix.lookface.ui.personal.my.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kk.taurus.playerbase.widget.StandardPlayer;
import com.dravenix.lookface.R;

public class PersonalPagePlayerActivity_ViewBinding implements Unbinder {
  private PersonalPagePlayerActivity target;

  public PersonalPagePlayerActivity_ViewBinding(PersonalPagePlayerActivity target, View source) {
    this.target = target;

    // Both lookups throw if their id is missing from source or the view has another type.
    target.mPlayerSp = Utils.findRequiredViewAsType(source, R.id.personal_page_player_layout_sp, "field 'mPlayerSp'", StandardPlayer.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.personal_page_player_layout_back, "field 'mBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    PersonalPagePlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayerSp = null;
    target.mBack = null;
  }
}
