/*
 * Shows a selectable list of users in one of four modes, chosen by the type extra: invite friends
 * to a group, create a group, share to one friend, or remove members from a group. Invite, create
 * and share page through the friends list from FriendLikesApi. The load-more listener advances
 * page, and a failed fetch rolls it back. Kick-out instead lists the group's own members, without
 * paging. InviteFriendAdapter reports selection counts to onSelectionCountChanged, which updates
 * the title-bar action. submitSelection turns the adapter's selected entries into a name string
 * and an id string for the GroupApi call that fits the mode.
 */
package com.dravenix.lookface.ui.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.im.ImConstants;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.im.adapter.InviteFriendAdapter;
import com.dravenix.lookface.ui.im.bean.GroupBean;
import com.dravenix.lookface.ui.im.bean.GroupDetailBean;
import com.dravenix.lookface.ui.im.bean.MemberUserBean;
import com.dravenix.lookface.ui.personal.bean.FriendBean;
import com.dravenix.lookface.ui.personal.bean.FriendsListBean;
import com.dravenix.lookface.ui.personal.friends.likes.FriendLikesApi;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;
import com.dravenix.lookface.ui.user.bean.UserBean;
import com.dravenix.lookface.user.UserSession;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberActivity extends BaseLookFaceActivity {

    public static final String TYPE_INVITE = "TYPE_INVITE";
    public static final String TYPE_KICK_OUT = "TYPE_KICK_OUT";
    public static final String TYPE_CREATE = "TYPE_CREATE";
    public static final String TYPE_SHARE = "TYPE_SHARE";

    public static void start(Context launcher, GroupDetailBean beans, String type, long friendId) {
        Intent intent = new Intent(launcher, GroupMemberActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("bean", beans);
        intent.putExtra("friendId", friendId);
        if (!(launcher instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        launcher.startActivity(intent);
    }

    @BindView(R.id.act_invite_friend_select_rv)
    RecyclerView mSelectRv;
    @BindView(R.id.act_invite_friend_refresh)
    SmartRefreshLayout mRefresh;

    private TextView rightText;

    /**
     * -1 when no friend is to be pre-selected. Otherwise loadMembers marks that friend through
     * markPreChecked and ignores preChecked.
     */
    private long friendId;

    private String type;

    private GroupDetailBean groupDetail;

    private FriendLikesApi friendsLikesManager;
    private GroupApi groupManager;
    private InviteFriendAdapter adapter;

    /**
     * 1-based page of the friends list last requested. The load-more listener increments it before
     * each fetch.
     */
    private int page = 1;

    /**
     * Current group members other than the user, built from groupDetail in invite and create
     * modes. loadMembers flags fetched friends that match them as pre-checked.
     */
    private List<FriendBean> preChecked;

    /**
     * Kept in a field so every setRight call registers the same handler.
     */
    private View.OnClickListener rightClickListener = this::submitSelection;

    @Override
    protected int getLayoutId() {
        return R.layout.act_group_member;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        groupManager = new GroupApi();
        friendsLikesManager = new FriendLikesApi();
        mRefresh.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                page++;
                loadMembers();
            }
        });
    }

    /**
     * Fetches the page held in page and appends it to the adapter, so earlier pages stay in the
     * list.
     */
    private void loadMembers() {
        friendsLikesManager.getFriends(page, new NetworkManager.NetworkListener<FriendsListBean>() {
            @Override
            public void onSuccess(FriendsListBean result, String msg) {
                hideLoading();
                // A null or empty page shows the empty state on page 1; on later pages it ends
                // paging through mRefresh.finishLoadmoreWithNoMoreData().
                if (result != null && !CollectionUtils.isEmpty(result.list)) {
                    if (page > 1) {
                        mRefresh.finishLoadmore();
                    }
                    // A friendId from the intent takes precedence: only that friend is
                    // pre-checked, and preChecked is not consulted.
                    if (friendId != -1) {
                        adapter.addFriends(markPreChecked(result.list));
                    } else {
                        List<FriendBean> beans = result.list;
                        //预选好友列表
                        if (preChecked != null) {
                            // total copies every fetched friend before retainAll narrows
                            // result.list to the entries equal to a preChecked entry under
                            // FriendBean.equals. Both lists hold the same objects, so the flags
                            // set below also show up in total, which is what the adapter receives.
                            List<FriendBean> total = new ArrayList<>(result.list);
                            result.list.retainAll(preChecked);
                            for (FriendBean checked : result.list) {
                                checked.isPreChecked = true;
                            }
                            beans = total;
                        }
                        adapter.addFriends(beans);
                    }
                } else {
                    if (page == 1) {
                        showEmpty();
                    } else {
                        mRefresh.finishLoadmoreWithNoMoreData();
                    }


                }

            }

            @Override
            public void onFailure(NetworkException<FriendsListBean> exception, String msg) {
                MToastUtils.showShortToast(App.getInstance(), msg);
                // Only a failed first page shows the retry view; a failed later page is finished
                // through mRefresh.finishLoadmore().
                if (page == 1) {
                    showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Retry reloads the current page, which is still 1 here.
                            showLoading();
                            loadMembers();
                        }
                    });
                } else {
                    // Rolling page back makes the next load-more ask for the same page again. If
                    // page 3 fails, page returns to 2 and the next pull requests 3.
                    page--;
                    mRefresh.finishLoadmore();
                }

            }
        });
    }


    @Override
    protected void initDatas() {
        setBack();
        Intent intent = getIntent();
        groupDetail = (GroupDetailBean) intent.getSerializableExtra("bean");
        type = intent.getStringExtra("type");
        friendId = intent.getLongExtra("friendId", -1);
        // type has no default, so the intent must carry one of the four TYPE_ constants.
        if (type.equals(TYPE_INVITE) || type.equals(TYPE_CREATE)) {
            //创建群以及邀请好友
            if (groupDetail != null) {
                preChecked = buildInviteList(groupDetail.members);
            }
            setTitle(getString(R.string.select_invite_friend));
        } else if (type.equals(TYPE_KICK_OUT)) {
            //踢人群列表
            setTitle(getString(R.string.select_group_member));
        } else if (type.equals(TYPE_SHARE)) {
            //分享到好友
            setTitle(getString(R.string.select_friend));
        }
        mSelectRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InviteFriendAdapter(this);
        mSelectRv.setAdapter(adapter);
        if (type.equals(TYPE_INVITE) || type.equals(GroupMemberActivity.TYPE_CREATE) || type.equals(TYPE_SHARE)) {
            showLoading();
            loadMembers();
        } else if (type.equals(TYPE_KICK_OUT)) {
            //按群成员的信息重组
            mRefresh.setEnableLoadmore(false);
            // Kick-out needs groupDetail, because its member list is the only data source.
            // Load-more is off because the whole list is already present.
            List<FriendBean> beans = buildKickOutList(groupDetail.members);
            adapter.addFriends(beans);
        }
        adapter.setListener(this::onSelectionCountChanged);

        // The action starts grey and disabled with a count of 0. onSelectionCountChanged and
        // markPreChecked change it as selections come in.
        rightText = getRightTv();
        rightText.setTextColor(getResources().getColor(R.color.color_b0adac));
        String rightStr = getString(R.string.create_group_success, "0");
        rightText.setEnabled(false);
        setRight(rightStr, rightClickListener);
        getmRightIv().setVisibility(View.GONE);
    }

    /**
     * In share mode the first selection ends the screen and returns, under selectFriend, the first
     * checked user's id, or -1 if none is checked. In the other modes count drives the action: 0
     * greys and disables it, and any other count enables it and shows the number. For example, 3
     * selected gives the create_group_success text filled with "3".
     */
    final void onSelectionCountChanged(int count, List friends) {
        //选择好友数量改变
        if (type.equals(TYPE_SHARE)) {
            Intent intent = new Intent();
            intent.putExtra("selectFriend", getCheckedUserId(friends));
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            if (count == 0) {
                //右侧变灰
                rightText.setTextColor(getResources().getColor(R.color.color_b0adac));
                rightText.setEnabled(false);
                String rightStr = getString(R.string.create_group_success, "0");
                setRight(rightStr, rightClickListener);
            } else {
                rightText.setTextColor(getResources().getColor(R.color.color_47403b));
                rightText.setEnabled(true);
                String rightStr = getString(R.string.create_group_success, String.valueOf(count));
                setRight(rightStr, rightClickListener);
            }
        }

    }

    /**
     * selection[0] holds the joined names and selection[1] the comma-joined ids. Invite and
     * kick-out send only the ids, together with the group id.
     */
    private void submitSelection(View view) {
        String[] selection = buildSelectionStrings(adapter.getFriends());
        if (type.equals(TYPE_INVITE)) {
            //邀请好友进群
            //参数1 群id 参数2 用户名单 逗号隔开
            groupManager.inviteMembers(String.valueOf(groupDetail.groupId), selection[1], new NetworkManager.NetworkListener<String>() {

                @Override
                public void onSuccess(String result, String msg) {
                    MToastUtils.showShortToast(App.getInstance(), msg);
                    finish();
                }

                @Override
                public void onFailure(NetworkException<String> exception, String msg) {
                    MToastUtils.showShortToast(App.getInstance(), msg);
                }
            });
        } else if (type.equals(TYPE_KICK_OUT)) {
            //踢人出群
            groupManager.kickMembers(String.valueOf(groupDetail.groupId), selection[1], new NetworkManager.NetworkListener<String>() {
                @Override
                public void onSuccess(String result, String msg) {
                    MToastUtils.showShortToast(App.getInstance(), msg);
                    finish();
                }

                @Override
                public void onFailure(NetworkException<String> exception, String msg) {
                    MToastUtils.showShortToast(App.getInstance(), msg);
                }
            });
        } else if (type.equals(TYPE_CREATE)) {
            //创建群
            UserBean user = UserSession.getInstance().getCurrentUser();
            // The group name is the user's nickname followed by the selected names, cut to its
            // first 12 chars. Nickname Sun with Moon and Star builds Sun、Moon、Star, which is 13
            // chars, and is stored as Sun、Moon、Sta.
            StringBuilder builder = new StringBuilder();
            //拿出名字
            builder.append(user.userInfo.nickname).append("、").append(selection[0]);
            String name;
            if (builder.length() > 12) {
                //如果名字超了
                name = builder.substring(0, 12);
            } else {
                name = builder.toString();
            }

            //人员列表
            builder = new StringBuilder();
            // The member list puts the current user's id first. Id 7 with selected ids 12,15 gives
            // 7,12,15.
            builder.append(user.userInfo.id).append(",").append(selection[1]);
            groupManager.createGroup(name, builder.toString(), new NetworkManager.NetworkListener<GroupBean>() {
                @Override
                public void onSuccess(GroupBean result, String msg) {
                    // On success the new group chat opens, with the returned groupId parsed as a
                    // long, and this screen closes.
                    ActivityNavigator.openIMChat(GroupMemberActivity.this, ImConstants.ChatType.GroupChat, Long.parseLong(result.groupId));
                    finish();
                }

                @Override
                public void onFailure(NetworkException<GroupBean> exception, String msg) {
                    MToastUtils.showShortToast(App.getInstance(), msg);
                }
            });
        }
    }

    /**
     * Collects selected users in adapter order. Invite mode takes only entries the user checked,
     * which leaves out the pre-checked current members; the other modes also take pre-checked
     * entries, such as the friend pre-selected through friendId. Each entry appends a trailing
     * separator, and the final substring removes one from each builder: checked ids 12 and 15
     * build 12,15, and end as 12,15. The method needs at least one selected entry.
     */
    private String[] buildSelectionStrings(List<FriendBean> friends) {
        /*
         *选择框转变为字符串
         * 0 名字字符串 1 id串
         *
         */
        String[] result = new String[2];
        StringBuilder name = new StringBuilder();
        StringBuilder uidBuilder = new StringBuilder();
        for (int i = 0; i < friends.size(); i++) {
            FriendBean detail = friends.get(i);
            if (type.equals(TYPE_INVITE)) {
                if (detail.isChecked) {
                    name.append(detail.userInfo.nickname).append("、");
                    uidBuilder.append(detail.userInfo.id).append(",");
                }
            } else {
                //选定或置灰预选
                if (detail.isChecked || detail.isPreChecked) {
                    name.append(detail.userInfo.nickname).append("、");
                    uidBuilder.append(detail.userInfo.id).append(",");
                }
            }

        }
        result[0] = name.substring(0, name.length() - 1);
        result[1] = uidBuilder.substring(0, uidBuilder.length() - 1);
        return result;
    }

    /**
     * Turns group members into FriendBean rows for kick-out and leaves the current user out of the
     * removable list.
     */
    private List<FriendBean> buildKickOutList(List<MemberUserBean> members) {
        long selfUserId = UserSession.getInstance().getCurrentUser().userInfo.id;
        List<FriendBean> helper = new ArrayList<>();
        for (int i = 0; i < members.size(); i++) {
            //跳过当前用户
            if (members.get(i).userId != selfUserId) {
                FriendBean item = new FriendBean();
                UserBaseInfoBean userInfo = new UserBaseInfoBean();
                userInfo.id = members.get(i).userId;
                userInfo.nickname = members.get(i).userName;
                userInfo.avatarUrlPic = members.get(i).userIcon;
                item.userInfo = userInfo;
                helper.add(item);
            }
        }
        return helper;
    }

    /**
     * Builds the same kind of rows for invite and create. Here they serve only as the preChecked
     * list that fetched friends are matched against with equals.
     */
    private List<FriendBean> buildInviteList(List<MemberUserBean> members) {
        long selfUserId = UserSession.getInstance().getCurrentUser().userInfo.id;
        List<FriendBean> helper = new ArrayList<>();
        for (int i = 0; i < members.size(); i++) {
            //跳过当前用户
            if (members.get(i).userId != selfUserId) {
                FriendBean item = new FriendBean();
                UserBaseInfoBean userInfo = new UserBaseInfoBean();
                userInfo.id = members.get(i).userId;
                userInfo.nickname = members.get(i).userName;
                userInfo.avatarUrlPic = members.get(i).userIcon;
                item.userInfo = userInfo;
                helper.add(item);
            }
        }
        return helper;
    }

    /**
     * Returns the first checked user's id in list order, or -1 when none is checked.
     */
    private long getCheckedUserId(List<FriendBean> friends) {
        for (int i = 0; i < friends.size(); i++) {
            if (friends.get(i).isChecked) {
                return friends.get(i).userInfo.id;
            }
        }
        return -1;
    }


    /**
     * Marks the friend whose id equals friendId as pre-checked, and sets both the adapter count
     * and the action label to 1, so the selection can be submitted with that friend alone. It runs
     * on each fetched page and only changes anything on the page that holds the friend.
     */
    private List<FriendBean> markPreChecked(List<FriendBean> friends) {
        for (int i = 0; i < friends.size(); i++) {
            if (friendId == friends.get(i).userInfo.id) {
                friends.get(i).isPreChecked = true;
                //默认选中
                adapter.setSelectedCount(1);
                rightText.setTextColor(getResources().getColor(R.color.color_47403b));
                String rightStr = getString(R.string.create_group_success, "1");
                rightText.setEnabled(true);
                setRight(rightStr, rightClickListener);
            }
        }
        return friends;
    }
}
