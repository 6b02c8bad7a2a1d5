/*
 * Shows one ranking list in a RecyclerView, chosen by the rank_list_tag argument: rank_list_week
 * requests getWeekRank with "1", any other tag with "2". On a successful response the user's own
 * entry is marked isMe and placed before the server list, and the combined items are appended to
 * rankItems, which backs the adapter. Page state is set to 1 while loading, 0 on a response, 2
 * with a toast on failure, and 3 when a response brings nothing to show and the list is still
 * empty.
 */
package com.dravenix.game.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.game.R;
import com.dravenix.game.adapter.GRankListAdapter;
import com.dravenix.game.api.GameMovieApi;
import com.dravenix.game.base.BaseStatisticFragment;
import com.dravenix.game.bean.GRankListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RankListFragment extends BaseStatisticFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private GRankListAdapter rankAdapter;

    /**
     * The same list instance is handed to GRankListAdapter, so adding here and calling
     * notifyDataSetChanged is how rows appear; nothing in this class clears it, so each successful
     * load appends.
     */
    private ArrayList<GRankListBean.RankListItem> rankItems = new ArrayList<>();
    private NetworkManager.NetworkListener<GRankListBean> rankListener;

    private GameMovieApi rankApi;
    private String rankTag;

    @Override
    protected int getLayoutId() {
        return R.layout.g_frag_rank_base;
    }

    @Override
    protected void initView(View view, Bundle saveInstance) {
        initRecycler(view);
        readArguments();
    }

    @Override
    protected void initDatas() {
        loadRankList();
    }

    private void readArguments() {
        Bundle data = getArguments();
        rankTag = data.getString("rank_list_tag");
    }

    /**
     * rankListener is created in initListener, so that must have run before initDatas calls this,
     * or the request is given null.
     */
    private void loadRankList() {
        if (rankApi == null) {
            rankApi = new GameMovieApi();
        }
        setPageState(1);
        if ("rank_list_week".equals(rankTag)) {
            rankApi.getWeekRank(rankListener, "1");
        } else {
            rankApi.getWeekRank(rankListener, "2");
        }
    }

    /**
     * The error view's retry repeats the same request with the same tag.
     */
    @Override
    protected void onErrorViewClick() {
        loadRankList();
    }

    private void initRecycler(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.g_frag_rank_base_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.g_frag_rank_base_recycler);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rankAdapter = new GRankListAdapter(rankItems);
        recyclerView.setAdapter(rankAdapter);

        // Refresh and load-more are both off and the header has zero height, so the list is filled
        // only by loadRankList.
        refreshLayout.setHeaderHeight(0.0f);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
    }

    @Override
    protected void initListener() {
        rankListener = new NetworkManager.NetworkListener<GRankListBean>() {
            @Override
            public void onSuccess(GRankListBean result, String showErrorMsg) {
                handleRankResult(result, showErrorMsg);
            }

            public void handleRankResult(GRankListBean bean, String msg) {
                setPageState(0);
                // A response counts as data only with a non-null myself and a non-empty rankings
                // list; otherwise rows already shown are kept, and the empty state is used only
                // when the adapter holds none.
                if (bean != null && bean.myself != null && bean.rankings != null && bean.rankings.size() > 0) {
                    insertSelfItem(bean.myself, bean.rankings);
                } else if (rankAdapter.getData().size() == 0) {
                    setPageState(3);
                }
            }

            @Override
            public void onFailure(NetworkException e, String showErrorMsg) {
                setPageState(2);
                MToastUtils.showLongToast(mActivity, showErrorMsg);
            }
        };

        rankAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GRankListBean.RankListItem itemBean = rankItems.get(position);
                GMemberCenterActivity.start(mActivity);
            }
        });
    }

    /**
     * Inserts the own entry at index 0 of the server's list itself, so rankings A, B become me, A,
     * B; an entry the server also lists in rankings appears twice.
     */
    private void insertSelfItem(GRankListBean.RankListItem selfItem, List<GRankListBean.RankListItem> rankList) {
        selfItem.isMe = true;
        rankList.add(0, selfItem);
        rankItems.addAll(rankList);
        rankAdapter.notifyDataSetChanged();
    }
}
