/*
 * Shows the add screen. On start it fetches invite share data and turns it into a ShareMessage.
 * The user can then create a group or share that message to WeChat, QQ or Weibo. initDatas issues
 * the request, showShareInfo handles the result or the failure, and the click handler reads the
 * shareMessage field that showShareInfo filled. Share outcomes from all three platforms go through
 * showInviteResult, and the pending request is cancelled in onDestroy.
 */
package com.dravenix.lookface.ui.im;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.share.ShareMessage;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.share.ShareTXSharePreProcessor;
import com.dravenix.base.utils.AppUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.share.bean.ShareBean;
import com.dravenix.lookface.ui.personal.invite.InviteApi;
import com.dravenix.lookface.ui.personal.invite.InviteUtils;
import com.dravenix.lookface.util.CommonUtils;

public class AddActivity extends BaseLookFaceActivity {

	/**
	 * Filled only by a successful invite request. It stays null until then and is passed as is to
	 * each share call.
	 */
	private ShareMessage shareMessage;
	private InviteApi invitePresenter;

	@Override
	protected int getLayoutId() {
		return R.layout.act_add;
	}

	@Override
	protected void initViews() {
		super.initViews();
		ButterKnife.bind(this);
		invitePresenter = new InviteApi();
	}

	@Override
	protected void initDatas() {
		setBack();
		setTitle(getString(R.string.add));
		// Both the success and the failure path reach showShareInfo, which hides this loading
		// view.
		showLoading();
		invitePresenter.requestFriendInvite(new NetworkManager.NetworkListener<ShareBean>() {
			@Override
			public void onSuccess(ShareBean result, String showMsg) {
				handleShareInfo(result, showMsg);
			}

			public void handleShareInfo(ShareBean result, String showMsg) {
				showShareInfo(result, showMsg);
			}

			@Override
			public void onFailure(NetworkException<ShareBean> e, String showMsg) {
				// A failure is passed on as a null result, so showShareInfo takes its error branch
				// and shows the server message.
				showShareInfo(null, showMsg);
			}
		});
	}

	private void showShareInfo(ShareBean result, String showMsg) {
		// The reply can arrive after the user has left, so UI work is skipped for a finishing
		// activity.
		if (isFinishing()) {
			return;
		}
		hideLoading();
		if (result == null) {
			MToastUtils.showShortToast(App.getInstance(), showMsg);
			// The retry action calls reload, which reruns initDatas and so shows loading and
			// requests again.
			showError(this::reload);
		} else {
			String getUrl = result.url;
			// The same extended URL is used below as both the site link and the title link.
			getUrl = InviteUtils.appendUserInfo(getUrl);
			shareMessage = new ShareMessage();
			shareMessage.title = result.title;
			shareMessage.imageUrl = result.image;
			shareMessage.content = result.text;
			shareMessage.siteUrl = getUrl;
			shareMessage.titleUrl = getUrl;
			shareMessage.site = getString(R.string.app_name);
		}
	}

	private void reload(View view) {
		initDatas();
	}

	@OnClick({R.id.act_add_create_group_rl, R.id.act_add_wx_friend_rl, R.id.act_add_qq_friend_rl, R.id.act_add_sina_friend_rl})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.act_add_create_group_rl:
				ActivityNavigator.openCreateGroup(this);
				// This screen closes once the create-group screen opens, so back does not return
				// here.
				finish();
				break;
			case R.id.act_add_wx_friend_rl:
				// WeChat and Weibo are checked for installation first. The QQ branch shares
				// without such a check.
				if (AppUtils.isWeChatInstalled(this)) {
					ShareTXSharePreProcessor.share(this, SharePlatform.WECHAT, shareMessage, this::onWeChatShareError);
				} else {
					MToastUtils.showShortToast(this, getString(R.string.tx_no_wechat_installed));
				}
				break;
			case R.id.act_add_qq_friend_rl:
				ShareTXSharePreProcessor.share(this, SharePlatform.QQ, shareMessage, this::onQqShareError);
				break;
			case R.id.act_add_sina_friend_rl:
				if (CommonUtils.isWeiboInstalled(this)) {
					ShareTXSharePreProcessor.share(this, SharePlatform.WEIBO, shareMessage, this::onShareError);
				} else {
					MToastUtils.showShortToast(this, getString(R.string.tx_no_weibo_installed));
				}
				break;
			default:
				break;
		}
	}

	/*QQ*/
	final void onQqShareError(SharePlatform platform, MErrorModel model) {
		showInviteResult(model);
	}

	/*微信*/
	final void onWeChatShareError(SharePlatform platform, MErrorModel model) {
		showInviteResult(model);
	}

	private void onShareError(SharePlatform platform, MErrorModel model) {
		showInviteResult(model);
	}

	private void showInviteResult(MErrorModel model) {
		// Code 0 shows the invite-sent text. Any other code shows the model's own message.
		if (model.code == 0) {
			MToastUtils.showShortToast(this, getString(R.string.invite_already_sent));
		} else {
			MToastUtils.showShortToast(this, model.message);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		invitePresenter.cancelFriendInviteRequests();
	}
}
