/*
 * Lets the user switch five kinds of message notification on or off, mirroring the saved states
 * from the server and uploading each change. loadSettings() fetches the states and applySettings()
 * sets the toggles from them. Each toggle listener uploads its type code (5 to 9) with status 1
 * for on or 2 for off. The boolean fields hold the last state the server accepted: a successful
 * upload copies the toggle into them, and a failed one puts the toggle back. applyingState is
 * raised while code sets toggles, so those changes are not uploaded as if the user made them.
 */
package com.dravenix.lookface.ui.personal.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.dravenix.lookface.util.ToastUtils;

import java.util.List;

/**
 * 我的通知设置。
 */
public class MyMessageNoticeActivity extends BaseLookFaceActivity{
    /**
     * Created in initViews and null-checked before each request.
     */
    private UserApi userRequest;
    private LoadingDialog loadingDialog;

    @BindView(R.id.frag_message_setting_interest_notice_sh)
    ToggleButton mLikesSh;

    @BindView(R.id.act_message_setting_comment_notice_sh)
    ToggleButton mCommentSh;

    @BindView(R.id.act_message_setting_thumbs_up_sh)
    ToggleButton mThumbsUpSh;

    @BindView(R.id.act_message_setting_chat_notice_sh)
    ToggleButton mChatSh;

    @BindView(R.id.act_message_setting_friend_live_sh)
    ToggleButton mFriendLiveSh;

    private Unbinder unbinder;

    /**
     * Last state the server confirmed for each toggle. restoreToggleState reads it when an upload
     * fails.
     */
    private boolean likesOn, commentOn, thumbsUpOn, chatOn, friendLiveOn;

    /**
     * True while toggles are set from code, so their listeners do not upload.
     */
    private boolean applyingState;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyMessageNoticeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_message_setting_layout;
    }

    @Override
    protected void initViews() {
        // The Unbinder is kept so onDestroy can clear the view fields.
        unbinder = ButterKnife.bind(this);
        userRequest = new UserApi();
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initDatas() {
        setTitle(getResources().getString(R.string.my_setting_message_notice));
        setBack();
        // Until the fetched settings arrive, the toggles show the layout's initial states.
        loadSettings();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is null if initViews never ran. After unbind, mLikesSh is null, and every late
        // network callback checks that field before touching views.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void initListeners() {
        // Each baseline is read before its listener is attached, so a failed upload before the
        // saved settings arrive reverts to the layout's initial state.
        likesOn = mLikesSh.isChecked();
        // Every flip uploads immediately. For example, turning this toggle on sends type 5 with
        // status 1, and turning it off sends status 2.
        mLikesSh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MyMessageNoticeActivity.this.updateSetting(5, isChecked ? 1 : 2);
            }
        });

        commentOn = mCommentSh.isChecked();
        mCommentSh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MyMessageNoticeActivity.this.updateSetting(6, isChecked ? 1 : 2);
            }
        });

        thumbsUpOn = mThumbsUpSh.isChecked();
        mThumbsUpSh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MyMessageNoticeActivity.this.updateSetting(7, isChecked ? 1 : 2);
            }
        });

        chatOn = mChatSh.isChecked();
        mChatSh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MyMessageNoticeActivity.this.updateSetting(8, isChecked ? 1 : 2);
            }
        });

        friendLiveOn = mFriendLiveSh.isChecked();
        mFriendLiveSh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MyMessageNoticeActivity.this.updateSetting(9, isChecked ? 1 : 2);
            }
        });
    }

    /**
     * Uploads one toggle's new state and shows the loading dialog until SettingSaveCallback hears
     * back. Changes made by code while applyingState is set return here without a request. Without
     * network, nothing is sent and a toast is shown.
     */
    private void updateSetting(int type, int status) {
        if (applyingState) {
            return;
        }
        if (CommonUtils.isNetworkAvailable()) {
            loadingDialog.show();
            if(userRequest != null){
                userRequest.uploadMsgConf(String.valueOf(type), String.valueOf(status), new SettingSaveCallback(type));
            }
        } else {
            MToastUtils.showShortToast(App.getInstance(), R.string.TX_ERROR_CODE_NETWORK_FAIL);
        }
    }

    /**
     * Copies a toggle's current checked state into its baseline field, and unknown types do
     * nothing. Checking only mLikesSh covers all five toggles because unbind clears them together,
     * so a reply arriving after onDestroy is ignored.
     */
    private void saveToggleState(int type) {
        if (mLikesSh == null) {
            return;
        }
        switch(type) {
            case 5:
                likesOn = mLikesSh.isChecked();
                break;
            case 6:
                commentOn = mCommentSh.isChecked();
                break;
            case 7:
                thumbsUpOn = mThumbsUpSh.isChecked();
                break;
            case 8:
                chatOn = mChatSh.isChecked();
                break;
            case 9:
                friendLiveOn = mFriendLiveSh.isChecked();
                break;
        }
    }

    /**
     * Puts a toggle back to its baseline after a failed upload. For example, the user turns chat
     * off, the upload of type 8 with status 2 fails, chatOn is still true, so mChatSh is checked
     * again. applyingState keeps that revert from being uploaded.
     */
    private void restoreToggleState(int type) {
        if (mLikesSh == null) {
            return;
        }
        applyingState = true;
        switch(type) {
            case 5:
                mLikesSh.setChecked(likesOn);
                break;
            case 6:
                mCommentSh.setChecked(commentOn);
                break;
            case 7:
                mThumbsUpSh.setChecked(thumbsUpOn);
                break;
            case 8:
                mChatSh.setChecked(chatOn);
                break;
            case 9:
                mFriendLiveSh.setChecked(friendLiveOn);
                break;
        }
        // Lowered again so the user's later flips upload normally.
        applyingState = false;
    }

    /**
     * Remembers the type it was created for, so a reply saves or reverts only that toggle. Here
     * position holds a type code from 5 to 9, not a list index.
     */
    private class SettingSaveCallback implements NetworkManager.NetworkListener<MBaseBean> {
        private int position;

        public SettingSaveCallback(int position) {
            super();
            this.position = position;
        }

        public void onSettingSaved(MBaseBean result, String showMsg) {
            loadingDialog.dismiss();
            saveToggleState(position);
        }

        @Override
        public void onSuccess(MBaseBean data, String showMsg) {
            onSettingSaved(data, showMsg);
        }

        @Override
        public void onFailure(NetworkException e, String showMsg) {
            // The dialog is dismissed and the server's message shown before the toggle is
            // reverted.
            loadingDialog.dismiss();
            ToastUtils.showShortToast(showMsg);
            restoreToggleState(position);
        }
    }

    /**
     * Offline, an error view is shown whose click calls this method again, so the fetch can be
     * retried once the network is back.
     */
    private void loadSettings() {
        if (CommonUtils.isNetworkAvailable()) {
            showLoading();
            if(userRequest != null){
                userRequest.getMsgConf(settingsListener);
            }
        } else {
            showError(new View.OnClickListener() {
                public void onClick(View v) {
                    MyMessageNoticeActivity.this.loadSettings();
                }
            });
            MToastUtils.showShortToast(App.getInstance(), R.string.TX_ERROR_CODE_NETWORK_FAIL);
        }
    }

    private NetworkManager.NetworkListener<GetMsgConfBean> settingsListener = new NetworkManager.NetworkListener<GetMsgConfBean>() {
        @Override
        public void onSuccess(GetMsgConfBean data, String showMsg) {
            applySettings(data, showMsg);
        }

        public void applySettings(GetMsgConfBean data, String showMsg) {
            hideLoading();
            // The activity's views were unbound after onDestroy, so a late reply is dropped.
            if (mLikesSh == null) {
                return;
            }
            // A null or empty status list leaves both the toggles and their baselines unchanged.
            if(data != null && data.getMsgStatus() != null && data.getMsgStatus().size() > 0){
                List<GetMsgConfBean.MsgStatusBean> list=data.getMsgStatus();
                int size=data.getMsgStatus().size();
                // Raised so these setChecked calls do not trigger uploads. Entries with types
                // outside 5 to 9 are skipped, and if a type appears twice, the later entry wins.
                applyingState = true;
                for(int i=0;i<size;i++){
                    GetMsgConfBean.MsgStatusBean bean=list.get(i);
                    if(bean.getType()==5){
                        mLikesSh.setChecked(bean.getStatus()==1);
                    } else if(bean.getType()==6){
                        mCommentSh.setChecked(bean.getStatus()==1);
                    } else if(bean.getType()==7){
                        mThumbsUpSh.setChecked(bean.getStatus()==1);
                    } else if(bean.getType()==8){
                        mChatSh.setChecked(bean.getStatus()==1);
                    } else if(bean.getType()==9){
                        mFriendLiveSh.setChecked(bean.getStatus()==1);
                    }
                }
                applyingState = false;
                // All five baselines are refreshed from the toggles, including types missing from
                // the reply, which keep their current state as baseline.
                for (int type = 5; type <= 9; type++) {
                    saveToggleState(type);
                }
            }
        }
        @Override
        public void onFailure(NetworkException e, String showMsg) {
            // On failure, the toggles stay as the layout set them.
            hideLoading();
            ToastUtils.showShortToast(showMsg);
        }
    };

}
