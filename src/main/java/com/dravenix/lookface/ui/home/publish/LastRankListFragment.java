/*
 * Shows a previous rank list: one request loads a RankListBean, which becomes the header row with
 * its user list as the rows below, while its selfWinnerInfo entry fills separate views above the
 * list. Tapping a row or that avatar opens the user's personal page. The Items list is shared with
 * the MultiTypeAdapter, so rows are added to it and then notifyDataSetChanged is called.
 */
package com.dravenix.lookface.ui.home.publish;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceFragment;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.home.publish.api.RankListRepository;
import com.dravenix.lookface.ui.home.publish.adapter.rank.RankHeaderAdapter;
import com.dravenix.lookface.ui.home.publish.adapter.rank.UserRankAdapter;
import com.dravenix.lookface.ui.home.publish.bean.RankListBean;
import com.dravenix.lookface.util.ToastUtils;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class LastRankListFragment extends BaseLookFaceFragment implements UserRankAdapter.OnUserClickListener {
    private int page = 1;
    private Unbinder unbinder;
    /**
     * Backing list of the adapter; it holds the RankListBean header first, then its UserListBean
     * entries.
     */
    private Items items;
    private MultiTypeAdapter adapter;
    private RankListRepository presenter;

    @BindView(R.id.frag_last_rank_list_recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.frag_last_rank_list_empty_view_ll)
    LinearLayout mEmptyView;
    @BindView(R.id.frag_last_rank_list_layout_search_empty_iv)
    ImageView mEmptyIv;
    @BindView(R.id.frag_last_rank_list_layout_search_empty_tv)
    TextView mEmptyTv;
    @BindView(R.id.frag_last_rank_list_user_avatar_iv)
    ImageView mUserAvatarIv;
    @BindView(R.id.frag_last_rank_list_user_name_tv)
    TextView mUserNameTv;
    @BindView(R.id.frag_last_rank_list_reward_number_tv)
    TextView mRewardNumberTv;


    @Override
    protected int getLayoutId() {
        return R.layout.frag_last_rank_list;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, rootView);
        presenter = new RankListRepository();

        items = new Items();
        adapter = new MultiTypeAdapter();
        adapter.setItems(items);
        // Rows are dispatched by class: RankListBean uses RankHeaderAdapter and each
        // RankListBean.UserListBean uses UserRankAdapter, which reports taps to onUserClick.
        adapter.register(RankListBean.class, new RankHeaderAdapter(this));
        adapter.register(RankListBean.UserListBean.class, new UserRankAdapter(this, this));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
    }

    /**
     * page is set to 1 and not changed in this class, so the empty view is shown whenever this is
     * called.
     */
    private void showEmptyView() {
        if (page == 1) mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Retrying from the error view repeats the whole load.
     */
    @Override
    protected void onErrorViewClick() {
        initDatas();
    }

    @Override
    protected void initDatas() {
        // The page state is set to 1 before the request, 0 once it succeeds and 2 on failure.
        setPageState(1);
        presenter.getRankList("1", new NetworkManager.NetworkListener<RankListBean>() {
            @Override
            public void onSuccess(RankListBean result, String extra) {
                setPageState(0);
                if (result == null) {
                    showEmptyView();
                } else {
                    // The self entry is loaded even when the user list is empty, so a result with
                    // no rows still fills the top views.
                    loadSelfWinner(result);
                    if (result.getUserList() == null || result.getUserList().size() <= 0) {
                        showEmptyView();
                    } else {
                        items.add(result);
                        // The header is added before the users, so the header row comes first in
                        // the list.
                        items.addAll(result.getUserList());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(NetworkException e, String extra) {
                ToastUtils.showShortToast(R.string.TX_ERROR_CODE_NETWORK_FAIL);
                setPageState(2);
            }
        });
    }

    private void loadSelfWinner(RankListBean rankListBean) {
        if (rankListBean.getSelfWinnerInfo() != null) {
            RankListBean.SelfWinnerInfoBean selfWinnerInfoBean = rankListBean.getSelfWinnerInfo();
            ImageHelper.with(this, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .override(MScreenUtils.dp2px(getContext(), 50), MScreenUtils.dp2px(getContext(), 50))
                    .cropCircle()
                    .placeholder(R.drawable.icon_round_default_avatar)
                    .view(mUserAvatarIv)
                    .load(rankListBean.getSelfWinnerInfo().getImage())
                    .showload();
            mUserNameTv.setText(rankListBean.getSelfWinnerInfo().getNickName());
            // getCards must be a decimal integer string, or Integer.valueOf throws; e.g. '3' shows
            // the cards text and '0' sets the text to empty.
            if (Integer.valueOf(selfWinnerInfoBean.getCards()) > 0){
                mRewardNumberTv.setText(selfWinnerInfoBean.getCardsDesc());
            }else{
                mRewardNumberTv.setText("");
            }
            mUserAvatarIv.setOnClickListener(view -> openUserProfile(rankListBean, view));
        }
    }

    void openUserProfile(RankListBean rankListBean, View view) {
        // getUserId must parse as a long, or Long.valueOf throws NumberFormatException.
        ActivityNavigator.openPersonalHomePage(getContext(), Long.valueOf(rankListBean.getSelfWinnerInfo().getUserId()));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both are null-checked since they are only set in initView.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.cancelRequests();
        }
    }

    @Override
    public void onUserClick(int position, String userId) {
        // userId from UserRankAdapter must parse as a long, or Long.valueOf throws.
        ActivityNavigator.openPersonalHomePage(getContext(), Long.valueOf(userId));
    }
}
