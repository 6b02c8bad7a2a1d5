/*
 * Fills the four view fields of a PersonResultViewHolder from its item view by resource id, and on
 * unbind sets them back to null. findRequiredViewAsType throws if any id is missing from
 * item_search_person, so the layout and these lookups must change together.
 */
package com.dravenix.lookface.ui.search.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.view.RoundImageView;

public class PersonResultAdapter$PersonResultViewHolder_ViewBinding implements Unbinder {
    private PersonResultAdapter.PersonResultViewHolder holder;

    public PersonResultAdapter$PersonResultViewHolder_ViewBinding(PersonResultAdapter.PersonResultViewHolder holder, View source) {
        this.holder = holder;
        holder.mPersonPosterIv = Utils.findRequiredViewAsType(source, R.id.item_search_person_poster_iv, "field 'mPersonPosterIv'", RoundImageView.class);
        holder.mNameTv = Utils.findRequiredViewAsType(source, R.id.item_search_person_nameCn_tv, "field 'mNameTv'", TextView.class);
        holder.mNameEnTv = Utils.findRequiredViewAsType(source, R.id.item_search_person_nameEn_tv, "field 'mNameEnTv'", TextView.class);
        holder.mTypeTv = Utils.findRequiredViewAsType(source, R.id.item_search_person_type_tv, "field 'mTypeTv'", TextView.class);
    }

    @Override
    public void unbind() {
        PersonResultAdapter.PersonResultViewHolder holder = this.holder;
        // Unbind works only once: the stored holder is nulled first, so a repeat call throws
        // IllegalStateException.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.mPersonPosterIv = null;
        holder.mNameTv = null;
        holder.mNameEnTv = null;
        holder.mTypeTv = null;
    }
}
