/*
 * Shows an invite screen: on start it requests invite share data, turns the returned link into a
 * QR code, and keeps a share message ready for the invite dialog. Both success and failure of the
 * request end in showInviteInfo, where a null bean means failure and brings up a retry view that
 * reruns the request. The share message stays null until a request succeeds, and pending invite
 * requests are cancelled when the screen is destroyed.
 */
package com.dravenix.lookface.ui.invite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.share.ShareMessage;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.utils.MQrUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.share.bean.ShareBean;
import com.dravenix.lookface.ui.personal.invite.InviteApi;
import com.dravenix.lookface.ui.personal.invite.InviteDialog;
import com.dravenix.lookface.ui.personal.invite.InviteUtils;

/*
 * 邀请好友界面
 * */
public class InviteFriendActivity extends BaseLookFaceActivity{

    @BindView(R.id.invite_friend_qr_code)
    ImageView mQrCodeIv;

    private ShareMessage shareMessage;
    private InviteApi inviteApi;

    @Override
    protected int getLayoutId() {
        return R.layout.invite_friend_act;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);

        setTitle(getString(R.string.invite_friends));
        setBack();

        inviteApi = new InviteApi();
    }

    @Override
    protected void initDatas() {
        // The loading view shown here is hidden in showInviteInfo on either outcome, unless the
        // screen is already finishing.
        showLoading();

        inviteApi.requestFriendInvite(new NetworkManager.NetworkListener<ShareBean>() {
            @Override
            public void onSuccess(ShareBean result, String showMessage) {
                onInviteInfo(result, showMessage);
            }

            private void onInviteInfo(ShareBean shareInfo, String msg) {
                showInviteInfo(shareInfo, msg);
            }

            @Override
            public void onFailure(NetworkException e, String errorMsg) {
                // Passing null sends the failure down the same path as a success with a null bean,
                // so the error message is toasted and the retry view shown.
                showInviteInfo(null, errorMsg);
            }
        });
    }

    private void showInviteInfo(ShareBean shareInfo, String errorMessage) {
        // The reply can arrive after the user has left, so a closing screen returns here without
        // touching its views.
        if (isFinishing()) {
            return;
        }

        hideLoading();

        if (null == shareInfo) {
            MToastUtils.showShortToast(App.getInstance(), errorMessage);
            showError(RetryClickListener.create(this));
            return;
        }

        // The shared links and the QR code all use this URL with user info appended, so scanning
        // and tapping lead to the same address.
        String url = InviteUtils.appendUserInfo(shareInfo.url);

        shareMessage = new ShareMessage();
        shareMessage.title = shareInfo.title;
        shareMessage.imageUrl = shareInfo.image;
        shareMessage.content = shareInfo.text;
        shareMessage.siteUrl = url;
        shareMessage.titleUrl = url;
        shareMessage.site = getString(R.string.app_name);

        MQrUtils.createQrImage(url, mQrCodeIv);
    }

    @OnClick(R.id.invite_friend_now_tv)
    void onInviteShare() {
        InviteDialog.show(this, shareMessage, ShareResultListener.create(this));
    }

    void onRetryClick(View view) {
        initDatas();
    }

    void onShareResult(SharePlatform platform, MErrorModel errorModel) {
        InviteUtils.notifyInviteSent(this, platform, errorModel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels invite requests still pending from initDatas, including ones started from the
        // retry view.
        inviteApi.cancelFriendInviteRequests();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, InviteFriendActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
        // not an activity, such as the application.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
