/*
 * Binds an actor row's avatar, name and subtitle views into a
 * FilmDetailIntroductionActorAdapter.ViewHolder. The whole row container, not any bound field,
 * forwards debounced taps to onActorClick. unbind clears the three view fields and the row's
 * listener, and it throws if called again after the holder reference has been cleared.
 */
package com.dravenix.lookface.ui.film.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class FilmDetailIntroductionActorAdapter$ViewHolder_ViewBinding implements Unbinder {

    private FilmDetailIntroductionActorAdapter.ViewHolder holder;
    private View actorClickView;

    public FilmDetailIntroductionActorAdapter$ViewHolder_ViewBinding(FilmDetailIntroductionActorAdapter.ViewHolder holder, View source) {

        this.holder = holder;
        holder.mAvatar = Utils.findRequiredViewAsType(source, R.id.item_film_detail_introduction_avatar_iv, "field 'mAvatar'", ImageView.class);
        holder.mName = Utils.findRequiredViewAsType(source, R.id.item_film_detail_introduction_actor_name_tv, "field 'mName'", TextView.class);
        holder.mFollowed = Utils.findRequiredViewAsType(source, R.id.item_film_detail_introduction_actor_followed_tv, "field 'mFollowed'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.item_film_detail_introduction_actor_ll, "method 'onActorClick'");
        // The container is not stored on the holder, so this reference is the only way unbind can
        // later remove its listener.
        actorClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.onActorClick();
            }
        });
    }

    @Override
    public void unbind() {

        FilmDetailIntroductionActorAdapter.ViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling this first is what makes a repeated unbind fail with the exception above.
        this.holder = null;

        holder.mAvatar = null;
        holder.mName = null;
        holder.mFollowed = null;

        actorClickView.setOnClickListener(null);
        actorClickView = null;
    }
}
