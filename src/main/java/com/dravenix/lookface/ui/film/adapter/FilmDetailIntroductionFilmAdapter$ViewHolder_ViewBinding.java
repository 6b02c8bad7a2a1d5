/*
 * Binds a related-film row into a FilmDetailIntroductionFilmAdapter.ViewHolder. The cover, name
 * and follower-count views become fields. The follow icon becomes both a field and a debounced tap
 * target for onFollowClick, and the row container forwards debounced taps to onFilmClick. unbind
 * clears the four fields and both listeners, and a second call throws.
 */
package com.dravenix.lookface.ui.film.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class FilmDetailIntroductionFilmAdapter$ViewHolder_ViewBinding implements Unbinder {

    private FilmDetailIntroductionFilmAdapter.ViewHolder holder;
    private View followView;
    private View filmClickView;

    public FilmDetailIntroductionFilmAdapter$ViewHolder_ViewBinding(FilmDetailIntroductionFilmAdapter.ViewHolder holder, View source) {

        this.holder = holder;
        holder.mCover = Utils.findRequiredViewAsType(source, R.id.item_film_detail_introduction_film_cover_iv, "field 'mCover'", ImageView.class);
        holder.mName = Utils.findRequiredViewAsType(source, R.id.item_film_detail_introduction_film_name_tv, "field 'mName'", TextView.class);
        holder.mFollowed = Utils.findRequiredViewAsType(source, R.id.item_film_detail_introduction_film_followed_tv, "field 'mFollowed'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.item_film_detail_introduction_film_follow_iv, "field 'mFollow' and method 'onFollowClick'");
        holder.mFollow = Utils.castView(view, R.id.item_film_detail_introduction_film_follow_iv, "field 'mFollow'", ImageView.class);
        // Kept apart from holder.mFollow because unbind nulls that field before it removes this
        // listener.
        followView = view;
        followView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.onFollowClick();
            }
        });

        // The container is bound only for its click, so filmClickView is the only reference unbind
        // has to it.
        view = Utils.findRequiredView(source, R.id.item_film_detail_introduction_film_ll, "method 'onFilmClick'");
        filmClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.onFilmClick();
            }
        });
    }

    @Override
    public void unbind() {

        FilmDetailIntroductionFilmAdapter.ViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a repeated unbind reaches the exception above instead of touching
        // nulled views.
        this.holder = null;

        holder.mCover = null;
        holder.mName = null;
        holder.mFollowed = null;
        holder.mFollow = null;

        followView.setOnClickListener(null);
        followView = null;
        filmClickView.setOnClickListener(null);
        filmClickView = null;
    }
}
