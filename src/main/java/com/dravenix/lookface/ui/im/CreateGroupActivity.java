/*
 * Lets the user pick friends from a paged list and create a group chat with them, or go to naming
 * a group instead. loadFriends fetches pages through FriendLikesApi into SelectFriendAdapter,
 * sharing pageIndex with the load-more listener. The adapter reports selection counts to
 * showCreateCount, which puts a create action on the title bar. createGroup builds a name and
 * member list with buildGroupInfo, calls GroupApi.createGroup and opens the new chat on success.
 */
package com.dravenix.lookface.ui.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.im.ImConstants;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.im.adapter.SelectFriendAdapter;
import com.dravenix.lookface.ui.im.bean.GroupBean;
import com.dravenix.lookface.ui.personal.bean.FriendBean;
import com.dravenix.lookface.ui.personal.bean.FriendsListBean;
import com.dravenix.lookface.ui.personal.friends.likes.FriendLikesApi;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class CreateGroupActivity extends BaseLookFaceActivity {

	@BindView(R.id.act_add_create_group_rl)
	RelativeLayout mAddCreateGroupRl;
	@BindView(R.id.act_create_group_select_friend_rv)
	RecyclerView mSelectFriendRv;
	@BindView(R.id.act_create_group_srl)
	SmartRefreshLayout mRefresh;


	GroupApi groupPresenter;
	FriendLikesApi friendsPresenter;
	private SelectFriendAdapter adapter;
	/**
	 * Page numbers start at 1. The value is raised before each load-more and lowered back when
	 * that load fails.
	 */
	private int pageIndex = 1;

	public static void launch(Context context) {
		Intent i = new Intent(context, CreateGroupActivity.class);
		if (!(context instanceof Activity)) {
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(i);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_create_group;
	}

	@Override
	protected void initViews() {
		ButterKnife.bind(this);
		mControlLayout.getLoadingTitleTv().setText("请求数据中...");
		setEmptyTitle(getString(R.string.tips_create_group_empty));
		groupPresenter = new GroupApi();
		friendsPresenter = new FriendLikesApi();
		// Load more stays off until the first page reports more data.
		mRefresh.setEnableLoadmore(false);
		mRefresh.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {//加载下一页
			@Override
			public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
				pageIndex++;
				loadFriends();
			}
		});
	}

	private void loadFriends() {
		friendsPresenter.getFriends(pageIndex, new NetworkManager.NetworkListener<FriendsListBean>() {
			@Override
			public void onSuccess(FriendsListBean result, String showMsg) {
				handleFriends(result, showMsg);
			}

			public void handleFriends(FriendsListBean result, String showMsg) {
				if (result == null || CollectionUtils.isEmpty(result.list)) {
					// An empty first page shows the empty state. An empty later page marks the end
					// of the list.
					if (pageIndex == 1) {
						showEmpty();
						mRefresh.setEnableLoadmore(false);
					} else {
						mRefresh.finishLoadmoreWithNoMoreData();
					}
					return;
				}
				// For example, page 1 with hasMore turns load more on. Page 3 with hasMore just
				// ends the spinner, and page 3 without it marks no more data.
				if (result.pager != null && result.pager.hasMore) {
					if (pageIndex == 1) {
						mRefresh.setEnableLoadmore(true);
					} else {
						mRefresh.finishLoadmore();
					}
				} else {
					if (pageIndex > 1) {
						mRefresh.finishLoadmoreWithNoMoreData();
					}
				}
				adapter.addFriends(result.list);
			}

			@Override
			public void onFailure(NetworkException<FriendsListBean> e, String showMsg) {
				ToastUtils.showShortToast(showMsg);
				// Undoing the increment makes the next load-more ask for the same page again.
				if (pageIndex > 1) {
					pageIndex--;
					mRefresh.finishLoadmore();
				}
			}
		});
	}

	@Override
	protected void initDatas() {
		setBack();
		setTitle(getString(R.string.create_group));
		loadFriends();
		mSelectFriendRv.setLayoutManager(new LinearLayoutManager(this));
		adapter = new SelectFriendAdapter(this);
		mSelectFriendRv.setAdapter(adapter);
		adapter.setListener(this::showCreateCount);
	}

	private void showCreateCount(int count, List<FriendBean> friendBeans) {
		if (count == 0) {
			// With nothing selected the right action is cleared, so no create request can start.
			setRight("", null);
		} else {
			String countText = String.format(getString(R.string.create_group_success), String.valueOf(count));
			// The lambda captures the list passed with this count, and createGroup scans that list
			// for checked entries.
			setRight(countText, v -> createGroup(friendBeans, v));
		}
	}

	void createGroup(List<FriendBean> mFriendBeans, View v) {
		// Runs only when isFastClick returns false. The button also stays disabled until the
		// request fails or returns null.
		if (!CommonUtils.isFastClick()) {
			getRightTv().setEnabled(false);
			String[] groupNames = buildGroupInfo(mFriendBeans);
			showLoading();
			groupPresenter.createGroup(groupNames[0], groupNames[1], new NetworkManager.NetworkListener<GroupBean>() {
				@Override
				public void onSuccess(GroupBean result, String showMsg) {
					handleGroupResult(result, showMsg);
				}

				public void handleGroupResult(GroupBean result, String showMsg) {
					hideLoading();
					if (result != null) {
						ActivityNavigator.openIMChat(CreateGroupActivity.this, ImConstants.ChatType.GroupChat, Long.parseLong(result.groupId));
						finish();
					} else {
						getRightTv().setEnabled(true);
						MToastUtils.showShortToast(CreateGroupActivity.this, showMsg);
					}

				}

				@Override
				public void onFailure(NetworkException<GroupBean> e, String showMsg) {
					hideLoading();
					getRightTv().setEnabled(true);
					MToastUtils.showShortToast(CreateGroupActivity.this, showMsg);
				}
			});
		}
	}

	/**
	 * Returns the group name in slot 0 and comma-separated checked member ids in slot 1. It
	 * expects at least one checked friend, since the member string loses its last character.
	 */
	private String[] buildGroupInfo(List<FriendBean> mFriendBeans) {
		String[] groupInfo = new String[2];
		StringBuilder groupName = new StringBuilder();
		groupName.append(UserSession.getInstance().getCurrentUser().userInfo.nickname).append("、");
		StringBuilder groupMembers = new StringBuilder();
		for (int i = 0; i < mFriendBeans.size(); i++) {
			if (mFriendBeans.get(i).isChecked) {
				groupName.append(mFriendBeans.get(i).userInfo.nickname).append("、");
				groupMembers.append(mFriendBeans.get(i).userInfo.id).append(",");
			}
		}
		// For example, "Amy、Bob、Cat、" is 12 characters, so the last separator is dropped to give
		// "Amy、Bob、Cat". Longer names are cut to their first 12 characters as they stand.
		if (groupName.length() > 12) {
			groupInfo[0] = groupName.substring(0, 12);
		} else {
			groupInfo[0] = groupName.substring(0, groupName.length() - 1);
		}
		groupInfo[1] = groupMembers.substring(0, groupMembers.length() - 1);
		return groupInfo;
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		mAddCreateGroupRl.setOnClickListener(this::onCreateGroupClicked);
	}

	void onCreateGroupClicked(View view) {
		// Group id 0 and an empty name go with the CREATE_GROUP mode. The create listener uses
		// neither of them.
		ActivityNavigator.openChangeGroupName(this, "CREATE_GROUP", 0, "");
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		groupPresenter.cancelRequests();
		friendsPresenter.cancelRequests();
	}
}
