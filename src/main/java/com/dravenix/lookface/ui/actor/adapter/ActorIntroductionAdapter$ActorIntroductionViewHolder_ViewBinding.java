/*
 * Finds the introduction row's image, text and type text views by id in the inflated item view and
 * writes them into the holder; unbind nulls all three and the holder reference. A missing view, or
 * one of the wrong class, makes the lookup fail with the quoted field name in the message.
 */
package com.dravenix.lookface.ui.actor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class ActorIntroductionAdapter$ActorIntroductionViewHolder_ViewBinding implements Unbinder {
  private ActorIntroductionAdapter.ActorIntroductionViewHolder holder;

  public ActorIntroductionAdapter$ActorIntroductionViewHolder_ViewBinding(ActorIntroductionAdapter.ActorIntroductionViewHolder target, View source) {
    super();
    this.holder = target;
    target.itemActorIntroductionIv = Utils.findRequiredViewAsType(source, R.id.item_actor_introduction_iv, "field 'itemActorIntroductionIv'", ImageView.class);
    target.itemActorIntroductionTv = Utils.findRequiredViewAsType(source, R.id.item_actor_introduction_tv, "field 'itemActorIntroductionTv'", TextView.class);
    target.itemActorIntroductionTypeTv = Utils.findRequiredViewAsType(source, R.id.item_actor_introduction_type_tv, "field 'itemActorIntroductionTypeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Unbinding a second time finds no holder and throws an IllegalStateException instead of
    // clearing again.
    ActorIntroductionAdapter.ActorIntroductionViewHolder target = this.holder;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.holder = null;
      target.itemActorIntroductionIv = null;
      target.itemActorIntroductionTv = null;
      target.itemActorIntroductionTypeTv = null;
    }
  }
}
