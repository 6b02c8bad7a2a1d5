/*
 * Shows a three-column grid of movies fetched for the tag names carried by the launching Intent,
 * lets the user follow or unfollow each one, and on Next passes the selected movie ids on.
 * tagNameList is read from the Intent, loadMovies requests the list through initMovieRepository,
 * and showContent switches between the grid and an error view that reloads when clicked. Each
 * follow tap flips the item's isSelect at once and sends a request whose failure flips it back.
 * initListeners and loadMovies use movieAdapter and initMovieRepository, so they depend on
 * initViews having created them first.
 */
package com.dravenix.lookface.ui.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.user.UserApi;
import com.dravenix.lookface.ui.user.adapter.RegInitMovieAdapter;
import com.dravenix.lookface.ui.user.bean.UserInitMovieBean;
import com.dravenix.lookface.ui.user.bean.UserInitMovieListBean;

import java.util.List;

/**
 * description：注册，初始化电影图标
 */
public class RegInitMovieActivity extends BaseLookFaceActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Intent extra key shared by start, which writes it, and initBundleExtra, which reads it back.
     */
    private static final String INTENT_TAG_NAME_LIST = "tag_name_list";

    /**
     * Comma-joined tag names from the previous screen, sent unchanged as the query for
     * getInitFollowMovies; null when the extra is missing.
     */
    private String tagNameList;

    @BindView(R.id.act_reg_init_movie_list_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.act_reg_init_movie_next_tv)
    TextView mNextBtnTv;
    @BindView(R.id.layout_reg_init_error_ll)
    View mErrorLayout;

    private Unbinder unbinder;
    private RegInitMovieAdapter movieAdapter;
    /**
     * Created in initViews and used both to load the list and to send follow requests, so
     * onDestroy can cancel both through this one object.
     */
    private UserApi initMovieRepository;
    /**
     * Built in initListeners, but the follow requests in onItemChildClick each get their own
     * listener instead of this one.
     */
    private NetworkManager.NetworkListener followListener;

    /**
     * A Context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK is
     * added in that case.
     */
    public static void start(Context context, String tagNameList) {
        Intent intent = new Intent(context, RegInitMovieActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(INTENT_TAG_NAME_LIST, tagNameList);
        context.startActivity(intent);
    }

    //读取Intent传入的标签名列表
    @Override
    protected void initBundleExtra(Bundle savedInstanceState) {
        super.initBundleExtra(savedInstanceState);
        tagNameList = getIntent().getStringExtra(INTENT_TAG_NAME_LIST);
    }

    //返回id布局文件
    @Override
    protected int getLayoutId() {
        // pageGroup is set here, on the base class's call for the layout, so it is already in
        // place when onClick reports the Next click.
        pageGroup="initializeMovie";
        return R.layout.act_reg_init_movie;
    }

    //用于初始化Views、Adapter、资源
    @Override
    protected void initViews() {
        super.initViews();
        setTitleShow(false);
        // Binding must happen before the lines below, which use mRecyclerView.
        unbinder = ButterKnife.bind(this);
        this.initMovieRepository = new UserApi();

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        // Starts with no data; loadMovies fills it later with addData.
        movieAdapter = new RegInitMovieAdapter(null);
        mRecyclerView.setAdapter(movieAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    //给对应的控件设置监听
    @Override
    protected void initListeners() {
        super.initListeners();

        movieAdapter.setOnItemChildClickListener(this);
        // Follow toggles pass their own listener from onItemChildClick, so a failed request can
        // restore the item's previous state.
        followListener = new NetworkManager.NetworkListener<MBaseBean>() {

            @Override
            public void onSuccess(MBaseBean result, String showMsg) {

            }

            @Override
            public void onFailure(NetworkException exception, String showMsg) {
            }
        };
    }

    /**
     * Handles taps on a row's follow area: the tapped item's state changes right away and the
     * server is told afterwards.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.item_reg_init_movie_follow_rl:
                List<UserInitMovieBean> movieList = movieAdapter.getData();
                // Guards against an empty list and a negative position before the item is read.
                if (!CollectionUtils.isEmpty(movieList) && position <= movieList.size() && position >= 0) {
                    final UserInitMovieBean movieBean = movieList.get(position);
                    // Flips the stored state first, so follow is the state this tap asked for: an
                    // unselected movie yields follow true and a follow request.
                    movieBean.isSelect = !movieBean.isSelect;
                    final boolean follow = movieBean.isSelect;
                    //更新Adapter中的数据集对象
                    movieAdapter.setData(position, movieBean);
                    // Remembers this tap's movieBean and follow value, so a failure is undone only
                    // for this item.
                    NetworkManager.NetworkListener itemFollowListener = new NetworkManager.NetworkListener<MBaseBean>() {

                        @Override
                        public void onSuccess(MBaseBean result, String showMsg) {

                        }

                        @Override
                        public void onFailure(NetworkException exception, String showMsg) {
                            // Looks the item up again because its position may have changed while
                            // the request was pending.
                            int index = movieAdapter.getData().indexOf(movieBean);
                            // Reverts only if the row still shows this tap's state; if the user
                            // tapped again meanwhile, the newer state is left as it is.
                            if (movieBean.isSelect == follow && index >= 0) {
                                movieBean.isSelect = !follow;
                                movieAdapter.setData(index, movieBean);
                            }
                        }
                    };
                    // Sends the new follow state with the movie id; the second argument is passed
                    // unchanged.
                    initMovieRepository.followTwitterById(follow, 1, movieBean.movieId, itemFollowListener);
                }
                break;
        }
    }


    //响应控件的点击事件
    @Override
    @OnClick({R.id.layout_reg_init_error_ll, R.id.act_reg_init_movie_next_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            //请求数据失败时点击刷新
            case R.id.layout_reg_init_error_ll:
                this.loadMovies();
                break;

            //点击下一步
            case R.id.act_reg_init_movie_next_tv:
                // Reports the Next click with this page's name and group before leaving the
                // screen.
                StatisticPageBean pageBean = StatisticDataBuild.assemble(pageName, pageGroup, "Next", "", "click", "", "", "", null);
                StatisticManager.getInstance().report(pageBean);

                // Stays empty when nothing is selected, and the next screen is still opened with
                // it.
                String movieIdList = "";
                if(movieAdapter != null && !CollectionUtils.isEmpty(movieAdapter.getData())){
                    // 遍历所有选中的电影id
                    List<UserInitMovieBean> movieList = movieAdapter.getData();
                    StringBuilder idList = new StringBuilder();
                    for(int i = 0, size = movieList.size(); i < size; i++){
                        UserInitMovieBean movieBean = movieList.get(i);
                        // Only selected movies with a positive id go into the list.
                        if(movieBean.isSelect){
                            int id = movieBean.movieId;
                            if(id > 0){
                                idList.append(id).append(",");
                            }
                        }
                    }
                    // Drops the trailing comma: selected ids 12, 0 and 34 build "12,34," and give
                    // "12,34".
                    if(idList.length() > 0){
                        movieIdList = idList.substring(0, idList.length() - 1).toString();
                    }
                }
                // The ids go to ActivityNavigator.openRegInitPerson, and finish removes this
                // screen so Back does not return to it.
                ActivityNavigator.openRegInitPerson(RegInitMovieActivity.this, movieIdList);
                finish();
                break;
        }
    }

    //进行网络数据获取
    @Override
    protected void initDatas() {
        // Initial load; the error view calls loadMovies again for a retry.
        this.loadMovies();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy before initViews assigned these fields; after unbind the
        // bound view fields are null.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (initMovieRepository != null) {
            initMovieRepository.cancelRequests();
        }
    }

    /**
     * 根据标签获取电影列表
     */
    private void loadMovies() {
        // The loading indicator is hidden in both callbacks, whether the request succeeds or
        // fails.
        showLoading();
        this.initMovieRepository.getInitFollowMovies(tagNameList, new NetworkManager.NetworkListener<UserInitMovieListBean>() {

            @Override
            public void onSuccess(UserInitMovieListBean result, String showMsg) {
                hideLoading();
                // A null result or an empty list is treated like a failure and shows the error
                // view, from which the user can retry.
                if (result == null || CollectionUtils.isEmpty(result.list)) {
                    showContent(false);
                } else {
                    showContent(true);
                    // addData appends to whatever the adapter already holds instead of replacing
                    // it.
                    movieAdapter.addData(result.list);
                    movieAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(NetworkException exception, String showMsg) {
                hideLoading();
                showContent(false);
            }
        });
    }

    /**
     * Exactly one of the error view and the grid is visible: true shows the grid, false shows the
     * error view.
     */
    private void showContent(boolean isSuccess) {
        mErrorLayout.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
        mRecyclerView.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
    }
}
