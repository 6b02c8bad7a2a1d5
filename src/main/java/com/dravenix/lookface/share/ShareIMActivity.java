/*
 * A screen that forwards one IM message body to chosen friends and groups. start() passes the body
 * and the message type as serializable extras, and initBundleExtra reads them back. initViews puts
 * MyFollowFragment and MyGroupFragment in a tabbed pager, and onAttachFragment keeps both
 * fragments and registers this activity as their SelectionLimiter. On send, each selected friend
 * gets a single-chat message and each selected group a group-chat message, all with the same body;
 * then an event is posted and the screen closes.
 */
package com.dravenix.lookface.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.im.IMManager;
import com.dravenix.im.ImConstants;
import com.dravenix.im.MessageFactory;
import com.dravenix.im.dao.IMMessage;
import com.dravenix.im.models.IMMessageBody;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.ui.personal.bean.FriendBean;
import com.dravenix.lookface.ui.personal.bean.MyGroupBean;
import com.dravenix.lookface.util.ToastUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.List;

public class ShareIMActivity extends BaseLookFaceActivity implements SelectionLimiter {


  @BindView(R.id.act_share_im_tab_layout)
  SmartTabLayout mTabLayout;
  @BindView(R.id.act_share_im_vp)
  ViewPager mViewPager;


  /**
   * The one body object is attached to every outgoing message. It is read from the intent extras.
   */
  private IMMessageBody shareContent;
  private ImConstants.MessageType shareType;

  /**
   * Set by onAttachFragment, not by initViews, so both stay null until the pager has attached each
   * fragment. Sending and canSelectMore read both of them.
   */
  private MyFollowFragment followFragment;
  private MyGroupFragment groupFragment;


  public static void start(Context context, IMMessageBody shareMsgBody, ImConstants.MessageType shareType) {
    Intent intent = new Intent(context, ShareIMActivity.class);
    // Starting an activity from a non-Activity context requires the new-task flag.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    // These keys must match the ones read in initBundleExtra.
    intent.putExtra("intent_in_body", shareMsgBody);
    intent.putExtra("intent_in_type", shareType);
    context.startActivity(intent);
  }


  @Override
  protected int getLayoutId() {
    return R.layout.act_share_im;
  }

  @Override
  protected void initBundleExtra(Bundle bundle) {
    super.initBundleExtra(bundle);
    // The casts assume the extras were put there by start().
    shareContent = (IMMessageBody) getIntent().getSerializableExtra(
        "intent_in_body");
    shareType = (ImConstants.MessageType) getIntent().getSerializableExtra(
        "intent_in_type");
  }

  @Override
  protected void initViews() {
    super.initViews();
    // Fills the @BindView fields, which the pager setup just below relies on.
    ButterKnife.bind(this);

    // The tab order is follows first, then groups.
    FragmentPagerItems pages = FragmentPagerItems.with(this)
        .add(R.string.my_like, MyFollowFragment.class)
        .add(R.string.my_group, MyGroupFragment.class)
        .create();
    FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
        pages);
    mViewPager.setAdapter(adapter);
    mTabLayout.setViewPager(mViewPager);
  }

  @Override
  public void onAttachFragment(Fragment fragment) {
    super.onAttachFragment(fragment);
    // This fires for each fragment attached, including ones the fragment manager restores, so the
    // references and callbacks are set however the pages were created.
    if(fragment instanceof MyFollowFragment) {
      followFragment = (MyFollowFragment) fragment;
      followFragment.setSelectionCallback(this);
    }else if(fragment instanceof  MyGroupFragment) {
      groupFragment = (MyGroupFragment) fragment;
      groupFragment.setSelectionCallback(this);
    }
  }

  @Override
  protected void initDatas() {
    setBack();
    setTitle(getString(R.string.share_to_im_title));
  }

  @OnClick(R.id.act_share_im_send_tv)
  public void onViewClicked() {

    List<FriendBean> users = followFragment.selectedFriends;
    List<MyGroupBean.GroupItemBean> groups = groupFragment.selectedGroups;

    // With nothing selected, a toast asks for at least one user or group and the screen stays
    // open.
    if(users.size() == 0 && groups.size() == 0) {
      ToastUtils.showShortToast("至少选择一个用户或者群组");
    }else {

      if (users.size() > 0) {
        for (int i = 0; i < users.size(); i++) {
          // Each recipient gets its own message object. The type comes from the intent, and the
          // chat type separates single chats from group chats.
          IMMessage message = MessageFactory.createMessage(
              users.get(i).userInfo.id, shareType, ImConstants.ChatType.SingleChat);
          message.setBody(shareContent);
          IMManager.getInstance().sendMessage(message);
        }
      }
      if (groups.size() > 0) {
        for(int i = 0; i < groups.size(); i++) {
          IMMessage message = MessageFactory.createMessage(groups.get(i).getGroupId(), shareType,
              ImConstants.ChatType.GroupChat);
          message.setBody(shareContent);
          IMManager.getInstance().sendMessage(message);
        }
      }

      // Posted after every send has been handed to IMManager, and before the screen closes.
      EventPoster.postBareEvent();
      finish();
    }

  }


  @Override
  public boolean canSelectMore() {

    List<FriendBean> users = followFragment.selectedFriends;
    List<MyGroupBean.GroupItemBean> groups = groupFragment.selectedGroups;

    if(users.size() + groups.size() >= 10){
      ToastUtils.showShortToast(R.string.fw_max_select_tips);
      return false;
    }else {
      return true;
    }
  }
}
