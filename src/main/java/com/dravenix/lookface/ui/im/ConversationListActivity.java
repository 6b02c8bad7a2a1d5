/*
 * Hosts ChatConversationFragment in a container and puts a create-room icon on the title bar,
 * which opens the create-group screen. initDatas has nothing to load.
 */
package com.dravenix.lookface.ui.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.home.main.ChatConversationFragment;

public class ConversationListActivity extends BaseLookFaceActivity implements View.OnClickListener {

	@Override
	protected int getLayoutId() {
		return R.layout.act_conversation_list;
	}

	public static void launch(Context context) {
		Intent i = new Intent(context, ConversationListActivity.class);
		if (!(context instanceof Activity)) {
			// Starting from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(i);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setBack();
		setTitle(getString(R.string.recommend_chat));
		setRight(R.drawable.icon_creat_room, this);
		ChatConversationFragment chatConversationFragment = new ChatConversationFragment();
		// commitAllowingStateLoss lets the add go through even if the activity state has already
		// been saved.
		getSupportFragmentManager().beginTransaction().add(R.id.act_conversation_container, chatConversationFragment).commitAllowingStateLoss();
	}

	@Override
	protected void initDatas() {

	}

	/**
	 * 进入 建群列表
	 */
	@Override
	public void onClick(View view) {
		ActivityNavigator.openCreateGroup(this);
	}
}
