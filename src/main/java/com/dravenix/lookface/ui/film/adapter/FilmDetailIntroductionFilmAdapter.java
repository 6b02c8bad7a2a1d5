/*
 * Lists films related to the current one, each row showing a 2:3 cover, a name, a follower count
 * and a follow toggle. setMovies and setTheme replace the data or the colour scheme and rebind
 * every row, and each bind applies the theme before it fills the row. Tapping a row opens that
 * film's detail page. Tapping the follow icon flips the film's follow state at once and sends it
 * through the FollowApi given to the constructor, undoing the change if the request fails. That
 * toggle changes the MoviesBean objects in the list in place.
 */
package com.dravenix.lookface.ui.film.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.tools.ScreenUtils;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.common.api.FollowApi;
import com.dravenix.lookface.ui.film.ThemeStyle;
import com.dravenix.lookface.ui.film.bean.MovieBean;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FilmDetailIntroductionFilmAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;

    private ThemeStyle theme = ThemeStyle.THEME_STYLE_LIGHT;

    private List<MovieBean.MoviesBean> movies = new ArrayList<>();

    /**
     * Shared with every holder and called from toggleFollow. A null callback would throw when a
     * logged-in user taps follow.
     */
    private FollowApi callback;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindItemViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createItemViewHolder(parent, viewType);
    }

    public FilmDetailIntroductionFilmAdapter(Context context, FollowApi callback) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        this.callback = callback;
    }

    public void setMovies(List<MovieBean.MoviesBean> movies) {
        this.movies = movies;

        notifyDataSetChanged();
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(inflater.inflate(R.layout.item_film_detail_introduction_film, null), context, callback);
    }

    public void bindItemViewHolder(ViewHolder viewHolder, int position) {

        if (movies == null || position < 0 || position >= movies.size()) {
            return;
        }

        // Theme comes first: the theme methods swap the follow icon's drawable, and bind then sets
        // its selected state from the movie.
        viewHolder.setTheme(theme);

        viewHolder.bind(movies.get(position), position);
    }

    @Override
    public int getItemCount() {

        return movies != null ? movies.size() : 0;
    }

    public void setTheme(ThemeStyle theme) {
        this.theme = theme;

        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private int coverWidth;
        private int coverHeight;

        private Context context;

        private MovieBean.MoviesBean movie;

        private ThemeStyle theme;

        private FollowApi callback;

        @BindView(R.id.item_film_detail_introduction_film_cover_iv)
        ImageView mCover;

        @BindView(R.id.item_film_detail_introduction_film_name_tv)
        TextView mName;

        @BindView(R.id.item_film_detail_introduction_film_followed_tv)
        TextView mFollowed;

        @BindView(R.id.item_film_detail_introduction_film_follow_iv)
        ImageView mFollow;

        public ViewHolder(View itemView, Context context, FollowApi callback) {
            super(itemView);
            this.context = context;
            this.callback = callback;

            ButterKnife.bind(this, itemView);

            // 80 by 120dp in pixels, matching the 2:3 ratio requested from the image loader.
            this.coverWidth = ScreenUtils.dip2px(this.context, 80.0F);
            this.coverHeight = ScreenUtils.dip2px(this.context, 120.0F);
        }

        void bind(MovieBean.MoviesBean movie, int position) {

            this.movie = movie;

            ImageHelper.with(context, ImageProxyUrl.SizeType.RATIO_2_3, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .override(coverWidth, coverHeight)
                    .placeholder(R.drawable.default_image_400x600)
                    .view(mCover)
                    .load(movie.getImg())
                    .showload();

            mName.setText(movie.getName());
            mFollowed.setText(formatFollowCount(movie.getFollowCount(), movie.getFollowCountDesc()));
            // Set on every bind so a recycled row never keeps the previous film's follow state.
            mFollow.setSelected(movie.isFollowStatus());
        }

        @OnClick(R.id.item_film_detail_introduction_film_ll)
        void onFilmClick() {
            ActivityNavigator.openFilmDetail(context, String.valueOf(movie.getMovieId()));
        }

        @OnClick(R.id.item_film_detail_introduction_film_follow_iv)
        void onFollowClick() {
            toggleFollow(mFollow, movie);
        }

        public void setTheme(ThemeStyle theme) {

            this.theme = theme;

            applyTheme();
        }

        private void applyTheme() {

            if (theme == ThemeStyle.THEME_STYLE_DARK) {
                applyDarkTheme();
            } else {
                applyLightTheme();
            }
        }

        private void applyDarkTheme() {

            mName.setTextColor(context.getResources().getColor(R.color.white));
            mFollowed.setTextColor(context.getResources().getColor(R.color.color_b0adac));
            mFollow.setImageResource(R.drawable.selector_common_follow_dark);
        }

        private void applyLightTheme() {

            mName.setTextColor(context.getResources().getColor(R.color.color_47403b));
            mFollowed.setTextColor(context.getResources().getColor(R.color.color_777777));
            mFollow.setImageResource(R.drawable.selector_common_follow_light);
        }

        private String formatFollowCount(long followCount, String followCountDesc) {

            // The text comes from followCountDesc. An empty or null description gives an empty
            // line; otherwise the description is formatted through film_followed_count.
            return TextUtils.isEmpty(followCountDesc) ? "" : context.getString(R.string.film_followed_count, followCountDesc);
        }

        private void toggleFollow(View follow, MovieBean.MoviesBean movie) {

            // Logged-out users are sent to login, and nothing changes locally or on the server.
            if (!UserSession.isLoggedIn()) {
                ActivityNavigator.openLogin(context);
                return;
            }

            // update the state optimistically and roll it back if the request fails
            follow.setSelected(!movie.isFollowStatus());

            movie.setFollowStatus(!movie.isFollowStatus());

            // Sends the new state with type 1 and this film's id. Worked through: a film not yet
            // followed becomes selected and true here, and if the request fails both are flipped
            // back to false.
            callback.followByType(movie.isFollowStatus(), 1, movie.getMovieId(), new NetworkManager.NetworkListener<String>() {
                @Override
                public void onSuccess(String result, String showMsg) {

                    ToastUtils.showShortToast(showMsg);
                }

                @Override
                public void onFailure(NetworkException e, String showMsg) {

                    // The holder may have been rebound to another film while the request ran. The
                    // icon is reset only if it still shows this film, but the model below is
                    // always rolled back.
                    if (ViewHolder.this.movie == movie) {
                        follow.setSelected(!movie.isFollowStatus());
                    }

                    movie.setFollowStatus(!movie.isFollowStatus());

                    ToastUtils.showShortToast(showMsg);
                }
            });
        }
    }
}
