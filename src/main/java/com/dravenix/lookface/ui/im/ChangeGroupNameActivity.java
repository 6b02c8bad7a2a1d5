/*
 * Edits a group name in one of two modes, chosen by the PAGE_TYPE extra: naming a new group or
 * renaming an existing one. launch puts the mode, group id and current name into the intent.
 * initDatas reads them, adds a text watcher that gates the finish button, and attaches the
 * matching click listener. The rename listener checks the name locally before calling
 * GroupApi.updateGroupName. The create listener calls GroupApi.createGroup at once and opens the
 * new group chat.
 */
package com.dravenix.lookface.ui.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.im.IMManager;
import com.dravenix.im.ImConstants;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.im.bean.GroupBean;

public class ChangeGroupNameActivity extends BaseLookFaceActivity {

	@BindView(R.id.act_nick_name_et)
	EditText mNickNameEt;
	@BindView(R.id.act_nick_name_clear)
	ImageView mClearIv;
	private GroupApi groupPresenter;
	/**
	 * Read from the intent with a default of 0 and sent as text to the rename call.
	 */
	private long groupId;
	/**
	 * Kept so the rename listener can reject a name equal to the current one.
	 */
	private String originalGroupName;

	@Override
	protected int getLayoutId() {
		return R.layout.act_group_name;
	}

	public static void launch(Context context, String PageType, long GroupId, String GroupName) {
		Intent i = new Intent(context, ChangeGroupNameActivity.class);
		i.putExtra("PAGE_TYPE", PageType);
		i.putExtra("groupId", GroupId);
		i.putExtra("groupName", GroupName);
		// Starting an activity from a context that is not an Activity needs
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(i);
	}

	@Override
	protected void initViews() {
		ButterKnife.bind(this);
		groupPresenter = new GroupApi();
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initDatas() {
		setBack();
		originalGroupName = getIntent().getStringExtra("groupName");
		// The finish button starts disabled and half transparent. The watcher below enables it
		// once the text has at least 4 characters.
		getRightTv().setEnabled(false);
		getRightTv().setAlpha(0.5f);
		mNickNameEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// For example, "abc" keeps the button off and "abcd" turns it on. The clear icon
				// shows for any non-empty text.
				if (mNickNameEt.getText().toString().length() < 4) {
					getRightTv().setEnabled(false);
					getRightTv().setAlpha(0.5f);
				} else {
					getRightTv().setEnabled(true);
					getRightTv().setAlpha(1f);
				}
				if (mNickNameEt.getText().toString().length() > 0) {
					mClearIv.setVisibility(View.VISIBLE);
				} else {
					mClearIv.setVisibility(View.GONE);
				}
			}
		});
		Intent intent = getIntent();
		String page_type = intent.getStringExtra("PAGE_TYPE");
		groupId = intent.getLongExtra("groupId", 0);
		// PAGE_TYPE must be present, because equals is called on it directly. A value that matches
		// neither mode leaves no right action set.
		if (page_type.equals("CREATE_GROUP")){
			setTitle(getResources().getString(R.string.create_group_name));
			setRight(getString(R.string.finish), createGroupListener);
		}else if (page_type.equals("CHANGE_GROUP")){
			setTitle(getResources().getString(R.string.change_group_name));
			setRight(getString(R.string.finish),changeGroupNameListener);
		}
	}

	@OnClick(R.id.act_nick_name_clear)
	public void onViewClicked() {
		mNickNameEt.setText("");
	}

	/**
	 * 更改群名称
	 */
	private View.OnClickListener changeGroupNameListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (TextUtils.isEmpty(mNickNameEt.getText().toString())) {
				MToastUtils.showShortToast(App.getInstance(), R.string.cant_be_null);
			}else if (mNickNameEt.getText().toString().equals(originalGroupName)){
				MToastUtils.showShortToast(App.getInstance(),R.string.cant_be_same_with_old);
			}else {
				// Every character must fall in the pattern's set: the CJK ideograph range, ASCII
				// letters and digits, word characters, and the range written after the escaped
				// hyphen.
				boolean hasAllowedChars = mNickNameEt.getText().toString().matches("^[\\u4e00-\\u9fa5[A-Za-z0-9]\\w\\--_]*$");
				// For example, "abc" fails on length and "12345" fails for being all digits, while
				// "team1" passes all three checks.
				if (mNickNameEt.getText().toString().length() < 4 || mNickNameEt.getText().toString().matches("[0-9]*") || !hasAllowedChars){
					MToastUtils.showShortToast(App.getInstance(), getResources().getString(R.string.group_name_rule));
				}else {
					final String name = mNickNameEt.getText().toString();
					groupPresenter.updateGroupName(String.valueOf(groupId),name, new NetworkManager.NetworkListener<String>() {
						@Override
						public void onSuccess(String result, String showMsg) {
							handleUpdateResult(result, showMsg);
						}

						public void handleUpdateResult(String result, String showMsg) {
							// The local session draft for this group gets the new name before the
							// screen closes.
							IMManager.getInstance().updateSessionDraft(groupId,name);
							finish();
						}

						@Override
						public void onFailure(NetworkException<String> e, String showMsg) {
							MToastUtils.showShortToast(App.getInstance(), showMsg);
						}
					});
				}
			}

		}
	};


	/**
	 * 创建群
	 */
	private View.OnClickListener createGroupListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The create mode sends the typed name with an empty member string. Its only check is
			// the 4-character gate on the button.
			groupPresenter.createGroup(mNickNameEt.getText().toString(), "", new NetworkManager.NetworkListener<GroupBean>() {
				@Override
				public void onSuccess(GroupBean result, String showMsg) {
					handleGroupResult(result, showMsg);
				}

				public void handleGroupResult(GroupBean result, String showMsg) {
					// The returned groupId is a string, parsed to long for the chat screen.
					ActivityNavigator.openIMChat(ChangeGroupNameActivity.this, ImConstants.ChatType.GroupChat, Long.parseLong(result.groupId));
					finish();
				}

				@Override
				public void onFailure(NetworkException<GroupBean> e, String showMsg) {
					MToastUtils.showShortToast(App.getInstance(), showMsg);
				}
			});
		}
	};


	@Override
	protected void onDestroy() {
		super.onDestroy();
		groupPresenter.cancelRequests();
	}
}
