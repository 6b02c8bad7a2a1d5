/*
 * Shows a fixed three-column grid of related entries fetched in one request, with no paging or
 * pull to refresh. initView binds the views and builds the grid, and initListener creates
 * networkListener. onLazyLoad then runs the request once through loadData, which passes
 * networkListener, so the request needs initListener to have run first. The listener fills the
 * adapter on a non-empty result and otherwise switches the page state, and onErrorViewClick
 * repeats the same request.
 */
package com.dravenix.lookface.ui.actor.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.luck.picture.lib.tools.ScreenUtils;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.recyclerview.decoration.GridOffsetsItemDecoration;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.actor.adapter.ActorCharacterAdapter;
import com.dravenix.lookface.ui.actor.api.ActorApi;
import com.dravenix.lookface.ui.actor.bean.ActorRelatedBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ActorCharacterFragment extends ActorBaseFragment {

    private ActorCharacterAdapter adapter;

    private NetworkManager.NetworkListener<ActorRelatedBean> networkListener;

    @BindView(R.id.fragment_actor_character_list_recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.fragment_actor_character_refresh_srl)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Cleared by the first onLazyLoad, so later lazy loads do nothing; onErrorViewClick is then
     * the only path to another request.
     */
    private boolean needsLoad = true;
    private Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_actordetail_character;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        setupRecyclerView();

    }

    private void setupRecyclerView() {
        // Refresh and load-more are both off because the whole list comes from a single request.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadmore(false);
        adapter = new ActorCharacterAdapter(new ArrayList<ActorRelatedBean.ListBean>(),getContext());
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        //设置grid间间隙
        GridOffsetsItemDecoration itemDecoration = new GridOffsetsItemDecoration(1);
        // Gaps are given as 6dp and converted to pixels for the current screen density.
        itemDecoration.setVerticalItemOffsets(ScreenUtils.dip2px(mActivity, 6.0F));
        itemDecoration.setHorizontalItemOffsets(ScreenUtils.dip2px(mActivity, 6.0F));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onLazyLoad() {
        //数据请求只做一次
        if (needsLoad) {
            needsLoad = false;
            // The background is set before each of the states 1, 2 and 3 is shown.
            resetPageBackground();
            setPageState(1);
            loadData();
        }

    }

    private void loadData() {
        ActorApi.getInstance().loadRelated(networkListener);
    }

    @Override
    protected void initListener() {

        networkListener = new NetworkManager.NetworkListener<ActorRelatedBean>() {

            @Override
            public void onSuccess(ActorRelatedBean result, String showMsg) {
                // The state is first reset to 0, and then 3 is chosen when the result is null, its
                // list is null or its list is empty.
                setPageState(0);
                if (result != null
                        && result.getList() != null
                        && result.getList().size() > 0) {
                    addCharacters(result.getList());
                } else {
                    resetPageBackground();
                    setPageState(3);
                }
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                setPageState(0);
                resetPageBackground();
                setPageState(2);
            }
        };
        mRecyclerView.setScrollContainer(false);
    }

    private void resetPageBackground() {
        mPageStateController.setBackgroundResource(R.color.color_161514);
    }

    @Override
    protected void onErrorViewClick() {
        // Repeats the request with the same listener; needsLoad stays false.
        loadData();
    }

    private void addCharacters(List<ActorRelatedBean.ListBean> result) {
        // Items are appended to whatever the adapter already holds, not swapped in.
        adapter.appendItems(result);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is still null if initView never ran, so the check avoids a crash on teardown.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }
}
