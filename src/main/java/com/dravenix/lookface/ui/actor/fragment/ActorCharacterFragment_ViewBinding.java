/*
 * Finds the fragment's required grid and refresh views by id and assigns them to its fields;
 * unbind sets those fields back to null.
 */
package com.dravenix.lookface.ui.actor.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActorCharacterFragment_ViewBinding implements Unbinder {
    private ActorCharacterFragment target;

    public ActorCharacterFragment_ViewBinding(ActorCharacterFragment target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_actor_character_list_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_actor_character_refresh_srl, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ActorCharacterFragment target = this.target;
        // The target is dropped on the first unbind, so a second call fails here instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
    }
}
