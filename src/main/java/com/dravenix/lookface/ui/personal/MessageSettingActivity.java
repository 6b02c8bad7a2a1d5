/*
 * Shows two notice switches, liked and invite, loads their state from the server and saves each
 * user toggle back right away. inviteNoticeOn and likedNoticeOn hold the last state the server
 * confirmed, and a failed save puts the most recently toggled switch back to that value. The
 * applyingState flag is raised whenever the code moves a switch itself, so the change listeners,
 * which otherwise send a save, stay quiet. Views must be bound and listeners attached in initViews
 * before initDatas loads the settings.
 */
package com.dravenix.lookface.ui.personal;

import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.ui.personal.bean.GetMsgConfBean;
import com.dravenix.lookface.ui.room.chat.report.LoadingDialog;
import com.dravenix.lookface.ui.user.UserApi;
import com.dravenix.lookface.util.CommonUtils;

import java.util.List;

/*
 * 消息设置界面
 * */
public class MessageSettingActivity extends BaseLookFaceActivity{
    @BindView(R.id.act_message_setting_liked_notice_sh)
    Switch mLikedSh;

    @BindView(R.id.act_message_setting_invite_notice_sh)
    Switch mInviteNoticeSh;

    private UserApi settingsApi;
    private boolean inviteNoticeOn;
    private boolean likedNoticeOn;
    /**
     * Records which switch the user moved last, so a failed save knows which one to revert; it
     * starts as the invite switch.
     */
    private boolean lastToggledInvite = true;
    /**
     * Set while the code itself moves a switch, so the change listeners send no save request.
     */
    private boolean applyingState;
    private LoadingDialog loadingDialog;
    /**
     * Shared by both switches; a save reply carries no settings, so on success the current switch
     * positions become the confirmed state.
     */
    private NetworkManager.NetworkListener<MBaseBean> saveListener = new NetworkManager.NetworkListener<MBaseBean>() {
        @Override
        public void onSuccess(MBaseBean result, String showMessage) {
            onSaveResult(result, showMessage);
        }

        private void onSaveResult(MBaseBean result, String showMessage) {
            loadingDialog.dismiss();

            inviteNoticeOn = mInviteNoticeSh.isChecked();
            likedNoticeOn = mLikedSh.isChecked();
        }

        @Override
        public void onFailure(NetworkException e, String errorMsg) {
            hideLoading();
            loadingDialog.dismiss();

            // Only the last toggled switch is reverted; for example, after turning the liked
            // switch off and a failed save, lastToggledInvite is false and mLikedSh goes back to
            // likedNoticeOn.
            applyingState = true;
            if (lastToggledInvite) {
                mInviteNoticeSh.setChecked(inviteNoticeOn);
            } else {
                mLikedSh.setChecked(likedNoticeOn);
            }
            applyingState = false;
        }
    };

    private NetworkManager.NetworkListener<GetMsgConfBean> loadListener = new NetworkManager.NetworkListener<GetMsgConfBean>() {
        @Override
        public void onSuccess(GetMsgConfBean result, String showMessage) {
            onLoadResult(result, showMessage);
        }

        private void onLoadResult(GetMsgConfBean result, String showMessage) {
            hideLoading();

            // Entries match by type: type 1 drives the liked switch and type 3 the invite switch,
            // with status 1 meaning on, so an entry of type 3 with status 2 unchecks the invite
            // switch. Other types are ignored, and a null or empty list leaves the switches as
            // they are.
            if (result != null && result.getMsgStatus() != null && result.getMsgStatus().size() > 0) {
                List<GetMsgConfBean.MsgStatusBean> msgStatus = result.getMsgStatus();
                int size = result.getMsgStatus().size();
                applyingState = true;
                for (int i = 0; i < size; i++) {
                    GetMsgConfBean.MsgStatusBean bean = msgStatus.get(i);
                    if (bean.getType() == 1) {
                        mLikedSh.setChecked(bean.getStatus() == 1);
                    } else if (bean.getType() == 3) {
                        mInviteNoticeSh.setChecked(bean.getStatus() == 1);
                    }
                }
                applyingState = false;
                // The confirmed state is read back from the switches, so a type missing from the
                // reply keeps that switch's prior position as confirmed.
                inviteNoticeOn = mInviteNoticeSh.isChecked();
                likedNoticeOn = mLikedSh.isChecked();
            }
        }

        @Override
        public void onFailure(NetworkException e, String errorMsg) {
            hideLoading();

            MToastUtils.showLongToast(MessageSettingActivity.this, "获取失败");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.act_message_setting_layout;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);

        settingsApi = new UserApi();

        setBack();
        setTitle(getResources().getString(R.string.message_setting));

        bindSwitchListeners();

        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initDatas() {
        loadNoticeSettings();
    }

    private void bindSwitchListeners() {
        // Seeds the confirmed state from the layout's initial positions, which are used for
        // reverts if no load has succeeded yet.
        likedNoticeOn = mLikedSh.isChecked();
        mLikedSh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (applyingState) {
                    return;
                }
                // Type 1 is the liked notice; status 1 means on and 2 means off.
                saveNoticeSetting("1", isChecked ? "1" : "2");

                lastToggledInvite = false;
            }
        });

        inviteNoticeOn = mInviteNoticeSh.isChecked();
        mInviteNoticeSh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (applyingState) {
                    return;
                }
                saveNoticeSetting("3", isChecked ? "1" : "2");

                lastToggledInvite = true;
            }
        });
    }

    /**
     * With no network this shows a toast and sends nothing, so saveListener does not run for this
     * toggle.
     */
    private void saveNoticeSetting(String type, String status) {
        if (CommonUtils.isNetworkAvailable()) {
            loadingDialog.show();

            if (settingsApi != null) {
                settingsApi.uploadMsgConf(type, status, saveListener);
            }
        } else {
            MToastUtils.showShortToast(App.getInstance(), R.string.TX_ERROR_CODE_NETWORK_FAIL);
        }
    }

    private void loadNoticeSettings() {
        // With no connection the switches keep their layout positions and no loading view is
        // shown.
        if (CommonUtils.isNetworkAvailable()) {
            showLoading();

            if (settingsApi != null) {
                settingsApi.getMsgConf(loadListener);
            }
        } else {
            MToastUtils.showShortToast(App.getInstance(), R.string.TX_ERROR_CODE_NETWORK_FAIL);
        }
    }
}
