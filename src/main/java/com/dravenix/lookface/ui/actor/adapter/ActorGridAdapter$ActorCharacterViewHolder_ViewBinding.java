/*
 * Binds the two image views of a grid holder by id from the row view and releases them on unbind;
 * a lookup fails if either view is missing or is not an ImageView.
 */
package com.dravenix.lookface.ui.actor.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class ActorGridAdapter$ActorCharacterViewHolder_ViewBinding implements Unbinder {

    private ActorGridAdapter.ActorCharacterViewHolder holder;

    public ActorGridAdapter$ActorCharacterViewHolder_ViewBinding(ActorGridAdapter.ActorCharacterViewHolder target, View source) {
        super();
        this.holder = target;
        target.itemActorFeedIv = Utils.findRequiredViewAsType(source, R.id.item_actor_feed_iv, "field 'itemActorFeedIv'", ImageView.class);
        target.itemActorFeedIconIv = Utils.findRequiredViewAsType(source, R.id.item_actor_feed_icon_iv, "field 'itemActorFeedIconIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Calling unbind twice throws, because the first call already nulled the holder reference.
        ActorGridAdapter.ActorCharacterViewHolder target = this.holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            target.itemActorFeedIv = null;
            target.itemActorFeedIconIv = null;
        }
    }
}
