/*
 * Looks up the seven views of LastRankListFragment in the inflated layout and stores them in its
 * fields; unbind sets them back to null. No click listeners are attached here, so unbind only
 * clears fields.
 */
package com.dravenix.lookface.ui.home.publish;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dravenix.lookface.R;
import butterknife.internal.Utils;

public class LastRankListFragment_ViewBinding implements Unbinder {
    private LastRankListFragment target;

    /**
     * Each findRequiredViewAsType throws if source lacks the id or the view is not of the given
     * class, with the field name in the message.
     */
    public LastRankListFragment_ViewBinding(LastRankListFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.frag_last_rank_list_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.frag_last_rank_list_empty_view_ll, "field 'mEmptyView'", LinearLayout.class);
        target.mEmptyIv = Utils.findRequiredViewAsType(source, R.id.frag_last_rank_list_layout_search_empty_iv, "field 'mEmptyIv'", ImageView.class);
        target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.frag_last_rank_list_layout_search_empty_tv, "field 'mEmptyTv'", TextView.class);
        target.mUserAvatarIv = Utils.findRequiredViewAsType(source, R.id.frag_last_rank_list_user_avatar_iv, "field 'mUserAvatarIv'", ImageView.class);
        target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.frag_last_rank_list_user_name_tv, "field 'mUserNameTv'", TextView.class);
        target.mRewardNumberTv = Utils.findRequiredViewAsType(source, R.id.frag_last_rank_list_reward_number_tv, "field 'mRewardNumberTv'", TextView.class);
    }

    /**
     * {@inheritDoc}
     *
     * @throws IllegalStateException if {@code target} has already been unbound.
     */
    @Override
    public void unbind() {
        LastRankListFragment target = this.target;
        // The target reference is cleared first, so a second unbind throws instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the destroyed views be released while the fragment object lives
        // on.
        target.mRecyclerView = null;
        target.mEmptyView = null;
        target.mEmptyIv = null;
        target.mEmptyTv = null;
        target.mUserAvatarIv = null;
        target.mUserNameTv = null;
        target.mRewardNumberTv = null;
    }
}
