/*
 * Binds the five views of one friend row onto an InterestAdapter.GroupVInterestHolder and clears
 * them again, following ButterKnife's Unbinder contract.
 */
package com.dravenix.lookface.ui.personal.friends.relations.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class InterestAdapter$GroupVInterestHolder_ViewBinding implements Unbinder {
    private InterestAdapter.GroupVInterestHolder target;

    public InterestAdapter$GroupVInterestHolder_ViewBinding(InterestAdapter.GroupVInterestHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the row lacks the id or the view has a
        // different type.
        target.itemHeadIv = Utils.findRequiredViewAsType(source, R.id.item_group_interest_head_iv, "field 'itemHeadIv'", ImageView.class);
        target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.item_group_interest_name_tv, "field 'itemNameTv'", TextView.class);
        target.itemTeamTv = Utils.findRequiredViewAsType(source, R.id.item_group_interest_team_tv, "field 'itemTeamTv'", TextView.class);
        target.itemRelationTv = Utils.findRequiredViewAsType(source, R.id.item_group_interest_relation_tv, "field 'itemRelationTv'", TextView.class);
        target.itemDivideView = Utils.findRequiredView(source, R.id.item_group_divide_view, "field 'itemDivideView'");
    }

    @Override
    public void unbind() {
        InterestAdapter.GroupVInterestHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw rather than quietly repeat.
        this.target = null;

        target.itemHeadIv = null;
        target.itemNameTv = null;
        target.itemTeamTv = null;
        target.itemRelationTv = null;
        target.itemDivideView = null;
    }
}
