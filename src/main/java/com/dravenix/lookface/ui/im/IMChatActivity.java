/*
 * Runs a single or group chat screen: the chat type and target id come from the launching intent,
 * chat info is requested from IMManager, and only when that info arrives in onUser or onGroup does
 * the screen load history and register for message-list and send-status updates. Received messages
 * and messages the user sends are appended to the adapter, older pages are prepended, and send
 * results change message status in place before the list is redrawn. Changes in the recycler's
 * height are used to track the keyboard, which controls how the input-more panel opens and when
 * the list scrolls. A new intent for a different chat resets the per-chat state before loading
 * again, and onDestroy removes the registrations.
 */
package com.dravenix.lookface.ui.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.im.IMManager;
import com.dravenix.im.ImConstants;
import com.dravenix.im.MessageFactory;
import com.dravenix.im.dao.IMUser;
import com.dravenix.im.dao.Group;
import com.dravenix.im.dao.IMMessage;
import com.dravenix.im.models.IMFWBaseMessageBody;
import com.dravenix.im.models.IMImgMessageBody;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.manager.scheme.SchemeHandler;
import com.dravenix.lookface.ui.common.api.FollowApi;
import com.dravenix.lookface.ui.im.bean.GroupDetailBean;
import com.dravenix.lookface.ui.im.bean.ImageMessageBean;
import com.dravenix.lookface.ui.personal.bean.LikesEvent;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IMChatActivity extends BaseLookFaceActivity
    implements SwipeRefreshLayout.OnRefreshListener, View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener,
    BaseQuickAdapter.OnItemChildClickListener, IMManager.GroupListener,
    IMManager.GroupCallback, IMManager.MessageListCallback, IMManager.UserCallback,
    IMManager.ChatEventListener, IMManager.MessagesReceivedCallback,
    IMManager.MessageStatusListener {

  // request code of the picture selector
  private static final int REQUEST_CODE_PICTURE = 188;

  @BindView(R.id.im_chat_recycler)
  RecyclerView mRecycler;
  @BindView(R.id.im_chat_name_tv)
  TextView mChatNameTv;
  @BindView(R.id.im_chat_setting)
  ImageView mChatSettingIv;
  @BindView(R.id.im_chat_input_box)
  EditText mInputBox;
  @BindView(R.id.im_chat_input_more_btn)
  ImageView mInputMoreBtn;
  @BindView(R.id.im_chat_input_more_panel)
  View mInputMorePanel;
  @BindView(R.id.im_chat_unfollow_tip_panel)
  View mUnfollowTipPanel;
  @BindView(R.id.im_chat_unread_tv)
  TextView mUnreadTv;
  @BindView(R.id.im_chat_follow_tip_like)
  View mFollowBtn;
  @BindView(R.id.swipe_refresh)
  SwipeRefreshLayout swipeRefresh;

  /**
   * Replaced with a fresh instance on every chat switch in loadChatFromIntent, which discards the
   * previous chat's rows.
   */
  private ImMessageAdapter adapter;
  private LinearLayoutManager layoutManager;
  private long userId;
  private ImConstants.ChatType chatType;
  private long targetId;
  private boolean isGroupChat;
  private IMManager imManager;
  private IMUser chatInfo;
  /**
   * Messages the user retried from the error icon; onSendSuccess checks membership here to move a
   * retried message to the end of the list. A new list is created on each chat switch.
   */
  private List<IMMessage> sendingMessages;
  private boolean isInputMorePanelShown;
  private InputMethodManager inputMethodManager;
  /**
   * Set when chat or group info could not be loaded; while set, Enter no longer sends and the
   * settings, photo, more-panel and follow actions are ignored. Cleared on each chat switch.
   */
  private boolean chatInvalid;
  /**
   * Recycler height at the previous global layout; 0 means no layout has happened yet, which
   * onGlobalLayout treats as a baseline rather than as a keyboard change.
   */
  private int lastRecyclerHeight;
  /**
   * Created lazily in showUnfollowTip and used by followUser.
   */
  private FollowApi followPresenter;
  /**
   * Inferred from recycler height changes in onGlobalLayout, not queried from the input method.
   */
  private boolean isKeyboardVisible;

  /**
   * Pauses adapter image loading while the list is being dragged or is settling, and resumes it
   * once scrolling stops.
   */
  private RecyclerView.OnScrollListener scrollListener =
      new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
          super.onScrollStateChanged(recyclerView, newState);
          switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
              if (adapter != null) {
                adapter.setImageLoadingActive(true);
              }
              break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
            case RecyclerView.SCROLL_STATE_SETTLING:
              adapter.setImageLoadingActive(false);
              break;
          }
        }
      };

  /**
   * Starts the chat screen with the two extras that loadChatFromIntent reads. A non-Activity
   * context, such as the application context, has no task to launch into, so
   * FLAG_ACTIVITY_NEW_TASK is added in that case.
   */
  public static void startChat(Context context, ImConstants.ChatType chatType, long targetId) {
    Intent intent = new Intent(context, IMChatActivity.class);
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.putExtra("im_chat_type", chatType.getValue());
    intent.putExtra("send_to_id", targetId);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    // pageGroup is set here and later goes into the statistic reports from pickPhoto and
    // takePhoto.
    pageGroup = "IMchat";
    return R.layout.act_im_chat;
  }

  @Override
  protected void initViews() {
    super.initViews();

    setTitleShow(false);
    // Binding must come before loadChatFromIntent, which writes to the bound views.
    ButterKnife.bind(this);

    inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    // The signed-in user's id, stamped as sender on outgoing messages and compared in
    // belongsToChat and the avatar click.
    userId = UserSession.getInstance().getCurrentUser().userInfo.id;

    layoutManager = new LinearLayoutManager(this);
    mRecycler.setLayoutManager(layoutManager);
    mRecycler.setItemAnimator(null);

    imManager = IMManager.getInstance();

    mInputBox.setOnTouchListener(this);
    swipeRefresh.setOnRefreshListener(this);
    // Pull-to-refresh stays off until messages exist; onMessageListLoaded, onMessages and
    // sendMessage turn it on.
    swipeRefresh.setEnabled(false);

    loadChatFromIntent();
    imManager.addGroupListener(this);
    // Each global layout compares the recycler height with the previous one to infer keyboard
    // visibility.
    mRecycler.getViewTreeObserver().addOnGlobalLayoutListener(this);
    mRecycler.addOnScrollListener(scrollListener);
    // Touching the list hides the keyboard or the more panel through onTouch.
    mRecycler.setOnTouchListener(this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // loadChatFromIntent reads getIntent, so without setIntent the old extras would be read again
    // and the switch treated as the chat already open.
    setIntent(intent);
    loadChatFromIntent();
  }

  @SuppressWarnings({"ResourceType", "ConstantConditions"})
  private void loadChatFromIntent() {
    Intent intent = getIntent();
    int type = intent.getIntExtra("im_chat_type", 1);
    ImConstants.ChatType curChatType = ImConstants.ChatType.fromValue(type);
    // Opening the chat already shown does nothing. Missing extras default to type value 1 and id
    // 0; on first launch targetId is 0 and chatType is null.
    if (intent.getLongExtra("send_to_id", 0) == targetId
        && curChatType == chatType) {
      // already open
      return;
    }

    // Only when a previous chat was loaded: its tip, chat-type state and message-list and status
    // listeners are removed before the new chat registers them again in onUser or onGroup.
    if (targetId != 0 && chatType != null) {
      // reset chat state
      hideUnfollowTip();
      imManager.clearChatTypeState(chatType, targetId);
      imManager.removeMessageListListener(this);
      imManager.removeStatusListener(this);
    }

    sendingMessages = new ArrayList<>();
    chatInvalid = false;

    chatType = ImConstants.ChatType.fromValue(type);
    isGroupChat = chatType == ImConstants.ChatType.GroupChat;
    targetId = intent.getLongExtra("send_to_id", 0);

    mChatNameTv.setText("");

    // Group chats load the group and also fetch fresh details from the network; single chats only
    // load the user. Either load ends in onGroup or onUser, which starts history loading.
    if (isGroupChat) {
      imManager.loadGroupData(targetId, this);
      loadGroupDetail();
    } else {
      imManager.loadUserData(targetId, this);
    }

    adapter = new ImMessageAdapter(userId, isGroupChat);

    if (isGroupChat) {
      mChatSettingIv.setImageResource(R.drawable.icon_group_chat_setting);
    } else {
      mChatSettingIv.setImageResource(R.drawable.icon_single_chat_setting);
    }

    mRecycler.setAdapter(adapter);

    mInputBox.setText("");

    // set chat type state
    imManager.setChatTypeState(chatType, targetId);
    // bind events
    adapter.setOnItemChildClickListener(this);
    // filter
    InputFilter lengthFilter = new InputFilter.LengthFilter(2000);

    // Appends a filter to the box's existing filters instead of replacing them; the new filter
    // wraps the 2000-character length filter so that Enter can send.
    InputFilter[] filters = mInputBox.getFilters();
    InputFilter[] newFilters = new InputFilter[filters.length + 1];
    System.arraycopy(filters, 0, newFilters, 0, newFilters.length - 1);
    newFilters[newFilters.length - 1] =
        (source, start, end, dest, dstart, dend) ->
            filterInput(lengthFilter, source, start, end, dest, dstart, dend);
    mInputBox.setFilters(newFilters);
  }

  /**
   * A lone newline (the Enter key) sends the current text, and returning an empty string drops the
   * newline itself. In an invalid chat the newline is still dropped but nothing is sent. All other
   * input goes through the wrapped length filter, so pasting "a\nb" inserts text rather than
   * sending, and text that would go past 2000 characters is cut off.
   */
  private CharSequence filterInput(
      InputFilter filter, CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    if (source.length() == 1 && source.charAt(0) == '\n') {
      if (chatInvalid) {
        return "";
      }
      sendText();
      return "";
    } else {
      return filter.filter(source, start, end, dest, dstart, dend);
    }
  }

  // region get group detail
  private void loadGroupDetail() {
    GroupApi groupApi = new GroupApi();
    groupApi.fetchGroupDetail(
        String.valueOf(targetId),
        new NetworkManager.NetworkWithCacheListener<GroupDetailBean>() {

          @Override
          public void onCacheSuccess(GroupDetailBean cachedData, String successMsg) {
            showCachedGroupDetail(cachedData, successMsg);
          }

          public void showCachedGroupDetail(
              @SuppressWarnings("unused") GroupDetailBean cachedData,
              @SuppressWarnings("unused") String successMsg) {
            // unused
          }

          @Override
          public void onSuccess(GroupDetailBean data, String resultMsg) {
            updateGroupDetail(data, resultMsg);
          }

          public void updateGroupDetail(GroupDetailBean data, String resultMsg) {
            // The response can arrive after the screen has closed or the chat has been marked
            // invalid; it is ignored in those cases.
            if (isFinishing() || chatInvalid || imManager == null) {
              return;
            }

            // Builds a Group from the response, refreshes the title with it and passes it to
            // IMManager.updateSession.
            Group group = new Group();
            group.setDescription(data.groupNotice);
            group.setAvatarUrl(data.groupIcon);
            group.setName(data.groupName);
            group.setId(Long.valueOf(data.groupId));
            group.setNoticeType(ImConstants.PushPolicy.fromValue(data.msgNoticeType));
            group.setOwnerId(Long.valueOf(data.ownerId));
            group.setMemberCount(data.memberCount);
            updateGroupTitle(group);
            imManager.updateSession(group);
          }

          // A failure is silent and the title keeps whatever onGroup set.
          @Override
          public void onFailure(NetworkException e, String errorMsg) {}
        });
  }
  // endregion

  @Override
  protected void initDatas() {}

  // region listeners
  @OnClick({
    R.id.im_chat_back,
    R.id.im_chat_setting,
    R.id.im_chat_input_more_btn,
    R.id.im_chat_input_more_pick_photo,
    R.id.im_chat_input_more_take_photo,
    R.id.im_chat_unlike_close,
    R.id.im_chat_follow_tip_like,
  })
  void onViewClick(View view) {
    // Back and closing the tip work even in an invalid chat, and every other action is ignored
    // while chatInvalid is set. In a single chat, settings opens the friend profile only after
    // onUser has supplied chatInfo.
    switch (view.getId()) {
      case R.id.im_chat_back:
        finish();
        break;
      case R.id.im_chat_setting:
        if (!chatInvalid) {
          if (isGroupChat) {
            ActivityNavigator.openGroupSetting(this, targetId, true);
          } else {
            if (chatInfo != null) {
              ActivityNavigator.openFriendProfile(
                  this,
                  chatInfo.getId(),
                  chatInfo.getNickname(),
                  chatInfo.getAvatarUrl(),
                  chatInfo.getAccountType().getValue());
            }
          }
        }
        break;
      case R.id.im_chat_input_more_btn:
        if (!chatInvalid) {
          if (isInputMorePanelShown) {
            hideInputMorePanel();
          } else {
            toggleInputMore();
          }
        }
        break;
      case R.id.im_chat_input_more_pick_photo:
        if (!chatInvalid) {
          pickPhoto();
        }
        break;
      case R.id.im_chat_input_more_take_photo:
        if (!chatInvalid) {
          takePhoto();
        }
        break;
      case R.id.im_chat_unlike_close:
        hideUnfollowTip();
        break;
      case R.id.im_chat_follow_tip_like:
        if (!chatInvalid) {
          followUser();
        }
        break;
    }
  }

  /**
   * With the keyboard up, the keyboard is hidden first and the panel appears 200 ms later. The
   * button stays disabled during that delay and is re-enabled in showInputMorePanel, so a second
   * tap cannot act in the meantime. Without the keyboard, the panel is shown at once.
   */
  private void toggleInputMore() {
    if (isKeyboardVisible) {
      mInputMoreBtn.setEnabled(false);
      inputMethodManager.hideSoftInputFromWindow(mInputBox.getWindowToken(), 0);
      mInputMoreBtn.postDelayed(() -> showInputMorePanel(), 200);
    } else {
      isInputMorePanelShown = true;
      mInputMoreBtn.setImageResource(R.drawable.icon_im_input_more_close);
      mInputMorePanel.setVisibility(View.VISIBLE);
    }
  }

  final void showInputMorePanel() {
    mInputMoreBtn.setEnabled(true);
    isInputMorePanelShown = true;
    mInputMoreBtn.setImageResource(R.drawable.icon_im_input_more_close);
    mInputMorePanel.setVisibility(View.VISIBLE);
  }

  private void hideInputMorePanel() {
    isInputMorePanelShown = false;
    mInputMoreBtn.setImageResource(R.drawable.icon_im_input_more);
    mInputMorePanel.setVisibility(View.GONE);
  }

  @Override
  public void onBackPressed() {
    // Back closes the more panel first; only a second press leaves the screen.
    if (isInputMorePanelShown) {
      hideInputMorePanel();
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Opens the gallery for up to 9 images with compression on. The result returns under
   * REQUEST_CODE_PICTURE, and a click statistic tagged with this page's group is then reported.
   */
  private void pickPhoto() {
    com.luck.picture.lib.PictureSelector.create(this)
        .openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage())
        .maxSelectNum(9)
        .imageSpanCount(4)
        .selectionMode(2)
        .previewImage(true)
        .isCamera(false)
        .theme(R.style.activity_Theme_PictureSelector)
        .enableCrop(false)
        .compress(true)
        .glideOverride(160, 160)
        .forResult(REQUEST_CODE_PICTURE);

    StatisticPageBean pageBean =
        StatisticDataBuild.assemble(
            pageName,
            pageGroup,
            "bottom",
            "",
            "selectPix",
            "",
            "click",
            "",
            null);
    StatisticManager.getInstance().report(pageBean);
  }

  /**
   * Uses the same result path as pickPhoto, but through the camera, and reports its own statistic
   * event.
   */
  private void takePhoto() {
    com.luck.picture.lib.PictureSelector.create(this)
        .openCamera(com.luck.picture.lib.config.PictureMimeType.ofImage())
        .theme(R.style.activity_Theme_PictureSelector)
        .enableCrop(false)
        .forResult(REQUEST_CODE_PICTURE);

    StatisticPageBean pageBean =
        StatisticDataBuild.assemble(
            pageName,
            pageGroup,
            "bottom",
            "",
            "takePhoto",
            "",
            "click",
            "",
            null);
    StatisticManager.getInstance().report(pageBean);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed picks send nothing.
    if (resultCode != RESULT_OK) {
      return;
    }
    switch (requestCode) {
      case REQUEST_CODE_PICTURE:
        List<com.luck.picture.lib.entity.LocalMedia> images = com.luck.picture.lib.PictureSelector.obtainMultipleResult(data);
        // Each picked image becomes its own message, using the compressed file when there is one;
        // width and height are passed as 0.
        for (com.luck.picture.lib.entity.LocalMedia image : images) {
          sendImage(image.isCompressed() ? image.getCompressPath() : image.getPath(), 0, 0);
        }
        break;
    }
  }

  /**
   * An empty path shows a toast instead of sending. Image messages leave the input box text as it
   * is.
   */
  private void sendImage(String path, int width, int height) {
    if (TextUtils.isEmpty(path)) {
      MToastUtils.showShortToast(App.getInstance(), R.string.pick_image_invalid);
    } else {
      sendMessage(MessageFactory.createImageMessage(targetId, chatType, path, width, height), false);
    }
  }

  private void followUser() {
    // When offline, the helper shows the error and no follow is attempted.
    if (CommonUtils.showNetworkErrorIfOffline()) {
      return;
    }
    mFollowBtn.setEnabled(false); // must reset when fail
    followPresenter.followUser(
        true,
        targetId,
        new NetworkManager.NetworkListener<String>() {
          @Override
          public void onSuccess(String data, String resultMsg) {
            // On success only a toast appears and the button stays disabled; the tip is hidden by
            // onEvent when a matching LikesEvent arrives.
            handleFollowSuccess(data, resultMsg);
          }

          public void handleFollowSuccess(
              @SuppressWarnings("unused") String data, String resultMsg) {
            MToastUtils.showShortToast(App.getInstance(), resultMsg);
          }

          @Override
          public void onFailure(NetworkException e, String errorMsg) {
            mFollowBtn.setEnabled(true);
            MToastUtils.showShortToast(App.getInstance(), errorMsg);
          }
        });
  }
  // endregion

  // region events
  @Override
  protected boolean isStartEventBus() {
    return true;
  }

  /**
   * Hides the unfollow tip for a follow event about this chat's target; it runs on the main thread
   * because it changes views.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(LikesEvent event) {
    if (event.follow == LikesEvent.FOLLOW && event.uid == targetId) {
      // follow success
      hideUnfollowTip();
    }
  }
  // endregion

  // region messages
  private void showUnfollowTip() {
    if (followPresenter == null) {
      followPresenter = new FollowApi();
    }
    mUnfollowTipPanel.setVisibility(View.VISIBLE);

    // keep the top of the list clear of the tip panel
    int padding = MScreenUtils.dp2px(this, 50.0F);
    mRecycler.setPadding(0, padding, 0, 0);
    // With clipping off, rows can scroll up under the tip instead of being cut off at the padding
    // edge.
    mRecycler.setClipToPadding(false);
    mRecycler.setClipChildren(false);
  }

  /**
   * Restores the padding and clipping that showUnfollowTip changed; it is also called on chat
   * switch and after following.
   */
  private void hideUnfollowTip() {
    mUnfollowTipPanel.setVisibility(View.GONE);
    mRecycler.setPadding(0, 0, 0, 0);
    mRecycler.setClipToPadding(true);
    mRecycler.setClipChildren(true);
  }

  private void loadMessages() {
    // This activity is passed as the callback for the history load.
    imManager.loadHistory(targetId, chatType, this);
  }

  private void loadMessagesBefore(IMMessage message) {
    // Hands the oldest shown message to IMManager with this activity as callback; onRefresh uses
    // it for pull-to-refresh.
    imManager.sendMessageWithCallback(targetId, message, this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removing the filters drops the lambda that refers to this activity. The rest undoes every
    // registration made in initViews and onUser or onGroup.
    mInputBox.setFilters(new InputFilter[0]);
    mRecycler.removeOnScrollListener(scrollListener);
    adapter.getData().clear();
    imManager.removeGroupListener(this);
    imManager.removeMessageListListener(this);
    imManager.removeStatusListener(this);
    imManager.clearChatTypeState(chatType, targetId);
    mRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
  }

  @Override
  public void onMessagesReceived(List<IMMessage> messages) {
    if (isFinishing()) {
      return;
    }
    // inLastPage is measured before any row is added, so the list follows new messages only if the
    // last row was already visible. A message is taken when it came from this target (for a group,
    // when it is addressed to this group) with the same chat type, or when belongsToChat matches.
    // For example, in a single chat with targetId 42, a message with senderId 42 is added, while
    // one from 43 is not.
    boolean inLastPage =
        layoutManager.findLastVisibleItemPosition() == adapter.getData().size() - 1;
    boolean hasNewMsg = false;
    for (IMMessage message : messages) {
      if ((isGroupChat ? message.getReceiverId() : message.getSenderId()) == targetId && message.getChatType() == chatType
          || belongsToChat(message)) {
        adapter.addData(message);
        hasNewMsg = true;
      }
    }
    if (hasNewMsg && inLastPage) {
      scrollToBottom(true);
    }
  }

  @Override
  public void onMore(List<IMMessage> messages) {
    if (isFinishing()) {
      return;
    }
    // Prepends older messages above the current rows.
    adapter.addData(0, messages);
  }

  @Override
  public void onMessages(List<IMMessage> messages, boolean canLoadMore) {
    if (isFinishing()) {
      return;
    }
    // Prepends the loaded page. Pull-to-refresh is enabled only while more can be loaded, and the
    // spinner is stopped; a null list still updates the refresh state.
    if (messages != null) {
      adapter.addData(0, messages);
    }
    swipeRefresh.setEnabled(canLoadMore);
    swipeRefresh.setRefreshing(false);
  }

  @Override
  public void onError(String errorMsg) {
    if (!TextUtils.isEmpty(errorMsg)) {
      MToastUtils.showShortToast(this, errorMsg);
    }
    // Stops the refresh spinner whether or not a message is shown.
    swipeRefresh.setRefreshing(false);
  }

  private void sendText() {
    String text = mInputBox.getText().toString();
    // Whitespace-only text is rejected with a toast; otherwise the text is sent untrimmed and the
    // box is cleared.
    if (TextUtils.isEmpty(text.trim())) {
      MToastUtils.showShortToast(App.getInstance(), R.string.to_send_content_empty);
    } else {
      sendMessage(MessageFactory.createTextMessage(targetId, chatType, text), true);
    }
  }

  private void sendMessage(IMMessage message, boolean clearInput) {
    // The current user is set as sender so that belongsToChat matches the message in later status
    // callbacks. The message is not added to the adapter here; onStatusChanged is what appends
    // messages the user sent to this target. Sending into an empty list enables pull-to-refresh.
    message.setSenderId(userId);
    if (adapter.getData().size() == 0) {
      swipeRefresh.setEnabled(true);
    }
    if (clearInput) {
      mInputBox.setText("");
    }
    imManager.sendMessage(message);
  }

  @Override
  public void onMessageListLoaded(List<IMMessage> messages) {
    // An empty or null result leaves the list untouched. Otherwise the list is replaced rather
    // than appended to, and it jumps to the end without animation.
    if (isFinishing() || messages == null || messages.size() <= 0) {
      return;
    }
    swipeRefresh.setEnabled(true);
    adapter.getData().clear();
    adapter.addData(messages);
    scrollToBottom(false);
  }
  // endregion

  // region listener

  @Override
  public void onUser(IMUser conversation) {

    // A null user marks the chat invalid. Otherwise the title is set, the unfollow tip is shown
    // unless the relation is MyLiked or Both, history is loaded and the message-list and status
    // listeners are registered; onDestroy and loadChatFromIntent remove them.
    if (isFinishing()) {
      return;
    }

    this.chatInfo = conversation;
    if (this.chatInfo != null) {
      mChatNameTv.setText(this.chatInfo.getNickname());
      if (this.chatInfo.getRelation() != ImConstants.RelationStatus.MyLiked
          && this.chatInfo.getRelation() != ImConstants.RelationStatus.Both) {
        showUnfollowTip();
      }
      loadMessages();
      imManager.addMessageListListener(this);
      imManager.addStatusListener(this);
    } else {
      this.chatInvalid = true;
      MToastUtils.showShortToast(App.getInstance(), R.string.im_get_chat_info_fail);
    }
  }


  @Override
  public void onRefresh() {
    // The first row, which is the oldest message, is the anchor for the earlier load.
    IMMessage msg = adapter.getData().get(0);
    loadMessagesBefore(msg);
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
    IMMessage message;
    IMImgMessageBody imageBody;
    ImageMessageBean imageMessageBean;
    boolean isOpenActivity = false;
    // The error icon retries a message unless the device is offline: the message is marked
    // SENDING, redrawn, tracked in sendingMessages and resent. Tapping your own avatar does
    // nothing.
    switch (view.getId()) {
      case R.id.chat_item_send_error_iv:
        if (!CommonUtils.showNetworkErrorIfOffline()) {
          message = (IMMessage) this.adapter.getData().get(position);
          message.setStatus(ImConstants.SendStatus.SENDING);
          this.adapter.notifyItemChanged(position);
          addSendingMessage(message);
        }
        break;
      case R.id.chat_item_head_iv:
        message = (IMMessage) this.adapter.getData().get(position);
        if (message.getSenderId() != this.userId) {
          ActivityNavigator.openPersonalHomePage(this, message.getSenderId());
        }
        break;
      case R.id.chat_item_img_content:
        imageBody = (IMImgMessageBody) ((IMMessage) this.adapter.getData().get(position)).getBody();
        imageMessageBean = new ImageMessageBean();
        imageMessageBean.url = imageBody.getAvailablePath();
        imageMessageBean.width = imageBody.getWidth();
        imageMessageBean.height = imageBody.getHeight();
        ActivityNavigator.openImagePreview(this, imageMessageBean);
        break;
      case R.id.item_fw_content_rl:
        isOpenActivity = SchemeHandler.openUrl(this, ((IMFWBaseMessageBody)((IMMessage) this.adapter.getData().get(position)).getBody()).getContentScheme());
        // fall through: open the header scheme when the content scheme was not handled
      case R.id.fw_common_header:
        if (!isOpenActivity){
          SchemeHandler.openUrl(this, ((IMFWBaseMessageBody)((IMMessage) this.adapter.getData().get(position)).getBody()).getScheme());
        }
        break;
    }
  }

  private void addSendingMessage(IMMessage message) {
    // The message is tracked before the resend so that onSendSuccess can recognize it.
    sendingMessages.add(message);
    imManager.resendMessage(message);
  }

  @Override
  public void onStatusChanged(IMMessage msg) {
    if (isFinishing()) {
      return;
    }
    // Only messages the current user sent to this target are appended, and the list then scrolls
    // smoothly to them.
    if (belongsToChat(msg)) {
      adapter.addData(msg);
      scrollToBottom(true);
    }
  }

  @Override
  public void onSendSuccess(IMMessage msg, String errorMsg) {
    boolean needRefresh = belongsToChat(msg);
    if (needRefresh) {
      // A retried message still tracked in sendingMessages is moved to the end, after anything
      // sent while it was failing. For example, rows [A, B(retried), C] become [A, C, B]. The
      // status is then set and the whole list redrawn.
      if (sendingMessages.contains(msg)) {
        sendingMessages.remove(msg);
        List<IMMessage> data = adapter.getData();
        int pos = data.lastIndexOf(msg);
        if (pos != data.size() - 1) {
          // put to end
          IMMessage tmp = data.get(pos);
          data.remove(tmp);
          data.add(tmp);
        }
      }
      msg.setStatus(ImConstants.SendStatus.SEND_SUCC);
      refreshAfterSend(errorMsg);
    }
  }

  @Override
  public void onSendFailed(IMMessage msg, String errorMsg) {
    boolean needRefresh = belongsToChat(msg);
    if (needRefresh) {
      msg.setStatus(ImConstants.SendStatus.SEND_FAIL);
      refreshAfterSend(errorMsg);
    }
  }

  private void refreshAfterSend(String errorMsg) {
    // Both send outcomes show any message text as a toast and then redraw every row.
    if (!TextUtils.isEmpty(errorMsg)) {
      MToastUtils.showShortToast(App.getInstance(), errorMsg);
    }
    adapter.notifyDataSetChanged();
  }

  private boolean belongsToChat(IMMessage msg) {
    // True only for messages the current user sent to this chat's target with the same chat type;
    // incoming messages never match, so onMessagesReceived checks the sender separately.
    return msg.getSenderId() == userId
        && msg.getReceiverId() == targetId
        && msg.getChatType() == chatType;
  }

  @Override
  public void onGlobalLayout() {
    // A shrinking recycler counts as the keyboard opening and a growing one as it closing, and
    // equal heights change nothing. Any height change is read this way, whatever caused it. For
    // example, 1600 to 900 gives a diff of 700, so the keyboard counts as shown and the list
    // scrolls to the end.
    int curHeight = mRecycler.getHeight();
    if (lastRecyclerHeight == 0) {
      // first layout
      // no change in state
      isKeyboardVisible = false;
    } else {
      int diff = lastRecyclerHeight - curHeight;
      if (diff < 0) { // last < cur
        // dismiss
        setKeyboardVisible(false);
      } else if (diff > 0) { // last > cur
        // show
        setKeyboardVisible(true);
      }
    }

    lastRecyclerHeight = curHeight;
  }

  private void setKeyboardVisible(boolean visible) {
    this.isKeyboardVisible = visible;
    // Showing the keyboard scrolls to the end so the latest messages stay in view above it.
    if (visible) {
      scrollToBottom(true);
    }
  }

  @Override
  public void onGroupChanged(Group group) {
    // Only the group that is currently open updates the title.
    if (group != null
        && chatType == ImConstants.ChatType.GroupChat
        && group.getId() == targetId) {
      updateGroupTitle(group);
    }
  }

  @Override
  public void onGroup(Group group) {
    if (isFinishing()) {
      return;
    }

    if (group != null) {
      updateGroupTitle(group);
      loadMessages();
      imManager.addMessageListListener(this);
      imManager.addStatusListener(this);
    } else {
      this.chatInvalid = true;
      MToastUtils.showShortToast(App.getInstance(), R.string.im_get_chat_info_fail);
    }
  }

  private void updateGroupTitle(Group group) {
    // A null member count is shown as 0.
    int member = group.getMemberCount() == null ? 0 : group.getMemberCount();
    String title = getString(R.string.im_chat_group_title, group.getName(), member);
    mChatNameTv.setText(title);
  }

  // endregion
  private void scrollToBottom(boolean smooth) {
    // An empty list skips scrolling, which would otherwise target position -1.
    if (adapter.getData().size() > 0) {
      if (smooth) {
        mRecycler.smoothScrollToPosition(adapter.getData().size() - 1);
      } else {
        layoutManager.scrollToPosition(adapter.getData().size() - 1);
      }
    }
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (v == mInputBox && isInputMorePanelShown) {
      hideInputMorePanel();
    }
    if (v == mRecycler) {
      dismissInput();
    }
    // Returning false lets the box and the list handle the touch normally; this method only hides
    // the panel or the keyboard on the side.
    return false;
  }

  /**
   * With the keyboard up, an open more panel is closed first and the keyboard stays; otherwise the
   * keyboard is hidden. Nothing happens when the keyboard is already down.
   */
  private void dismissInput() {
    if (isKeyboardVisible) {
      if (isInputMorePanelShown) {
        hideInputMorePanel();
      } else {
        inputMethodManager.hideSoftInputFromWindow(mInputBox.getWindowToken(), 0);
      }
    }
  }
}
