/*
 * Looks up every view of a FilmResultViewHolder row by id inside the given source view and stores
 * it in the holder's package-level fields, under the ButterKnife Unbinder contract. The
 * constructor does all binding at once, and unbind later drops those references and the link to
 * the holder. Unbind can run only once per binding object; a second call throws.
 */
package com.dravenix.lookface.ui.home.publish.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.view.RoundImageView;

public class SearchMovieAdapter$FilmResultViewHolder_ViewBinding implements Unbinder
{
    private SearchMovieAdapter.FilmResultViewHolder target;

    public SearchMovieAdapter$FilmResultViewHolder_ViewBinding(SearchMovieAdapter.FilmResultViewHolder target, View source)
    {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent from the source view or the view is
        // not of the requested class, and the quoted field name goes into that error message.
        target.mPosterIv = Utils.findRequiredViewAsType(source, R.id.item_search_film_poster_iv, "field 'mPosterIv'", RoundImageView.class);
        target.mFilmNameCnTv = Utils.findRequiredViewAsType(source, R.id.item_search_film_nameCn_tv, "field 'mFilmNameCnTv'", TextView.class);
        target.mFilmNameEnTv = Utils.findRequiredViewAsType(source, R.id.item_search_film_nameEn_tv, "field 'mFilmNameEnTv'", TextView.class);
        target.mFilmTypeTv = Utils.findRequiredViewAsType(source, R.id.item_search_film_type_tv, "field 'mFilmTypeTv'", TextView.class);
        target.mHotPlayingTv = Utils.findRequiredViewAsType(source, R.id.item_search_film_hot_play_tv, "field 'mHotPlayingTv'", TextView.class);
        target.mFilmRecommendView = Utils.findRequiredView(source, R.id.item_search_film_recommend_ll, "field 'mFilmRecommendView'");
    }

    @Override
    public void unbind()
    {
        SearchMovieAdapter.FilmResultViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes the null check above reject any later unbind call.
        this.target = null;

        target.mPosterIv = null;
        target.mFilmNameCnTv = null;
        target.mFilmNameEnTv = null;
        target.mFilmTypeTv = null;
        target.mHotPlayingTv = null;
        target.mFilmRecommendView = null;
    }
}
