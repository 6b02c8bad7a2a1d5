/*
 * Base fragment for film review pages that reads the movie id, name, page index and rate from its
 * arguments and fills the toolbar title. It keeps a recommend / not-recommend choice in static
 * state shared by all instances, and that choice is reset whenever a different movie id arrives.
 * Taps on the two choice views go through onTopClick into setRecommendState, which keeps at most
 * one of them selected. Each instance re-applies the shared choice in onResume.
 */
package com.dravenix.lookface.ui.film;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceFragment;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

public abstract class BaseFilmReviewFragment extends BaseLookFaceFragment {


    @BindView(R.id.toolbar_left_iv)
    ImageView mLeftIv;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.toolbar_right_text_tv)
    TextView mRightTextTv;
    @BindView(R.id.act_film_review_recommend_tv)
    TextView mFilmReviewRecommendTv;
    @BindView(R.id.act_film_review_unrecommend_tv)
    TextView mFilmReviewUnrecommendTv;


    // 推荐星级 -1：未选择 1：推荐  0：不推荐
    protected static int recommendState = -1;
    // recommendState 所属的影片
    private static long recommendMovieId = -1;

    /**
     * Defaults to an empty string when the argument is absent.
     */
    protected String recommendRate = "";
    protected long movieId;
    protected String movieName;

    private int fragmentIndex;                           // 当前vp的第几个界面
    protected PageNavigationView pageNavigation;
    protected TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        Bundle bundle = getArguments();
        // Requires arguments to be set; a missing "movie_id" key reads as 0.
        movieId = bundle.getLong("movie_id");
        // The choice is static, so it survives across pages of the same movie but is cleared to -1
        // when another movie's page initializes.
        if (movieId != recommendMovieId) {
            recommendState = -1;
            recommendMovieId = movieId;
        }
        fragmentIndex = bundle.getInt("fragment_index");
        recommendRate = bundle.getString("film_recommend_rate", "");
        movieName = bundle.getString("movie_name", "");
        mTitleTv.setText(movieName);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.act_film_review_recommend_tv, R.id.act_film_review_unrecommend_tv})
    public void onTopClick(View v) {
        // The hook runs before the state changes, so subclasses can clear their own selections
        // first.
        onSelectionReset();
        switch (v.getId()) {
            //推荐
            case R.id.act_film_review_recommend_tv:
                setRecommendState(1, true);
                break;
            //不推荐
            case R.id.act_film_review_unrecommend_tv:
                setRecommendState(0, true);
                break;
            default:
                break;
        }
    }

    protected void onSelectionReset() {
        // 子类按需重写
    }

    /**
     * @param state 推荐状态
     */
    protected void setRecommendState(int state, boolean isSecondTap) {

        // Both views are cleared first so that at most one is ever selected. Any state other than
        // 0 or 1 leaves both cleared.
        mFilmReviewUnrecommendTv.setSelected(false);
        mFilmReviewRecommendTv.setSelected(false);

        // 跟之前一样
        if (recommendState == state && isSecondTap) {
            // Tapping the already active choice unselects it, e.g. recommendState 1 plus a tap on
            // recommend gives -1 with both views cleared.
            recommendState = -1;
        } else {
            recommendState = state;
            if (state == 1) {
                mFilmReviewRecommendTv.setSelected(true);

            } else if (state == 0) {
                mFilmReviewUnrecommendTv.setSelected(true);
            }
        }
    }

    public void updateState(int recommendState) {
        // Passing false makes this apply the state without toggling, even when it equals the
        // current one.
        this.setRecommendState(recommendState, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the shared state, which another instance may have changed while this one was
        // not visible.
        this.updateState(recommendState);
    }

    /**
     * These references are only stored here, for subclasses to use.
     */
    public void setBottomViews(PageNavigationView pageNavigation, TextView titleView) {
        this.pageNavigation = pageNavigation;
        this.titleView = titleView;
    }

    protected void openLoginPage(){
        // Delegates to FilmReviewDialogs.showDiscardDialog with the host activity.
        FilmReviewDialogs.showDiscardDialog(getActivity());
    }

}
