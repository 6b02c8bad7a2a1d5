/*
 * Shows a ranking list in three parts: the current user's own rank, avatar, name and medal text in
 * fixed views, the top three users in one header item, and every user from the fourth onward as a
 * separate row. initDatas requests the ranking from RankListRepository. On success it fills the
 * fixed views through bindSelfWinner, puts the header from buildHeaderBean at the front of the
 * shared item list, appends the rows from getExtraUsers, and then notifies the adapter. Tapping
 * the user's own avatar or any user row opens that user's personal home page.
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
import com.dravenix.lookface.ui.home.publish.adapter.rank.TotalRankHeaderAdapter;
import com.dravenix.lookface.ui.home.publish.adapter.rank.TotalRankUserAdapter;
import com.dravenix.lookface.ui.home.publish.api.RankListRepository;
import com.dravenix.lookface.ui.home.publish.bean.RankListBean;
import com.dravenix.lookface.ui.home.publish.bean.TotalRankListHeaderBean;
import com.dravenix.lookface.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 描述：总榜界面实现
 */

public class TotalRankListFragment extends BaseLookFaceFragment implements TotalRankUserAdapter.OnTotalUserClickListener {
    @BindView(R.id.frag_total_rank_list_recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.frag_total_rank_list_empty_view_ll)
    LinearLayout mEmptyView;
    @BindView(R.id.frag_total_rank_list_layout_search_empty_iv)
    ImageView mEmptyIv;
    @BindView(R.id.frag_total_rank_list_layout_search_empty_tv)
    TextView mEmptyTv;//空布局的显示

    @BindView(R.id.frag_total_rank_list_rank_line_tv)
    TextView mRankLineTv;//我的排行

    @BindView(R.id.frag_total_rank_list_user_avatar_iv)
    ImageView mUserAvatarIv;//头像

    @BindView(R.id.frag_total_rank_list_user_name_tv)
    TextView mUserNameTv;//昵称

    @BindView(R.id.frag_total_rank_list_reward_number_tv)
    TextView mRewardNumberTv;//奖牌数量

    private RankListRepository rankRepository;

    /**
     * The adapter holds this same list, so items are added here and then announced with
     * notifyDataSetChanged.
     */
    private Items itemList;
    private MultiTypeAdapter multiTypeAdapter;
    private Unbinder unbinder;
    /**
     * Page number that decides whether an empty result shows the empty view.
     */
    private int pageIndex = 1;//页码

    @Override
    protected int getLayoutId() {
        pageName = "recommendMoive";
        statisticsEnabled = false;
        return R.layout.frag_total_rank_list;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, root);
        rankRepository = new RankListRepository();

        itemList = new Items();
        multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.setItems(itemList);
        // Maps each item class to its view binder: the header bean goes to the top-three binder
        // and each user bean to a row binder. Both binders are given this fragment.
        multiTypeAdapter.register(TotalRankListHeaderBean.class, new TotalRankHeaderAdapter(this));
        multiTypeAdapter.register(RankListBean.UserListBean.class, new TotalRankUserAdapter(this, this));
        mRecyclerView.setAdapter(multiTypeAdapter);
    }

    @Override
    protected void initListener() {

    }

    private void showEmptyIfFirstPage() {
        if (pageIndex == 1) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onErrorViewClick() {
        // A retry repeats the whole ranking request.
        initDatas();
    }

    @Override
    protected void initDatas() {
        // State 1 is set before the request, state 0 on success and state 2 on failure.
        setPageState(1);
        rankRepository.getRankList("2", new NetworkManager.NetworkListener<RankListBean>() {
            @Override
            public void onSuccess(RankListBean rankList, String showMsg) {
                setPageState(0);
                if (rankList != null) {
                    //绑定自己的信息
                    bindSelfWinner(rankList);
                    //构建头部布局
                    TotalRankListHeaderBean headerBean = buildHeaderBean(rankList);
                    // The header goes in at index 0 so it sits above the rows appended next. Fewer
                    // than three users gives no header, and the empty view is shown instead.
                    if (headerBean != null) {
                        itemList.add(0, headerBean);
                    } else {
                        showEmptyIfFirstPage();
                    }

                    //获取额外的数据
                    List<RankListBean.UserListBean> extraUserList = getExtraUsers(rankList);
                    // This is null when there are three users or fewer, and then nothing is
                    // appended.
                    if (extraUserList != null) {
                        itemList.addAll(extraUserList);
                    }
                    // One full refresh once both the header and the rows have been added.
                    multiTypeAdapter.notifyDataSetChanged();
                } else {
                    showEmptyIfFirstPage();
                }
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                ToastUtils.showShortToast(R.string.TX_ERROR_CODE_NETWORK_FAIL);
                setPageState(2);
            }
        });
    }

    /**
     * 绑定自己的信息,设置数据，设置点击事件
     *
     * @param rankList
     */
    private void bindSelfWinner(RankListBean rankList) {
        if (rankList.getSelfWinnerInfo() != null) {
            RankListBean.SelfWinnerInfoBean selfWinnerInfo = rankList.getSelfWinnerInfo();
            //头像
            ImageHelper.with(this, ImageProxyUrl.SizeType.RATIO_1_1,
                    ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .override(MScreenUtils.dp2px(getContext(), 50.0F), MScreenUtils.dp2px(getContext(), 50.0F))
                    .cropCircle()
                    .placeholder(R.drawable.icon_round_default_avatar)
                    .view(mUserAvatarIv)
                    .load(selfWinnerInfo.getImage())
                    .showload();
            //我的排行
            String rank = selfWinnerInfo.getRank();
            // Only ranks from 1 to 100 are shown: "57" appears as 57, while "0" or "150" becomes
            // "-".
            if (Integer.valueOf(rank) > 0 && Integer.valueOf(rank) <= 100) {
                mRankLineTv.setText(rank);
            } else {
                mRankLineTv.setText("-");
            }
            //昵称
            mUserNameTv.setText(selfWinnerInfo.getNickName());
            //奖牌的处理
            if (Integer.valueOf(selfWinnerInfo.getCards()) > 0) {
                // The medal text appears only when the card count parses above zero; otherwise the
                // field is blanked.
                mRewardNumberTv.setText(selfWinnerInfo.getCardsDesc());
            } else {
                mRewardNumberTv.setText("");
            }
            //点击事件
            mUserAvatarIv.setOnClickListener(view -> openSelfProfile(rankList, view));
        }
    }

    /**
     * 点击头像打开自己的个人主页
     *
     * @param rankList
     * @param view
     */
    void openSelfProfile(RankListBean rankList, View view) {
        // The user id arrives as a string and is parsed to a long for the navigator. It is read
        // from the rankList captured by the click listener.
        long userId = Long.valueOf(rankList.getSelfWinnerInfo().getUserId());
        ActivityNavigator.openPersonalHomePage(getContext(), userId);
    }


    /**
     * 获取从第四个开始的用户列表
     *
     * @param rankList
     * @return
     */
    private List<RankListBean.UserListBean> getExtraUsers(RankListBean rankList) {
        List<RankListBean.UserListBean> extraUserList = null;
        // Returns null rather than an empty list unless there are more than three users, because
        // the first three belong to the header.
        if (rankList.getUserList() != null && rankList.getUserList().size() > 3) {
            extraUserList = new ArrayList<>();
            int size = rankList.getUserList().size();
            // Copies indices 3 to size-1, so a list of 10 users yields the 7 users at indices 3
            // through 9.
            for (int i = 3; i < size; i++) {
                extraUserList.add(rankList.getUserList().get(i));
            }
        }
        return extraUserList;
    }


    /**
     * 构建头部bean,为了保证数据的结构完整性，需要判断是否同时拥有三个
     *
     * @param rankList
     * @return 如果返回null，则说明该数据不包含头部信息，
     */
    private TotalRankListHeaderBean buildHeaderBean(RankListBean rankList) {
        TotalRankListHeaderBean headerBean = null;
        int size = rankList.getUserList() != null ? rankList.getUserList().size() : 0;
        // Requires at least three users so the header is always complete; shorter lists return
        // null, and the caller then shows the empty view.
        if (rankList.getUserList() != null && size >= 3) {
            headerBean = new TotalRankListHeaderBean();
            //数据完整性检测，如果当前总人数达不到3，则不展示前三
            //人数不少于3时，前三名全部填充
            switch (size) {
                // Any size of three or more enters at default, which shares its code with case 3.
                // With no break in between, control falls through to fill slot three, then slot
                // two, then slot one, from list indices 2, 1 and 0.
                default:
                case 3:
                    RankListBean.UserListBean userListBean3 = rankList.getUserList().get(2);
                    headerBean.setCards3(userListBean3.getCards());
                    headerBean.setCardsDesc3(userListBean3.getCardsDesc());
                    headerBean.setImage3(userListBean3.getImage());
                    headerBean.setNickName3(userListBean3.getNickName());
                    headerBean.setUserId3(userListBean3.getUserId());
                    headerBean.setRank3(userListBean3.getRank());
                case 2:
                    RankListBean.UserListBean userListBean2 = rankList.getUserList().get(1);
                    headerBean.setCards2(userListBean2.getCards());
                    headerBean.setCardsDesc2(userListBean2.getCardsDesc());
                    headerBean.setImage2(userListBean2.getImage());
                    headerBean.setNickName2(userListBean2.getNickName());
                    headerBean.setUserId2(userListBean2.getUserId());
                    headerBean.setRank2(userListBean2.getRank());
                case 1:
                    RankListBean.UserListBean userListBean1 = rankList.getUserList().get(0);
                    headerBean.setCards1(userListBean1.getCards());
                    headerBean.setCardsDesc1(userListBean1.getCardsDesc());
                    headerBean.setImage1(userListBean1.getImage());
                    headerBean.setNickName1(userListBean1.getNickName());
                    headerBean.setUserId1(userListBean1.getUserId());
                    headerBean.setRank1(userListBean1.getRank());
                    // The only break, reached after slot one has been filled.
                    break;
            }
        }
        return headerBean;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds the views first, then cancels the repository's pending requests.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (rankRepository != null) {
            rankRepository.cancelRequests();
        }
    }

    @Override
    public void onUserClick(int position, String userId) {
        // The row's user id string is parsed to a long, the same way as for the user's own avatar.
        ActivityNavigator.openPersonalHomePage(getContext(), Long.valueOf(userId));
    }
}
