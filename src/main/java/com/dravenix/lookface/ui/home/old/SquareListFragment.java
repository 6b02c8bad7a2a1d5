/*
 * Home square feed: a paged list of featured items from SquarePresenter with pull-to-refresh and
 * load-more, plus a header bar whose gift icon reflects whether the user has a gift. initDatas
 * requests page 1 and the gift state; onSquareListLoaded filters each page, appends it to
 * squareList, which the adapter shares, and advances pageIndex. Refresh clears the list and
 * restarts at page 1, while load-more asks for the current pageIndex. Errors show a retry view
 * only when nothing has been loaded yet.
 */
package com.dravenix.lookface.ui.home.old;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravenix.base.mvp.BasePresenter;
import com.dravenix.base.mvp.MBasePresenterFragment;
import com.dravenix.base.mvp.PresenterFactory;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.views.MDataErrorView;
import com.dravenix.lookface.R;
import com.dravenix.lookface.jump.JumpUtil;
import com.dravenix.lookface.jump.web.WebJumpUtil;
import com.dravenix.lookface.ui.home.old.bean.SquareBean;
import com.dravenix.lookface.ui.home.old.bean.SquareListBean;
import com.dravenix.lookface.ui.user.bean.UserHasGiftBean;
import com.dravenix.lookface.util.RefreshHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SquareListFragment extends MBasePresenterFragment implements SquareContract.SquareView, com.scwang.smartrefresh.layout.g.a_2, com.scwang.smartrefresh.layout.g.c {

    private SquareListAdapter adapter;

    private SquarePresenter presenter;

    @BindView(R.id.square_list_rv)
    RecyclerView mSquareListRv;

    @BindView(R.id.square_list_refresh_srl)
    com.scwang.smartrefresh.layout.a.h mRefreshLayout;

    @BindView(R.id.square_list_error)
    MDataErrorView mSquareListError;

    @BindView(R.id.aty_home_left_iv)
    public ImageView  mAtySquareFriendIv;

    @BindView(R.id.aty_home_right_iv)
    public ImageView mCreateRoomIv;

    @BindView(R.id.aty_home_title_tv)
    public TextView mAtySquareTitleTv;

    @BindView(R.id.aty_home_has_gift_iv)
    GiftImageView mHasGiftIv;

    /**
     * Next page to request. Reset to 1 on first load, refresh and retry, and incremented only
     * after a non-empty page is appended, so an empty or failed load-more asks for the same page
     * again.
     */
    private int pageIndex;

    // shared with the adapter as its data list
    private List<SquareBean> squareList = new ArrayList<>();

    @Override
    protected void onPresenterPrepared(BasePresenter presenter) {
        // The base class supplies the presenter; this cast relies on it coming from
        // SquarePresenterFactory.
        setPresenter((SquarePresenter) presenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_square_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        mAtySquareFriendIv.setVisibility(View.GONE);
        mAtySquareTitleTv.setText(R.string.app_name);
        mCreateRoomIv.setImageResource(R.drawable.icon_creat_room);
        mHasGiftIv.setVisibility(View.VISIBLE);
        // GiftImageView starts with hasGift false, so this call returns early and the layout's own
        // drawable stays until onUserHasGift reports a gift.
        mHasGiftIv.setHasGift(false);
        mSquareListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SquareListAdapter(squareList);
        mSquareListRv.setAdapter(adapter);
        // The casts pick between overloads because the fragment implements both listener types;
        // the fragment's own b and a methods below are what get called back.
        mRefreshLayout.b((com.scwang.smartrefresh.layout.g.c) this);
        mRefreshLayout.b((com.scwang.smartrefresh.layout.g.a_2) this);
    }

    @OnClick({R.id.aty_home_left_iv, R.id.aty_home_right_iv, R.id.aty_home_title_tv, R.id.aty_home_has_gift_iv})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.aty_home_right_iv:
                JumpUtil.startCreateRoom(getContext());
                break;
            case R.id.aty_home_left_iv:
                JumpUtil.startFriendList(getContext());
                break;
            case R.id.aty_home_has_gift_iv:
                // Clears the animated icon locally before opening the gift page, without waiting
                // for the server.
                mHasGiftIv.setHasGift(false);
                WebJumpUtil.openUrl(getContext(),"http://party.example/newbiegift");
                break;
        }
    }
    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(this::onItemClick);
    }

    final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the same squareList that the adapter displays.
        if (CollectionUtils.isNotEmpty(squareList)){
            WebJumpUtil.openUrl(getContext(),squareList.get(position).getUrl());
        }
    }

    @Override
    protected void initDatas() {
        mSquareListError.showLoading();
        pageIndex = 1;
        presenter.loadSquareList(pageIndex);
        // The gift request runs alongside the list request; retry and refresh do not repeat it.
        presenter.loadUserHasGift();
    }

    @Override
    protected String tag() {
        return "SquareListFragment";
    }

    @Override
    protected PresenterFactory<SquarePresenter> getPresenterFactory() {
        return new SquarePresenterFactory();
    }

    protected void setPresenter(SquarePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSquareListLoaded(SquareListBean squareListBean) {
        mSquareListError.hideLoading();
        mSquareListError.setVisibility(View.GONE);
        mRefreshLayout.w();

        // A null bean, null list or empty list counts as no data: with nothing shown yet the empty
        // view appears, otherwise existing rows stay and pageIndex does not advance.
        if (squareListBean == null || squareListBean.featuredList == null || CollectionUtils.isEmpty(squareListBean.featuredList)) {
            if (CollectionUtils.isEmpty(squareList)) {
                mSquareListError.showEmptyView();
            } else {
                mRefreshLayout.u();
            }
            return;
        }

        // keep only item types 1-6
        Iterator<SquareBean> iterator = squareListBean.featuredList.iterator();
        // Removal goes through the iterator, so the list can shrink while looping without a
        // ConcurrentModificationException. Example: types [1, 7, 3] leave [1, 3].
        while (iterator.hasNext()) {
            SquareBean item = iterator.next();
            switch (item.getType()) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    break;
                default:
                    iterator.remove();
                    break;
            }
        }

        // addData appends to the shared squareList, so the filtered page shows after earlier
        // pages.
        adapter.addData(squareListBean.featuredList);
        // Counts the page even if filtering emptied it, so the next load-more asks for the
        // following page.
        pageIndex++;
        if (squareListBean.hasMore) {
            mRefreshLayout.v();
        } else {
            mRefreshLayout.u();
        }
    }

    @Override
    public void onSquareError() {
        mRefreshLayout.w();
        mRefreshLayout.v();
        // Once some rows are showing, a failure keeps them and shows no error view.
        if (CollectionUtils.isEmpty(squareList)) {
            mSquareListError.showError(this::retryLoad);
        }
    }

    /**
     * Unlike initDatas, a retry reloads only page 1 of the list, not the gift state.
     */
    private void retryLoad(View v) {
        mSquareListError.showLoading();
        pageIndex = 1;
        presenter.loadSquareList(pageIndex);
    }

    @Override
    public void onUserHasGift(UserHasGiftBean userHasGiftBean) {
        if(userHasGiftBean!=null){
            // Any positive hasPackage turns the animated icon on, while zero or below turns it
            // off; a null bean leaves the icon unchanged.
            mHasGiftIv.setHasGift(userHasGiftBean.hasPackage>0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the item listener and the adapter so the RecyclerView no longer references them
        // after destruction.
        adapter.setOnItemClickListener(null);
        mSquareListRv.setAdapter(null);
    }

    @Override
    public void b(com.scwang.smartrefresh.layout.a.h refreshLayout) {
        RefreshHelper.checkLoadMoreBlocked();
        squareList.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        presenter.loadSquareList(pageIndex);
    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.h refreshLayout) {
        // When RefreshHelper.checkLoadMoreBlocked returns true, g(false) is called on the layout
        // first, but the request for the current pageIndex is still made.
        if (RefreshHelper.checkLoadMoreBlocked()) {
            mRefreshLayout.g(false);
        }
        presenter.loadSquareList(pageIndex);
    }
}
