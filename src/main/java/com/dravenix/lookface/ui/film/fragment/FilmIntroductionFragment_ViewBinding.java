/*
 * Connects a FilmIntroductionFragment to its layout. The constructor looks up each view by id in
 * the given root and stores it in the matching fragment field, and unbind clears those fields
 * again. A lookup fails with an exception naming the field if a view is missing or has the wrong
 * type.
 */
package com.dravenix.lookface.ui.film.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.film.view.TextViewStory;

public class FilmIntroductionFragment_ViewBinding implements Unbinder {
  private FilmIntroductionFragment target;

  public FilmIntroductionFragment_ViewBinding(FilmIntroductionFragment target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.film_detail_introduction_root_view, "field 'mRootView'", ScrollView.class);
    target.mFilmStory = Utils.findRequiredViewAsType(source, R.id.film_detail_introduction_textViewStory, "field 'mFilmStory'", TextViewStory.class);
    target.mActorView = Utils.findRequiredView(source, R.id.film_detail_introduction_actor_ll, "field 'mActorView'");
    target.mFilmView = Utils.findRequiredView(source, R.id.film_detail_introduction_film_ll, "field 'mFilmView'");
    target.mActorDivide = Utils.findRequiredView(source, R.id.film_detail_introduction_actor_divide, "field 'mActorDivide'");
    target.mFilmDivide = Utils.findRequiredView(source, R.id.film_detail_introduction_film_divide, "field 'mFilmDivide'");
    target.mActorLabel = Utils.findRequiredViewAsType(source, R.id.film_detail_introduction_actor_label, "field 'mActorLabel'", TextView.class);
    target.mFilmLabel = Utils.findRequiredViewAsType(source, R.id.film_detail_introduction_film_label, "field 'mFilmLabel'", TextView.class);
    target.mActorRecyclerView = Utils.findRequiredViewAsType(source, R.id.film_detail_introduction_actor_recommend, "field 'mActorRecyclerView'", RecyclerView.class);
    target.mFilmRecyclerView = Utils.findRequiredViewAsType(source, R.id.film_detail_introduction_related_movies, "field 'mFilmRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FilmIntroductionFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound view field in the fragment is null until a new binding is made.
    target.mRootView = null;
    target.mFilmStory = null;
    target.mActorView = null;
    target.mFilmView = null;
    target.mActorDivide = null;
    target.mFilmDivide = null;
    target.mActorLabel = null;
    target.mFilmLabel = null;
    target.mActorRecyclerView = null;
    target.mFilmRecyclerView = null;
  }
}
