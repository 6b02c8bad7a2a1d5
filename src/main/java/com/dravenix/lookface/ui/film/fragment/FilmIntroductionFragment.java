/*
 * Shows a film's introduction: a collapsible story, a horizontal actor list and a horizontal list
 * of related movies fetched by movie id, in a light or dark theme. Callers may push the movie id,
 * story text and actors before or after the views exist. Each push stores its value, and a bind
 * step checks its prerequisites and leaves its flag false when they are missing. initView binds
 * the views and builds the API objects and adapters, and initDatas reruns any step whose flag is
 * still false. onDestroy unbinds the views and cancels pending requests.
 */
package com.dravenix.lookface.ui.film.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MLogWriter;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.common.api.FollowApi;
import com.dravenix.lookface.ui.film.ThemeStyle;
import com.dravenix.lookface.ui.film.adapter.FilmDetailIntroductionActorAdapter;
import com.dravenix.lookface.ui.film.adapter.FilmDetailIntroductionFilmAdapter;
import com.dravenix.lookface.ui.film.api.FilmDetailApi;
import com.dravenix.lookface.ui.film.bean.ActorBean;
import com.dravenix.lookface.ui.film.bean.MovieBean;
import com.dravenix.lookface.ui.film.view.TextViewStory;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.lookface.view.scroll.BaseScrollable;

import java.util.List;

public class FilmIntroductionFragment extends BaseScrollable {

    @BindView(R.id.film_detail_introduction_root_view)
    ScrollView mRootView;

    @BindView(R.id.film_detail_introduction_textViewStory)
    TextViewStory mFilmStory;

    @BindView(R.id.film_detail_introduction_actor_recommend)
    RecyclerView mActorRecyclerView;

    @BindView(R.id.film_detail_introduction_related_movies)
    RecyclerView mFilmRecyclerView;

    @BindView(R.id.film_detail_introduction_actor_ll)
    View mActorView;

    @BindView(R.id.film_detail_introduction_film_ll)
    View mFilmView;

    @BindView(R.id.film_detail_introduction_actor_divide)
    View mActorDivide;

    @BindView(R.id.film_detail_introduction_film_divide)
    View mFilmDivide;

    @BindView(R.id.film_detail_introduction_actor_label)
    TextView mActorLabel;

    @BindView(R.id.film_detail_introduction_film_label)
    TextView mFilmLabel;

    private MLogWriter logger = new MLogWriter("FilmDetail");

    private FilmDetailIntroductionFilmAdapter filmAdapter;
    private FilmDetailIntroductionActorAdapter actorAdapter;
    /**
     * Stored even before the views exist; initView applies it once the context and views are
     * bound.
     */
    private ThemeStyle themeStyle = ThemeStyle.THEME_STYLE_LIGHT;
    private Context context;
    private Unbinder unbinder;
    private FilmDetailApi presenter;
    private FollowApi dataConfig;

    /**
     * Null until setActors is called; bindActors treats null as not ready, while showActors treats
     * an empty list as nothing to show.
     */
    private List<ActorBean> actors;

    private String movieId = "";
    private String storyText = "";

    private boolean storyBound = false;
    private boolean actorsBound = false;
    private boolean presenterReady = false;

    /**
     * 设置电影id
     */
    public void setMovieId(String movieId) {
        this.movieId = movieId;
        // presenterReady is true only after an earlier load went out, so the page state is set to
        // 0 and then 1 before the new request; loadFilms still sends nothing until the presenter
        // exists.
        if (presenterReady) {
            setPageState(0);
            setPageState(1);
        }
        loadFilms();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_film_detail_introduction;
    }

    @Override
    public View getScrollableView() {
        return mRootView;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        context = getContext();
        createPresenters();
        // Runs before setupRecyclerViews, so the adapters are still null here;
        // applyThemeToChildren skips them and setupRecyclerViews sets their theme itself.
        applyTheme();
        setupRecyclerViews();
    }

    private void createPresenters() {
        presenter = new FilmDetailApi();
        dataConfig = new FollowApi();
    }

    private void applyTheme() {
        if (ThemeStyle.THEME_STYLE_DARK == themeStyle) {
            applyDarkTheme();
        }else {
            applyLightTheme();
        }
    }

    private void applyThemeToChildren() {
        mFilmStory.setThemeStyle(themeStyle);
        if (actorAdapter != null) {
            actorAdapter.setTheme(themeStyle);
        }
        if (filmAdapter != null) {
            filmAdapter.setTheme(themeStyle);
        }
    }

    private void setupRecyclerViews() {
        LinearLayoutManager actorLinearLayoutManager = new LinearLayoutManager(context);
        LinearLayoutManager filmLinearLayoutManager = new LinearLayoutManager(context);
        actorLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filmLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Both adapters get the FollowApi built in createPresenters, so createPresenters must run
        // before this method.
        actorAdapter = new FilmDetailIntroductionActorAdapter(context, dataConfig);
        filmAdapter = new FilmDetailIntroductionFilmAdapter(context, dataConfig);
        actorAdapter.setTheme(themeStyle);
        filmAdapter.setTheme(themeStyle);

        mActorRecyclerView.setLayoutManager(actorLinearLayoutManager);
        mFilmRecyclerView.setLayoutManager(filmLinearLayoutManager);
        mActorRecyclerView.setAdapter(actorAdapter);
        mFilmRecyclerView.setAdapter(filmAdapter);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound view fields, so any later bindStory finds mFilmStory null and
        // leaves storyBound false.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.cancelRequests();
        }
    }

    @Override
    protected void initDatas() {
        // Retries steps whose inputs were missing at first. For example, setStoryText called
        // before initView leaves storyBound false, and this call then shows the stored text.
        if (!presenterReady) {
            loadFilms();
        }
        if (!actorsBound) {
            bindActors();
        }
        if (!storyBound) {
            bindStory();
        }
    }

    private void bindStory() {
        if (mFilmStory == null) {
            storyBound = false;
            return;
        }
        storyBound = true;
        mFilmStory.setStory(storyText);
    }

    private void bindActors() {
        if (actorAdapter == null || actors == null) {
            actorsBound = false;
            return;
        }
        actorsBound = true;
        showActors();
    }

    private void loadFilms() {
        // Before initView creates the presenter, a movie id is only stored; the request is sent
        // later from initDatas.
        if (presenter == null) {
            presenterReady = false;
            return;
        }
        presenterReady = true;
        requestFilms();
    }

    private void requestFilms() {
        presenter.getMovieInfo(movieId, new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object result, String showMsg) {
                MovieBean movieBean = (MovieBean) result;
                setPageState(0);
                logger.e("requestSimilarMovie相关电影 = " + movieBean);
                // A null bean, a null list or an empty list all hide the related-movies section
                // instead of showing an empty row.
                if (movieBean == null || movieBean.getMovies() == null || movieBean.getMovies().isEmpty()) {
                    setFilmsVisible(false);
                    return;
                }
                showFilmList(movieBean);
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                // On failure the showMsg text is toasted and the section hidden; the adapter keeps
                // whatever list it held before, just out of sight.
                setPageState(0);
                ToastUtils.showShortToast(showMsg);
                setFilmsVisible(false);
            }
        });
    }

    private void showFilmList(MovieBean movieBean) {
        setFilmsVisible(true);
        List<MovieBean.MoviesBean> movies = movieBean.getMovies();
        filmAdapter.setMovies(movies);
    }

    private void showActors() {
        // Hidden with GONE rather than INVISIBLE, so an empty or missing actor list takes up no
        // space.
        if (actorAdapter == null || actors == null || actors.isEmpty()) {
            setActorsVisible(false);
            return;
        }
        setActorsVisible(true);
        actorAdapter.setActors(actors);
    }

    private void setActorsVisible(boolean visible) {
        mActorView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setFilmsVisible(boolean visible) {
        mFilmView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setStoryText(String storyText) {
        // Stored first, so that if the story view is not yet bound the same text can be shown
        // later from initDatas.
        this.storyText = storyText;
        bindStory();
    }

    public void setActors(List<ActorBean> actors) {
        this.actors = actors;
        bindActors();
    }

    public void setThemeStyle(ThemeStyle themeStyle) {
        // Before initView the context is null, so applyTheme returns early and the stored style is
        // applied later by initView.
        this.themeStyle = themeStyle;
        applyTheme();
    }

    private void applyLightTheme() {
        // context is set in initView; until then the bound views may not exist, so nothing is
        // styled.
        if (context == null) {
            return;
        }
        mRootView.setBackgroundResource(R.color.white);
        mActorLabel.setTextColor(context.getResources().getColor(R.color.color_39332f));
        mFilmLabel.setTextColor(context.getResources().getColor(R.color.color_39332f));

        mActorDivide.setBackgroundResource(R.color.color_E5E5E5);
        mFilmDivide.setBackgroundResource(R.color.color_E5E5E5);
        // Passes the style to the story view and to whichever adapters already exist.
        applyThemeToChildren();
    }

    private void applyDarkTheme() {
        if (context == null) {
            return;
        }

        mRootView.setBackgroundResource(R.color.color_161514);
        mActorLabel.setTextColor(context.getResources().getColor(R.color.white));
        mFilmLabel.setTextColor(context.getResources().getColor(R.color.white));

        mActorDivide.setBackgroundResource(R.color.color_2d2c2b);
        mFilmDivide.setBackgroundResource(R.color.color_2d2c2b);
        applyThemeToChildren();
    }
}
