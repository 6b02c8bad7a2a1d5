/*
 * Shows the user's followed friends in a paged vertical list and lets them tick friends to share
 * with. initDatas loads page 1 through FriendLikesApi; pulling up raises page and loads the next
 * one. The reply callback then replaces or appends the adapter's items and ends the load-more, or
 * on failure rolls page back. Ticks are kept both on each FriendBean's isChecked and in
 * selectedFriends, and an optional SelectionLimiter can refuse new ticks. The views, likesApi and
 * adapter set up in initView are used by the listener and the loading code.
 */
package com.dravenix.lookface.share;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceFragment;
import com.dravenix.lookface.ui.personal.bean.FriendBean;
import com.dravenix.lookface.ui.personal.bean.FriendsListBean;
import com.dravenix.lookface.ui.personal.friends.likes.FriendLikesApi;
import com.dravenix.lookface.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class MyFollowFragment extends BaseLookFaceFragment {

    @BindView(R.id.frag_share_my_follow_rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.frag_share_my_follow_srl)
    SmartRefreshLayout mSmartRefreshLayout;
    private Unbinder unbinder;

    private FriendLikesApi likesApi;

    /**
     * 1-based number of the page to request. It is raised before each load-more and lowered again
     * when that page fails, so a retry asks for the same page; an empty later page leaves it
     * raised.
     */
    private int page = 1;

    private FollowsAdapter followsAdapter;

    /**
     * Optional; while null, onClick lets any number of friends be ticked.
     */
    private SelectionLimiter selectionCallback;

    /**
     * Friends ticked in this list, in tick order. It is package-visible, so code in this package
     * can read the choice, and the ViewHolder click handler keeps it in step with each
     * FriendBean.isChecked.
     */
    List<FriendBean> selectedFriends = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.frag_share_my_follow;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, rootView);
        likesApi = new FriendLikesApi();
        followsAdapter = new FollowsAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(followsAdapter);
    }


    /**
     * Can be replaced at any time; each new tick asks whichever limiter is current.
     */
    void setSelectionCallback(SelectionLimiter selectionCallback) {
        this.selectionCallback = selectionCallback;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is only set in initView, hence the null check.
        if (unbinder != null) {
            unbinder.unbind();
        }
        likesApi.cancelRequests();
    }

    @Override
    protected void initListener() {
        // Pulling up loads the next page of followed friends
        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before the request. If page 2 has been shown, this pull asks for 3;
                // should it fail, onFailure sets page back to 2, and the next pull asks for 3
                // again.
                page++;
                loadFriends();
            }
        });
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        loadFriends();
    }

    private void loadFriends() {
        // Only the first page drives setPageState; later pages report progress through the
        // load-more footer instead.
        if (page == 1) {
            setPageState(1);
        }

        // The callbacks read page when the reply arrives rather than capturing it when the request
        // is made.
        likesApi.getFriends(page, new NetworkManager.NetworkListener<FriendsListBean>() {
            @Override
            public void onSuccess(FriendsListBean result, String showMsg) {
                onFriendsLoaded(result, showMsg);
            }

            public void onFriendsLoaded(FriendsListBean result, String showMsg) {
                // Reset before the empty check, so the empty branch can then set its own state.
                setPageState(0);
                // A null result and an empty list are handled alike. Page 1 shows state 3; later
                // pages make the same finishLoadmoreWithNoMoreData() call used when the pager reports no more.
                if (result == null || CollectionUtils.isEmpty(result.list)) {
                    if (page == 1) {
                        setPageState(3);
                    } else {
                        mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
                    }
                    return;
                }

                if (page == 1) {
                    // Page 1 makes the adapter hold result.list itself; later pages are added onto
                    // that same list through appendItems.
                    followsAdapter.setItems(result.list);
                } else {
                    followsAdapter.appendItems(result.list);
                }

                // A missing pager counts as no more data, so the footer stops offering further
                // loads.
                boolean hasMore = result.pager != null && result.pager.hasMore;
                if (!hasMore) {
                    mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
                } else {
                    mSmartRefreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                ToastUtils.showShortToast(showMsg);
                // A failure on page 1 shows state 2, from which onErrorViewClick retries. Later
                // pages make the same finishLoadmore() call used when more data remains.
                if (page == 1) {
                    setPageState(2);
                } else {
                    // Undoes the increment from onLoadmore, so the next pull asks for the failed
                    // page again.
                    page--;
                    mSmartRefreshLayout.finishLoadmore();
                }
            }
        });
    }

    @Override
    protected void onErrorViewClick() {
        super.onErrorViewClick();
        // page is still 1 here, since only page-1 failures lead to the error view.
        loadFriends();
    }

    /**
     * Holds FriendBean rows for the list. items stays null until setItems, so getItemCount reports
     * 0 until then, and each change calls notifyDataSetChanged so every row is redrawn.
     */
    class FollowsAdapter extends RecyclerView.Adapter<FollowsAdapter.ViewHolder> {

        private List<FriendBean> items;

        private Context context;

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public FollowsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public void setItems(List<FriendBean> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public void appendItems(List<FriendBean> items) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        public ViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_follow_share_horizon, parent, false);
            // Cached for bindHolder, which needs it to size and load avatars. RecyclerView creates
            // a holder before it binds one, so the field is set by then.
            context = view.getContext();
            return new ViewHolder(view);
        }

        public void bindHolder(ViewHolder holder, int position) {
            FriendBean friendBean = items.get(position);
            // 50 dp converted to pixels for this screen. The same value is used for width and
            // height, so the square avatar can be cropped to a circle.
            int avatarSize = com.luck.picture.lib.tools.ScreenUtils.dip2px(context, 50.0F);
            ImageHelper.with(context,
                    ImageProxyUrl.SizeType.RATIO_1_1,
                    ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .override(avatarSize, avatarSize)
                    .view(holder.mAvatarIv)
                    .placeholder(R.drawable.icon_round_default_avatar)
                    .error(R.drawable.icon_round_default_avatar)
                    .cropCircle()
                    .load(friendBean.userInfo.avatarUrlPic)
                    .showload();
            holder.mNameTv.setText(friendBean.userInfo.nickname);
            // The tick comes from the bean, not from the recycled view, so a reused holder shows
            // the right state.
            holder.mCb.setChecked(friendBean.isChecked);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @BindView(R.id.item_follow_share_vertical_cb)
            CheckBox mCb;

            @BindView(R.id.item_follow_share_vertical_iv)
            ImageView mAvatarIv;

            @BindView(R.id.item_follow_share_vertical_tv)
            TextView mNameTv;

            /**
             * Both the row and its checkbox send clicks to onClick below.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
                mCb.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // A tap on the checkbox is handled as a tap on the whole item
                if (v.getId() == R.id.item_follow_share_vertical_cb) {
                    // A CheckBox toggles itself before its click listener runs, so this undoes
                    // that toggle and the row branch decides from the earlier state. For example,
                    // an unchecked box that is tapped flips to checked and is flipped back; the
                    // row click then checks it only if the limiter allows.
                    mCb.setChecked(!mCb.isChecked());
                    itemView.performClick();
                } else {
                    // Unticking is never limited; remove drops the bean from selectedFriends by
                    // equals.
                    if (mCb.isChecked()) {
                        FriendBean friend = items.get(getAdapterPosition());
                        friend.isChecked = false;
                        selectedFriends.remove(friend);
                        mCb.setChecked(false);
                    } else {
                        // A new tick needs either no limiter or canSelectMore() returning true;
                        // otherwise the tap changes nothing.
                        if (selectionCallback == null || selectionCallback.canSelectMore()) {
                            mCb.setChecked(true);
                            FriendBean friend = items.get(getAdapterPosition());
                            friend.isChecked = true;
                            selectedFriends.add(friend);
                        }
                    }
                }


            }

        }
    }

}
