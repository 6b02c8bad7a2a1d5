/*
 * Shows a three-column grid of people fetched for the movie ids carried by the launching Intent
 * and lets the user follow or unfollow each one; Next only reports the click and closes the
 * screen. movieIdList is read from the Intent, loadPersons requests the list through
 * initPersonRepository, and showContent switches between the grid and an error view that reloads
 * when clicked. A follow tap flips isSelect at once and picks the request by the item's type,
 * wrapping the matching listener in revertOnFailure so a failed call flips it back. initListeners
 * and loadPersons depend on initViews having created the adapter and the API objects first.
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
import com.dravenix.lookface.ui.common.api.FollowApi;
import com.dravenix.lookface.ui.user.UserApi;
import com.dravenix.lookface.ui.user.adapter.RegInitPersonAdapter;
import com.dravenix.lookface.ui.user.bean.UserInitPersonBean;
import com.dravenix.lookface.ui.user.bean.UserInitPersonListBean;

import java.util.List;

/**
 * description：注册，初始化明星图标
 */
public class RegInitPersonActivity extends BaseLookFaceActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Intent extra key shared by start, which writes it, and initBundleExtra, which reads it back.
     */
    private static final String INTENT_MOVIE_ID_LIST = "movie_id_list";

    /**
     * Comma-joined movie ids from the previous screen, sent unchanged to getInitFollowPersons; it
     * may be empty when no movie was selected there.
     */
    private String movieIdList;

    @BindView(R.id.act_reg_init_person_list_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.act_reg_init_person_next_tv)
    TextView mNextBtnTv;
    @BindView(R.id.layout_reg_init_error_ll)
    View mErrorLayout;

    private Unbinder unbinder;
    private RegInitPersonAdapter personAdapter;
    private UserApi initPersonRepository;
    /**
     * Sends follow requests for type 2 items; type 1 items go through initPersonRepository
     * instead.
     */
    private FollowApi personFollowManager;
    private NetworkManager.NetworkListener<MBaseBean> movieFollowListener;
    private NetworkManager.NetworkListener<String> personFollowListener;

    /**
     * A Context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK is
     * added in that case.
     */
    public static void start(Context context, String movieIdList) {
        Intent intent = new Intent(context, RegInitPersonActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(INTENT_MOVIE_ID_LIST, movieIdList);
        context.startActivity(intent);
    }

    //读取Intent传入的电影id列表
    @Override
    protected void initBundleExtra(Bundle savedInstanceState) {
        super.initBundleExtra(savedInstanceState);
        movieIdList = getIntent().getStringExtra(INTENT_MOVIE_ID_LIST);
    }

    //返回id布局文件
    @Override
    protected int getLayoutId() {
        // pageGroup is set here, on the base class's call for the layout, so it is already in
        // place when onClick reports the Next click.
        pageGroup="initializePerson";
        return R.layout.act_reg_init_person;
    }

    //用于初始化Views、Adapter、资源
    @Override
    protected void initViews() {
        super.initViews();
        setTitleShow(false);
        // Binding must happen before the lines below, which use mRecyclerView.
        unbinder = ButterKnife.bind(this);
        initPersonRepository = new UserApi();
        personFollowManager = new FollowApi();

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        // Starts with no data; loadPersons fills it later with addData.
        personAdapter = new RegInitPersonAdapter(null);
        mRecyclerView.setAdapter(personAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    //给对应的控件设置监听
    @Override
    protected void initListeners() {
        super.initListeners();
        personAdapter.setOnItemChildClickListener(this);
        // Two listeners are needed because the two follow calls deliver different result types.
        // These callbacks are empty; a failed request's toggle is undone per tap in onItemChildClick.
        movieFollowListener = new NetworkManager.NetworkListener<MBaseBean>() {

            @Override
            public void onSuccess(MBaseBean result, String showMsg) {

            }

            @Override
            public void onFailure(NetworkException exception, String showMsg) {
            }

        };
        personFollowListener = new NetworkManager.NetworkListener<String>() {

            @Override
            public void onSuccess(String result, String showMsg) {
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
            case R.id.item_reg_init_person_follow_rl:
                List<UserInitPersonBean> personList = personAdapter.getData();
                // Guards against an empty list and a negative position before the item is read.
                if (!CollectionUtils.isEmpty(personList) && position <= personList.size() && position >= 0) {
                    final UserInitPersonBean movieBean = personList.get(position);
                    // Flips the stored state first, so follow is the state this tap asked for and
                    // the one that revertOnFailure may undo.
                    movieBean.isSelect = !movieBean.isSelect;
                    final boolean follow = movieBean.isSelect;
                    //更新Adapter中的数据集对象
                    personAdapter.setData(position, movieBean);
                    // Type 1 items are sent through followTwitterById with the second argument 2,
                    // type 2 items through FollowApi.followUser; any other type changes only on
                    // screen and sends no request.
                    if(movieBean.type == 1){
                        initPersonRepository.followTwitterById(movieBean.isSelect, 2, movieBean.personId, revertOnFailure(movieFollowListener, movieBean, follow));
                    }
                    else if(movieBean.type == 2){
                        // Each tap builds a new wrapper around the shared listener, so a failure
                        // reverts only the item that this tap changed.
                        this.personFollowManager.followUser(movieBean.isSelect, movieBean.personId, revertOnFailure(personFollowListener, movieBean, follow));
                    }
                }
                break;
        }
    }

    //响应控件的点击事件
    @Override
    @OnClick({R.id.layout_reg_init_error_ll, R.id.act_reg_init_person_next_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            //请求数据失败时点击刷新
            case R.id.layout_reg_init_error_ll:
                this.loadPersons();
                break;

            //点击下一步
            case R.id.act_reg_init_person_next_tv:
                // Reports the Next click and closes the screen; unlike the earlier steps, nothing
                // is passed on.
                StatisticPageBean pageBean = StatisticDataBuild.assemble(pageName, pageGroup, "Next", "", "click", "", "", "", null);
                StatisticManager.getInstance().report(pageBean);

                finish();
                break;
        }
    }

    //进行网络数据获取
    @Override
    protected void initDatas() {
        // Initial load; the error view calls loadPersons again for a retry.
        this.loadPersons();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy before initViews assigned these fields; both API objects
        // are cancelled, as either may have requests pending.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (initPersonRepository != null) {
            initPersonRepository.cancelRequests();
        }
        if (personFollowManager != null) {
            personFollowManager.cancelRequests();
        }
    }

    /**
     * 根据电影列表获取明星列表
     */
    private void loadPersons() {
        // The loading indicator is hidden in both callbacks, whether the request succeeds or
        // fails.
        showLoading();
        this.initPersonRepository.getInitFollowPersons(movieIdList, new NetworkManager.NetworkListener<UserInitPersonListBean>() {

            @Override
            public void onSuccess(UserInitPersonListBean result, String showMsg) {
                hideLoading();
                // A null result or an empty list is treated like a failure and shows the error
                // view, from which the user can retry.
                if (result == null || CollectionUtils.isEmpty(result.list)) {
                    showContent(false);
                } else {
                    showContent(true);
                    // addData appends to whatever the adapter already holds instead of replacing
                    // it.
                    personAdapter.addData(result.list);
                    personAdapter.notifyDataSetChanged();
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
     * Hands the answer on to listener; a failure first undoes the tap's toggle if the row still
     * shows it.
     */
    private <T> NetworkManager.NetworkListener<T> revertOnFailure(final NetworkManager.NetworkListener<T> listener, final UserInitPersonBean bean, final boolean follow) {
        // Generic in T so the same wrapper serves both the MBaseBean and the String listener.
        return new NetworkManager.NetworkListener<T>() {

            @Override
            public void onSuccess(T result, String showMsg) {
                listener.onSuccess(result, showMsg);
            }

            @Override
            public void onFailure(NetworkException<T> exception, String showMsg) {
                // Looks the item up again because its position may have changed while the request
                // was pending.
                int position = personAdapter.getData().indexOf(bean);
                // If the user tapped again meanwhile, isSelect no longer equals follow and the
                // newer state is kept: a tap that set true and then failed resets it to false only
                // if it is still true.
                if (position >= 0 && bean.isSelect == follow) {
                    bean.isSelect = !follow;
                    personAdapter.setData(position, bean);
                }
                // The wrapped listener is told about the failure after any revert has been done.
                listener.onFailure(exception, showMsg);
            }
        };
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
