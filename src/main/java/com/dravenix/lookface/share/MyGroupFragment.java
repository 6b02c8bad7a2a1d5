/*
 * Shows the user's group chats as a checkable list and keeps the chosen groups in selectedGroups.
 * initView binds the views and creates the adapter and the UserApi, then initDatas requests the
 * groups. The result sets the page state and feeds the adapter, and a tap on the error view
 * repeats the request. Each row's click handler changes a bean's isChecked flag and its place in
 * selectedGroups in the same step, and asks an optional SelectionLimiter before it selects a new
 * group. onDestroy releases the view bindings and cancels pending UserApi requests.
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

import com.luck.picture.lib.tools.ScreenUtils;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceFragment;
import com.dravenix.lookface.ui.personal.bean.MyGroupBean;
import com.dravenix.lookface.ui.user.UserApi;
import com.dravenix.lookface.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyGroupFragment extends BaseLookFaceFragment{
    private Unbinder bind;
    private UserApi groupRepository;
    private FollowsAdapter adapter;
    private SelectionLimiter selectionCallback;

    /**
     * Only ViewHolder.onClick fills and empties this list, and it sets each bean's isChecked in
     * the same step, so the list and the flags change together; beans stay in the order they were
     * selected.
     */
    List<MyGroupBean.GroupItemBean> selectedGroups = new ArrayList<>();

    @BindView(R.id.frag_share_my_follow_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.frag_share_my_follow_srl)
    SmartRefreshLayout mSmartRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_share_my_follow;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding has to come first, because ButterKnife assigns the RecyclerView used below; the
        // Unbinder is kept for onDestroy.
        bind = ButterKnife.bind(this,view);
        adapter = new FollowsAdapter();
        groupRepository = new UserApi();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        mPageStateController.setEmptyTitle("你还没有任何群聊");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
        groupRepository.cancelRequests();
    }

    /**
     * This is optional; while it is unset, any unchecked row can be selected with no limit.
     */
    void setSelectionCallback(SelectionLimiter callback) {
        selectionCallback = callback;
    }

    @Override
    protected void initListener() {
        // Pull-to-refresh is turned off, so onErrorViewClick is the only reload path.
        mSmartRefreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        this.loadGroups();
    }

    /**
     * The page goes to state 1 before the request. The callback then sets state 3 for an empty
     * list, state 0 after handing the list to the adapter, or state 2 after a failure toast.
     */
    private void loadGroups() {
        setPageState(1);
        groupRepository.getMyGroup(new NetworkManager.NetworkListener<MyGroupBean>() {
            @Override
            public void onSuccess(MyGroupBean data, String msg) {
                onGroupsLoaded(data, msg);
            }

            public void onGroupsLoaded(MyGroupBean groupBean, String msg) {
                if (groupBean.getList().size() == 0) {
                    setPageState(3);
                } else {
                    setPageState(0);
                    // setGroups stores this list reference as it is, so selection edits the beans
                    // of the response itself.
                    adapter.setGroups(groupBean.getList());
                }
            }

            @Override
            public void onFailure(NetworkException e, String errorMsg) {
                ToastUtils.showShortToast(errorMsg);
                setPageState(2);
            }
        });
    }

    @Override
    protected void onErrorViewClick() {
        super.onErrorViewClick();
        loadGroups();
    }

    /**
     * Adapter for the vertical list. Each row shows its bean's isChecked flag, and selection
     * changes happen in ViewHolder.onClick, which reaches the fragment's selectedGroups and
     * selectionCallback directly as an inner class.
     */
    class FollowsAdapter extends RecyclerView.Adapter<FollowsAdapter.ViewHolder> {
        private Context context;
        private List<MyGroupBean.GroupItemBean> groups;

        public void setGroups(List<MyGroupBean.GroupItemBean> mFollows) {
            this.groups = mFollows;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_follow_share_horizon, parent, false);
            // The context is taken from the inflated row and reused in onBindViewHolder for dp
            // conversion and image loading.
            this.context = itemView.getContext();
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            MyGroupBean.GroupItemBean follow = groups.get(position);
            // Avatars are requested square at 50 dp converted to pixels and cropped to a circle;
            // the round default avatar shows while loading and on error.
            int avatarSize = ScreenUtils.dip2px(context, 50.0F);
            ImageHelper.with(context, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .override(avatarSize, avatarSize)
                    .view(holder.mAvatarIv)
                    .placeholder(R.drawable.icon_round_default_avatar)
                    .error(R.drawable.icon_round_default_avatar)
                    .cropCircle()
                    .load(follow.getGroupIcon())
                    .showload();

            holder.mNameTv.setText(follow.getGroupName());
            // The check state is set from the bean on every bind, so a recycled row never keeps
            // the previous group's check mark.
            holder.mCb.setChecked(follow.isChecked);
        }

        @Override
        public int getItemCount() {
            return groups == null ? 0 : groups.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @BindView(R.id.item_follow_share_vertical_cb)
            CheckBox mCb;
            @BindView(R.id.item_follow_share_vertical_iv)
            ImageView mAvatarIv;
            @BindView(R.id.item_follow_share_vertical_tv)
            TextView mNameTv;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // The row and the checkbox both report to onClick, and all selection logic sits in
                // the row branch.
                itemView.setOnClickListener(this);
                mCb.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.item_follow_share_vertical_cb) {
                    // A CheckBox has already toggled itself when its click listener runs. This
                    // line flips it back, so the row click below decides from the original state.
                    mCb.setChecked(!mCb.isChecked());
                    itemView.performClick();
                } else if (mCb.isChecked()) {
                    MyGroupBean.GroupItemBean bean = groups.get(getAdapterPosition());
                    bean.isChecked = false;
                    selectedGroups.remove(bean);
                    mCb.setChecked(false);
                } else if (selectionCallback == null || selectionCallback.canSelectMore()) {
                    mCb.setChecked(true);
                    MyGroupBean.GroupItemBean bean = groups.get(getAdapterPosition());
                    bean.isChecked = true;
                    selectedGroups.add(bean);
                }
            }
        }
    }
}
