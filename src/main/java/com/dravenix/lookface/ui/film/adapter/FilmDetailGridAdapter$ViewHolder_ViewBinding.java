/*
 * Binds a grid item's icon, player and tools image views into a FilmDetailGridAdapter.ViewHolder
 * and sends taps on the icon to the holder's onIconClick through ButterKnife's debouncing
 * listener. unbind is meant to run once: it nulls the holder's view fields and detaches the click
 * listener, and a second call throws.
 */
package com.dravenix.lookface.ui.film.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class FilmDetailGridAdapter$ViewHolder_ViewBinding implements Unbinder {

    private FilmDetailGridAdapter.ViewHolder holder;
    private View mIconVIew;

    public FilmDetailGridAdapter$ViewHolder_ViewBinding(FilmDetailGridAdapter.ViewHolder holder, View source) {

        this.holder = holder;
        View mIcon = Utils.findRequiredView(source, R.id.item_feed_icon, "field 'mIcon' and method 'onIconClick'");
        holder.mIcon = Utils.castView(mIcon, R.id.item_feed_icon, "field 'mIcon'", ImageView.class);
        // Kept separately because unbind nulls holder.mIcon before it needs this view to remove
        // the click listener.
        mIconVIew = mIcon;
        mIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.onIconClick();
            }
        });

        holder.mPlayer = Utils.findRequiredViewAsType(source, R.id.item_feed_player, "field 'mPlayer'", ImageView.class);
        holder.mTools = Utils.findRequiredViewAsType(source, R.id.item_feed_tools, "field 'mTools'", ImageView.class);
    }

    @Override
    public void unbind() {

        FilmDetailGridAdapter.ViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first makes any later unbind hit the exception above.
        this.holder = null;

        holder.mIcon = null;
        holder.mPlayer = null;
        holder.mTools = null;

        mIconVIew.setOnClickListener(null);
        mIconVIew = null;
    }
}
