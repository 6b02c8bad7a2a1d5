/*
 * Fills the five view fields of a FilmResultViewHolder from its item view by resource id, and on
 * unbind sets them all back to null. findRequiredViewAsType throws if any of the ids is missing
 * from item_search_film, so that layout and these lookups must change together. The poster is
 * looked up as a RoundImageView and the other four views as TextViews.
 */
package com.dravenix.lookface.ui.search.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.view.RoundImageView;

public class FilmResultAdapter$FilmResultViewHolder_ViewBinding implements Unbinder {
    private FilmResultAdapter.FilmResultViewHolder holder;

    public FilmResultAdapter$FilmResultViewHolder_ViewBinding(FilmResultAdapter.FilmResultViewHolder holder, View source) {
        this.holder = holder;

        holder.mPosterIv = Utils.findRequiredViewAsType(source, R.id.item_search_film_poster_iv, "field 'mPosterIv'", RoundImageView.class);
        holder.mFilmNameCnTv = Utils.findRequiredViewAsType(source, R.id.item_search_film_nameCn_tv, "field 'mFilmNameCnTv'", TextView.class);
        holder.mFilmNameEnTv = Utils.findRequiredViewAsType(source, R.id.item_search_film_nameEn_tv, "field 'mFilmNameEnTv'", TextView.class);
        holder.mFilmTypeTv = Utils.findRequiredViewAsType(source, R.id.item_search_film_type_tv, "field 'mFilmTypeTv'", TextView.class);
        holder.mHotPlayingTv = Utils.findRequiredViewAsType(source, R.id.item_search_film_hot_play_tv, "field 'mHotPlayingTv'", TextView.class);
    }

    @Override
    public void unbind() {
        FilmResultAdapter.FilmResultViewHolder holder = this.holder;
        // Unbind works only once: the stored holder is nulled on the first call, so a repeat call
        // throws IllegalStateException instead of clearing the fields twice.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.mPosterIv = null;
        holder.mFilmNameCnTv = null;
        holder.mFilmNameEnTv = null;
        holder.mFilmTypeTv = null;
        holder.mHotPlayingTv = null;
    }
}
