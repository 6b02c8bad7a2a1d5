/*
 * Finds the four views of the film review screen by id in the source view and stores them in the
 * activity's fields, and unbind clears them again. Each lookup throws if its id is missing or the
 * view has a different class.
 */
package com.dravenix.lookface.ui.film;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

public class FilmReviewActivity_ViewBinding implements Unbinder {
  private FilmReviewActivity target;

  public FilmReviewActivity_ViewBinding(FilmReviewActivity target, View source) {
    this.target = target;

    target.mFilmReviewContainerFl = Utils.findRequiredViewAsType(source, R.id.act_film_review_container_fl, "field 'mFilmReviewContainerFl'", FrameLayout.class);
    target.mNavigation = Utils.findRequiredViewAsType(source, R.id.act_film_review_nv, "field 'mNavigation'", PageNavigationView.class);
    target.mDeleteTv = Utils.findRequiredViewAsType(source, R.id.act_film_delete_tv, "field 'mDeleteTv'", TextView.class);
    target.mBottomRootFl = Utils.findRequiredViewAsType(source, R.id.act_film_review_bottom_root_fl, "field 'mBottomRootFl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FilmReviewActivity target = this.target;
    // A second unbind throws instead of passing silently; the target reference is cleared first so
    // that this check works.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilmReviewContainerFl = null;
    target.mNavigation = null;
    target.mDeleteTv = null;
    target.mBottomRootFl = null;
  }
}
