/*
 * Connects GroupSettingActivity's annotated fields and click handler to the inflated layout,
 * matching its @BindView and @OnClick declarations. The constructor looks each id up in the root
 * view, casts it to the field's type and throws if it is absent or of the wrong type. Every
 * clickable row is routed to onViewClicked through a debouncing listener. References to those
 * clickable views are kept in fields so that unbind can remove their listeners after clearing the
 * activity's fields.
 */
package com.dravenix.lookface.ui.im;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class GroupSettingActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind; null marks the binding as released.
     */
    private GroupSettingActivity activity;
    private View allMembersView;
    private View qrcodeView;
    private View messageOpenView;
    private View closeNotificationView;
    private View shieldMessageView;
    private View reportView;
    private View addGroupView;
    private View nameView;
    private View announcementView;

    public GroupSettingActivity_ViewBinding(GroupSettingActivity source, View root) {
        this.activity = source;
        // Plain fields use findRequiredViewAsType, which finds and casts in one call.
        source.mMembersRv = Utils.findRequiredViewAsType(root, R.id.act_group_members_rv, "field 'mMembersRv'", RecyclerView.class);
        // A view that is both a field and a click target is looked up once, then cast. The
        // description names both uses, so a missing view reports which binding failed.
        View allMembersTv = Utils.findRequiredView(root, R.id.act_group_all_members_tv, "field 'mAllMembersTv' and method 'onViewClicked'");

        source.mAllMembersTv = Utils.castView(allMembersTv, R.id.act_group_all_members_tv, "field 'mAllMembersTv'", TextView.class);
        allMembersView = allMembersTv;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, then forwards the view to onViewClicked, which switches on its id.
        allMembersTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                source.onViewClicked(clickedView);
            }
        });
        source.mNameTv = Utils.findRequiredViewAsType(root, R.id.act_group_name_tv, "field 'mNameTv'", TextView.class);
        source.mAnnouncementTv = Utils.findRequiredViewAsType(root, R.id.act_group_announcement_tv, "field 'mAnnouncementTv'", TextView.class);
        source.mAnnouncementIv = Utils.findRequiredViewAsType(root, R.id.act_group_announce_iv, "field 'mAnnouncementIv'", ImageView.class);
        source.mAnnouncementStrangerTv = Utils.findRequiredViewAsType(root, R.id.act_group_announcement_stranger_tv, "field 'mAnnouncementStrangerTv'", TextView.class);
        View qrcodeRl = Utils.findRequiredView(root, R.id.act_group_qrcode_rl, "field 'mQrcodeRl' and method 'onViewClicked'");
        source.mQrcodeRl = Utils.castView(qrcodeRl, R.id.act_group_qrcode_rl, "field 'mQrcodeRl'", RelativeLayout.class);
        qrcodeView = qrcodeRl;
        qrcodeRl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                source.onViewClicked(clickedView);
            }
        });
        source.mMessageOpenIv = Utils.findRequiredViewAsType(root, R.id.act_group_message_open_iv, "field 'mMessageOpenIv'", ImageView.class);
        View messageOpenRl = Utils.findRequiredView(root, R.id.act_group_message_open_rl, "field 'mMessageOpenRl' and method 'onViewClicked'");
        source.mMessageOpenRl = Utils.castView(messageOpenRl, R.id.act_group_message_open_rl, "field 'mMessageOpenRl'", RelativeLayout.class);
        messageOpenView = messageOpenRl;
        messageOpenRl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                source.onViewClicked(clickedView);
            }
        });
        source.mCloseNotificationIv = Utils.findRequiredViewAsType(root, R.id.act_group_close_notification_iv, "field 'mCloseNotificationIv'", ImageView.class);
        View closeNotificationRl = Utils.findRequiredView(root, R.id.act_group_close_notification_rl, "field 'mCloseNotificationRl' and method 'onViewClicked'");
        source.mCloseNotificationRl = Utils.castView(closeNotificationRl, R.id.act_group_close_notification_rl, "field 'mCloseNotificationRl'", RelativeLayout.class);
        closeNotificationView = closeNotificationRl;
        closeNotificationRl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                source.onViewClicked(clickedView);
            }
        });
        source.mShieldMessageIv = Utils.findRequiredViewAsType(root, R.id.act_group_shield_message_iv, "field 'mShieldMessageIv'", ImageView.class);
        View shieldMessageRl = Utils.findRequiredView(root, R.id.act_group_shield_message_rl, "field 'mShieldMessageRl' and method 'onViewClicked'");
        source.mShieldMessageRl = Utils.castView(shieldMessageRl, R.id.act_group_shield_message_rl, "field 'mShieldMessageRl'", RelativeLayout.class);
        shieldMessageView = shieldMessageRl;
        shieldMessageRl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                source.onViewClicked(clickedView);
            }
        });
        View reportRl = Utils.findRequiredView(root, R.id.act_group_report_rl, "field 'mReportRl' and method 'onViewClicked'");
        source.mReportRl = Utils.castView(reportRl, R.id.act_group_report_rl, "field 'mReportRl'", RelativeLayout.class);
        reportView = reportRl;
        reportRl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                source.onViewClicked(clickedView);
            }
        });
        // The dissolve/exit button is only a field here; its click listener is set in
        // GroupSettingActivity.bindDetail, not by this binding.
        source.mDissolveBtn = Utils.findRequiredViewAsType(root, R.id.act_dissolve_or_exit, "field 'mDissolveBtn'", Button.class);
        View addGroupBtn = Utils.findRequiredView(root, R.id.act_add_group_btn, "field 'mAddGroupBtn' and method 'onViewClicked'");
        source.mAddGroupBtn = Utils.castView(addGroupBtn, R.id.act_add_group_btn, "field 'mAddGroupBtn'", Button.class);
        addGroupView = addGroupBtn;
        addGroupBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                source.onViewClicked(clickedView);
            }
        });
        source.mMemberLayout = Utils.findRequiredViewAsType(root, R.id.act_group_member_layout_ll, "field 'mMemberLayout'", LinearLayout.class);
        // Kept as a plain View since only its visibility is changed.
        source.mGroupNameCanEdit = Utils.findRequiredView(root, R.id.act_group_can_edit, "field 'mGroupNameCanEdit'");
        // The name and announcement rows have no field and exist here only as click targets, yet a
        // missing id still fails the whole binding.
        View nameRl = Utils.findRequiredView(root, R.id.act_group_name_rl, "method 'onViewClicked'");
        nameView = nameRl;
        nameRl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                source.onViewClicked(clickedView);
            }
        });
        View announcementRl = Utils.findRequiredView(root, R.id.act_group_announcement_rl, "method 'onViewClicked'");
        announcementView = announcementRl;
        announcementRl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                source.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        GroupSettingActivity source = this.activity;
        // Calling unbind twice throws because activity is nulled on the first call.
        if (source == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        // Clearing the fields releases the views even if the activity object outlives its layout;
        // any later use of them from the activity would hit null.
        source.mMembersRv = null;
        source.mAllMembersTv = null;
        source.mNameTv = null;
        source.mAnnouncementTv = null;
        source.mAnnouncementIv = null;
        source.mAnnouncementStrangerTv = null;
        source.mQrcodeRl = null;
        source.mMessageOpenIv = null;
        source.mMessageOpenRl = null;
        source.mCloseNotificationIv = null;
        source.mCloseNotificationRl = null;
        source.mShieldMessageIv = null;
        source.mShieldMessageRl = null;
        source.mReportRl = null;
        source.mDissolveBtn = null;
        source.mAddGroupBtn = null;
        source.mMemberLayout = null;
        source.mGroupNameCanEdit = null;

        // Listeners are detached as well, since each one holds the activity through its captured
        // source reference.
        allMembersView.setOnClickListener(null);
        allMembersView = null;
        qrcodeView.setOnClickListener(null);
        qrcodeView = null;
        messageOpenView.setOnClickListener(null);
        messageOpenView = null;
        closeNotificationView.setOnClickListener(null);
        closeNotificationView = null;
        shieldMessageView.setOnClickListener(null);
        shieldMessageView = null;
        reportView.setOnClickListener(null);
        reportView = null;
        addGroupView.setOnClickListener(null);
        addGroupView = null;
        nameView.setOnClickListener(null);
        nameView = null;
        announcementView.setOnClickListener(null);
        announcementView = null;
    }
}
