/*
 * Looks up the three row views of an actor character holder by id in the inflated item view and
 * stores them in the holder's fields, then clears them again on unbind. A lookup fails when a view
 * is missing or has another type, and the quoted field name appears in that error's message.
 */
package com.dravenix.lookface.ui.actor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class ActorCharacterAdapter$ActorCharacterViewHolder_ViewBinding implements Unbinder {
  private ActorCharacterAdapter.ActorCharacterViewHolder holder;

  public ActorCharacterAdapter$ActorCharacterViewHolder_ViewBinding(ActorCharacterAdapter.ActorCharacterViewHolder target, View source) {
    super();
    this.holder = target;
    target.itemActorCharacterIv = Utils.findRequiredViewAsType(source, R.id.item_actor_character_iv, "field 'itemActorCharacterIv'", ImageView.class);
    target.itemActorRelationTv = Utils.findRequiredViewAsType(source, R.id.item_actor_relation_tv, "field 'itemActorRelationTv'", TextView.class);
    target.itemActorNameTv = Utils.findRequiredViewAsType(source, R.id.item_actor_name_tv, "field 'itemActorNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind finds the holder reference already null and throws, so each binding can be
    // released only once.
    ActorCharacterAdapter.ActorCharacterViewHolder target = this.holder;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.holder = null;
      target.itemActorCharacterIv = null;
      target.itemActorRelationTv = null;
      target.itemActorNameTv = null;
    }
  }
}
