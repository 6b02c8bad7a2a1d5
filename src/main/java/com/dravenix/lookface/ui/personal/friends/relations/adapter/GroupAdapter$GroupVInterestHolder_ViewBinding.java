/*
 * Binds the five views of one group row onto a GroupAdapter.GroupVInterestHolder and clears them
 * again under ButterKnife's Unbinder contract, so a holder's fields are set only between
 * construction and unbind.
 */
package com.dravenix.lookface.ui.personal.friends.relations.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class GroupAdapter$GroupVInterestHolder_ViewBinding implements Unbinder {
    private GroupAdapter.GroupVInterestHolder target;

    public GroupAdapter$GroupVInterestHolder_ViewBinding(GroupAdapter.GroupVInterestHolder target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name if the id is absent from the row or the
        // view has another type, so a layout mismatch fails at bind time.
        target.itemHeadIv = Utils.findRequiredViewAsType(source, R.id.item_group_interest_head_iv, "field 'itemHeadIv'", ImageView.class);
        target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.item_group_interest_name_tv, "field 'itemNameTv'", TextView.class);
        target.itemTeamTv = Utils.findRequiredViewAsType(source, R.id.item_group_interest_team_tv, "field 'itemTeamTv'", TextView.class);
        target.itemRelationTv = Utils.findRequiredViewAsType(source, R.id.item_group_interest_relation_tv, "field 'itemRelationTv'", TextView.class);
        target.itemDivideView = Utils.findRequiredView(source, R.id.item_group_divide_view, "field 'itemDivideView'");
    }

    @Override
    public void unbind() {
        GroupAdapter.GroupVInterestHolder target = this.target;
        // Unbinding works once: target is nulled before the fields are cleared, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemHeadIv = null;
        target.itemNameTv = null;
        target.itemTeamTv = null;
        target.itemRelationTv = null;
        target.itemDivideView = null;
    }
}
