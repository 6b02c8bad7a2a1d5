/*
 * Shows a group's settings screen: members, name, notice, message-notification mode and the join,
 * exit or dissolve action. start() passes the group id and whether the caller is a chat; initDatas
 * reads those extras and sets up a five-column member grid whose add, remove and member taps open
 * other pages. Each onResume fetches the group detail, and showDetail stores it, works out
 * ownership and membership, then binds the views, so bindMembership must run before bindDetail.
 * Row clicks go through onViewClicked, which sends notification changes, join requests and share
 * lookups to the server and shows the server's message as a toast.
 */
package com.dravenix.lookface.ui.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.im.ImConstants;
import com.dravenix.im.IMManager;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.screenshare.view.GroupShareDialog;
import com.dravenix.lookface.ui.im.adapter.GroupMemberAdapter;
import com.dravenix.lookface.ui.im.bean.GroupDetailBean;
import com.dravenix.lookface.ui.personal.bean.ShareGroupBean;
import com.dravenix.lookface.ui.user.UserApi;
import com.dravenix.lookface.user.UserSession;

import java.util.Collections;

public class GroupSettingActivity extends BaseLookFaceActivity {
    @BindView(R.id.act_group_members_rv)
    RecyclerView mMembersRv;
    @BindView(R.id.act_group_all_members_tv)
    TextView mAllMembersTv;
    @BindView(R.id.act_group_name_tv)
    TextView mNameTv;
    @BindView(R.id.act_group_announcement_tv)
    TextView mAnnouncementTv;
    @BindView(R.id.act_group_announce_iv)
    ImageView mAnnouncementIv;
    @BindView(R.id.act_group_announcement_stranger_tv)
    TextView mAnnouncementStrangerTv;
    @BindView(R.id.act_group_qrcode_rl)
    RelativeLayout mQrcodeRl;
    @BindView(R.id.act_group_message_open_iv)
    ImageView mMessageOpenIv;
    @BindView(R.id.act_group_message_open_rl)
    RelativeLayout mMessageOpenRl;
    @BindView(R.id.act_group_close_notification_iv)
    ImageView mCloseNotificationIv;
    @BindView(R.id.act_group_close_notification_rl)
    RelativeLayout mCloseNotificationRl;
    @BindView(R.id.act_group_shield_message_iv)
    ImageView mShieldMessageIv;
    @BindView(R.id.act_group_shield_message_rl)
    RelativeLayout mShieldMessageRl;
    @BindView(R.id.act_group_report_rl)
    RelativeLayout mReportRl;
    @BindView(R.id.act_dissolve_or_exit)
    Button mDissolveBtn;
    @BindView(R.id.act_add_group_btn)
    Button mAddGroupBtn;
    @BindView(R.id.act_group_member_layout_ll)
    LinearLayout mMemberLayout;
    @BindView(R.id.act_group_can_edit)
    View mGroupNameCanEdit;

    private GroupApi groupService;
    private GroupShareDialog shareDialog;
    /**
     * Latest detail from the server, set in showDetail; it stays null until a fetch succeeds, so
     * showShareDialog does nothing before then.
     */
    private GroupDetailBean groupDetail;

    private long groupId;
    /**
     * groupName and groupNotice are copied from the latest detail so the edit pages opened from
     * onViewClicked start from the current values.
     */
    private String groupName;
    private String groupNotice;
    private boolean isMember;
    /**
     * Starts true and is cleared only when a detail with groupType 1 arrives; nothing here sets it
     * back to true.
     */
    private boolean canEditName = true;
    private boolean fromChat;
    /**
     * True only when the current user is the owner and groupType is 0; it picks dissolve over
     * exit, unlocks the announcement editor and lowers the member-count threshold for the
     * all-members link.
     */
    private boolean isOwner;

    private GroupMemberAdapter memberAdapter;

    /**
     * A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK for startActivity to work, so
     * the flag is added only then. fromChat makes the page close itself if the user turns out not
     * to be a member.
     */
    public static void start(Context context, long groupId, boolean fromChat) {
        Intent intent = new Intent(context, GroupSettingActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("fromChat", fromChat);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_group_setting;
    }

    @Override
    protected void initViews() {
        // Binding fills the @BindView fields and routes the listed rows to onViewClicked;
        // groupService is created here so onResume can use it.
        ButterKnife.bind(this);
        groupService = new GroupApi();
    }

    @Override
    protected void initDatas() {
        setBack();
        Intent intent = getIntent();
        // A missing extra leaves groupId at 0, which is still sent to the server as "0".
        groupId = intent.getLongExtra("groupId", 0);
        fromChat = intent.getBooleanExtra("fromChat", false);

        memberAdapter = new GroupMemberAdapter(this);
        // Members are laid out five per row.
        mMembersRv.setLayoutManager(new GridLayoutManager(this, 5));

        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.shape_member_divider));
        mMembersRv.addItemDecoration(divider);

        mMembersRv.setAdapter(memberAdapter);

        memberAdapter.setListener(new GroupMemberAdapter.GroupMemberActionListener() {
            @Override
            public void onAddClick() {
                // The same member page opens in invite or kick-out mode depending on the string
                // passed, always with the current groupDetail.
                ActivityNavigator.openGroupMembers(GroupSettingActivity.this, groupDetail, "TYPE_INVITE", -1L);
            }


            @Override
            public void onRemoveClick() {
                ActivityNavigator.openGroupMembers(GroupSettingActivity.this, groupDetail, "TYPE_KICK_OUT", -1L);
            }

            @Override
            public void onMemberClick(long memberId) {
                // Tapping yourself does nothing; any other member opens that user's home page.
                if (memberId != UserSession.getInstance().getCurrentUser().userInfo.id)
                    ActivityNavigator.openPersonalHomePage(GroupSettingActivity.this, memberId);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so changes made on pages opened from here appear once the user
        // comes back.
        groupService.fetchGroupDetail(String.valueOf(groupId), new NetworkManager.NetworkWithCacheListener<GroupDetailBean>() {
            @Override
            public void onCacheSuccess(GroupDetailBean groupDetailBean, String message) {
                showCachedDetail(groupDetailBean, message);
            }

            @Override
            public void onSuccess(GroupDetailBean valueObject, String message) {
                showDetail(valueObject, message);
            }

            public void showCachedDetail(GroupDetailBean groupDetail, String message) {

            }

            // Order matters: isOwner is computed first, bindMembership then sets isMember, and
            // bindDetail reads both; swapping the last two would make bindDetail use the previous
            // response's isMember.
            public void showDetail(GroupDetailBean detailBean, String message) {
                groupDetail = detailBean;
                // Reverses the member list in place before it reaches the adapter, so the grid
                // shows members in the opposite of server order.
                if (groupDetail.members != null) Collections.reverse(groupDetail.members);
                //判断是否是群主
                isOwner = (detailBean.ownerId == UserSession.getInstance().getCurrentUser().userInfo.id) && (detailBean.groupType == 0);
                //判断是否是成员
                bindMembership(detailBean);

                //绑定信息到界面
                bindDetail(detailBean);
            }


            @Override
            public void onFailure(NetworkException e, String message) {
                MToastUtils.showShortToast(App.getInstance(), message);
                // Error code 707 closes the page after the toast; any other failure leaves it open
                // with whatever was shown before.
                if (e.getCode() == 707) {
                    finish();
                }
            }
        });
    }

    /**
     * Nothing is bound when members is null, so name, notice and notification icons keep their
     * earlier values. For members, the all-members link appears for the owner above 8 members and
     * for others above 9; with 9 members the owner sees it and a plain member does not.
     * Non-members are handled in bindMembership with a limit of 10.
     */
    private void bindDetail(GroupDetailBean detailBean) {

        if (detailBean.members != null) {
            memberAdapter.updateMembers(detailBean.members, isOwner);
            if (isMember) {
                if (isOwner) {
                    if (detailBean.members != null && detailBean.members.size() > 8) {
                        mAllMembersTv.setVisibility(View.VISIBLE);
                    } else {
                        mAllMembersTv.setVisibility(View.GONE);
                    }
                    mAnnouncementIv.setVisibility(View.VISIBLE);
                } else {
                    if (detailBean.members != null && detailBean.members.size() > 9) {
                        mAllMembersTv.setVisibility(View.VISIBLE);
                    } else {
                        mAllMembersTv.setVisibility(View.GONE);
                    }
                    mAnnouncementIv.setVisibility(View.GONE);
                }
            }

            mNameTv.setText(detailBean.groupName);
            groupNotice = detailBean.groupNotice;
            mAnnouncementTv.setText(detailBean.groupNotice);
            mAnnouncementStrangerTv.setText(detailBean.groupNotice);

            // Exactly one of the three icons is shown for modes 0, 1 and 2; any other value leaves
            // them as they were.
            switch (detailBean.msgNoticeType) {
                case 0:
                    mMessageOpenIv.setVisibility(View.VISIBLE);
                    mCloseNotificationIv.setVisibility(View.GONE);
                    mShieldMessageIv.setVisibility(View.GONE);
                    break;
                case 1:
                    mMessageOpenIv.setVisibility(View.GONE);
                    mCloseNotificationIv.setVisibility(View.VISIBLE);
                    mShieldMessageIv.setVisibility(View.GONE);
                    break;
                case 2:
                    mMessageOpenIv.setVisibility(View.GONE);
                    mCloseNotificationIv.setVisibility(View.GONE);
                    mShieldMessageIv.setVisibility(View.VISIBLE);
                    break;
            }


            // The same button dissolves for the owner and exits otherwise; its listener is
            // replaced on every bind and captures this response's groupId.
            if (isOwner) {
                mDissolveBtn.setText(getString(R.string.dissolve_group));
                mDissolveBtn.setOnClickListener(v -> dissolveGroup(detailBean, v));
            } else {
                mDissolveBtn.setText(getString(R.string.exit_group));
                mDissolveBtn.setOnClickListener(v -> exitGroup(detailBean, v));
            }
        }

    }

    /**
     * On success shows the server message, passes the field groupId to IMManager.ensureInitialized
     * and closes the page; on failure only the toast appears and the page stays open.
     */
    final void dissolveGroup(GroupDetailBean detailBean, View view) {
        groupService.dissolveGroup(String.valueOf(detailBean.groupId), new NetworkManager.NetworkListener<String>() {
            @Override
            public void onSuccess(String valueObject, String message) {
                handleSuccess(valueObject, message);
            }

            public void handleSuccess(String returnValue, String msg) {
                MToastUtils.showShortToast(App.getInstance(), msg);
                IMManager.getInstance().ensureInitialized(groupId);
                finish();
            }

            @Override
            public void onFailure(NetworkException e, String message) {
                MToastUtils.showShortToast(App.getInstance(), message);
            }
        });
    }

    /**
     * Same pattern as dissolveGroup, but asks the server to quit the group and closes the page
     * without calling IMManager.
     */
    final void exitGroup(GroupDetailBean detailBean, View view) {
        groupService.quitGroup(String.valueOf(detailBean.groupId), new NetworkManager.NetworkListener<String>() {
            @Override
            public void onSuccess(String valueObject, String message) {
                handleSuccess(valueObject, message);
            }

            public void handleSuccess(String returnValue, String msg) {
                MToastUtils.showShortToast(App.getInstance(), msg);
                finish();
            }


            @Override
            public void onFailure(NetworkException e, String message) {
                MToastUtils.showShortToast(App.getInstance(), message);
            }
        });
    }

    /**
     * Does nothing when members is null, so isMember keeps its previous value in that case.
     * groupType 1 hides the edit marker and blocks name edits.
     */
    private void bindMembership(GroupDetailBean groupDetail) {
        groupName = groupDetail.groupName;
        if (groupDetail.members != null) {
            if (groupDetail.groupType == 1) {
                mGroupNameCanEdit.setVisibility(View.INVISIBLE);
                canEditName = false;
            }
            isMember = groupDetail.isMember;
            // For a non-member opened from a chat, finish() only schedules the close, so the rest
            // of this method and bindDetail still run on this response.
            if (fromChat) {
                if (!isMember) {
                    MToastUtils.showShortToast(App.getInstance(), R.string.you_are_not_group_member);
                    finish();
                }
            }
            memberAdapter.setAddEnabled(isMember);
            if (isMember) {
                // The member count fills the title format; a 12-member group passes 12 to
                // group_title for members or to group_info for others.
                setTitle(String.format(getResources().getString(R.string.group_title), groupDetail.members.size()));
                mMemberLayout.setVisibility(View.VISIBLE);
                mDissolveBtn.setVisibility(View.VISIBLE);
                mAddGroupBtn.setVisibility(View.GONE);
            } else {
                setTitle(String.format(getResources().getString(R.string.group_info), groupDetail.members.size()));
                mMemberLayout.setVisibility(View.GONE);
                mDissolveBtn.setVisibility(View.GONE);
                mAddGroupBtn.setVisibility(View.VISIBLE);
                // Non-members see the link only above 10 members; bindDetail skips this check for
                // them, so this is the only place its visibility is set for non-members.
                if (groupDetail.members.size() > 10) {
                    mAllMembersTv.setVisibility(View.VISIBLE);
                } else {
                    mAllMembersTv.setVisibility(View.GONE);
                }
            }
        }
    }

    @OnClick({R.id.act_group_all_members_tv,
            R.id.act_group_name_rl,
            R.id.act_group_announcement_rl,
            R.id.act_group_qrcode_rl,
            R.id.act_group_message_open_rl,
            R.id.act_group_close_notification_rl,
            R.id.act_group_shield_message_rl,
            R.id.act_group_report_rl,
            R.id.act_add_group_btn})
    public void onViewClicked(View view) {
        // After expanding, the link stays hidden until the next detail response sets its
        // visibility again.
        switch (view.getId()) {
            case R.id.act_group_all_members_tv:
                memberAdapter.setExpanded(true);
                mAllMembersTv.setVisibility(View.GONE);
                break;
            case R.id.act_group_name_rl:
                // Name and announcement taps are ignored when not allowed: canEditName is false
                // for groupType 1, and only the owner may open the announcement page.
                if (canEditName)
                    ActivityNavigator.openChangeGroupName(this, "CHANGE_GROUP", groupId, groupName);
                break;
            case R.id.act_group_announcement_rl:
                if (isOwner)
                    ActivityNavigator.openGroupAnnounce(this, groupId, groupNotice);
                break;
            case R.id.act_group_qrcode_rl:
                // A new dialog is built on each tap; showShareDialog then fetches the share URL
                // and shows the dialog, or does nothing while groupDetail is still null.
                shareDialog = new GroupShareDialog(this, R.style.LookFaceDialogStyle);
                showShareDialog();
                break;
            case R.id.act_group_message_open_rl:
                // The icons switch at once, before the server answers, and stay as chosen whatever
                // the result; only the toast carries the server's message.
                setNoticeType(0);
                mMessageOpenIv.setVisibility(View.VISIBLE);
                mCloseNotificationIv.setVisibility(View.GONE);
                mShieldMessageIv.setVisibility(View.GONE);
                break;
            case R.id.act_group_close_notification_rl:
                setNoticeType(1);
                mMessageOpenIv.setVisibility(View.GONE);
                mCloseNotificationIv.setVisibility(View.VISIBLE);
                mShieldMessageIv.setVisibility(View.GONE);
                break;
            case R.id.act_group_shield_message_rl:
                setNoticeType(2);
                mMessageOpenIv.setVisibility(View.GONE);
                mCloseNotificationIv.setVisibility(View.GONE);
                mShieldMessageIv.setVisibility(View.VISIBLE);
                break;
            case R.id.act_group_report_rl:
                ActivityNavigator.openReportByType(this, (int) groupId);
                break;
            case R.id.act_add_group_btn:
                // On a successful join the page posts the add-group event, opens the group chat
                // and closes itself, so back from the chat returns to the page beneath these
                // settings.
                groupService.applyToGroup(String.valueOf(groupId), new NetworkManager.NetworkListener<String>() {
                    @Override
                    public void onSuccess(String valueObject, String message) {
                        handleSuccess(valueObject, message);
                    }


                    public void handleSuccess(String returnValue, String msg) {
                        EventPoster.postAddGroup(groupId);
                        MToastUtils.showShortToast(App.getInstance(), msg);
                        ActivityNavigator.openIMChat(GroupSettingActivity.this, ImConstants.ChatType.GroupChat, groupId);
                        finish();
                    }

                    @Override
                    public void onFailure(NetworkException e, String message) {
                        MToastUtils.showShortToast(App.getInstance(), message);
                    }
                });
                break;
        }
    }

    /**
     * type uses the same 0 to 2 codes as msgNoticeType in bindDetail; on success the local IM
     * session receives the same value so it matches the server.
     */
    private void setNoticeType(int type) {
        groupService.updateMsgNoticeSetting(String.valueOf(groupId), type, new NetworkManager.NetworkListener<String>() {
            @Override
            public void onSuccess(String valueObject, String message) {
                handleSuccess(valueObject, message);
            }


            public void handleSuccess(String returnValue, String msg) {
                MToastUtils.showShortToast(App.getInstance(), msg);
                IMManager.getInstance().updateSessionStatus(groupId, type);
            }

            @Override
            public void onFailure(NetworkException e, String message) {
                MToastUtils.showShortToast(App.getInstance(), message);
            }
        });
    }


    /**
     * The URL is passed only when the response has a non-empty one. A null response, an empty URL
     * or a failed request all show the dialog with a null URL, along with the loaded icon, name
     * and members.
     */
    private void showShareDialog() {
        if (groupDetail != null) {
            new UserApi().getShareGroup(groupId, new NetworkManager.NetworkListener<ShareGroupBean>() {
                @Override
                public void onSuccess(ShareGroupBean valueObject, String message) {
                    showShareGroup(valueObject, message);
                }


                public void showShareGroup(ShareGroupBean shareGroupBean, String message) {
                    String url = null;
                    if (shareGroupBean != null && !TextUtils.isEmpty(shareGroupBean.getUrl())) {
                        url = shareGroupBean.getUrl();
                    }
                    shareDialog.show();
                    shareDialog.showGroupInfo(groupDetail.groupIcon, groupDetail.groupName, url, groupDetail.members);
                }

                @Override
                public void onFailure(NetworkException e, String message) {
                    shareDialog.show();
                    shareDialog.showGroupInfo(groupDetail.groupIcon, groupDetail.groupName, null, groupDetail.members);
                }
            });
        }

    }
}
