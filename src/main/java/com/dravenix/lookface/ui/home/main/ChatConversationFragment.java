/*
 * Shows IM conversations in a RecyclerView and opens a chat when a row is tapped. initDatas marks
 * the list active and asks IMManager for sessions, and the callback fills the shared conversations
 * list behind the adapter. The fragment also registers as a conversation-list listener, so later
 * updates are merged into that same list, re-sorted and redrawn. The listener is removed, the flag
 * reset and the list emptied only in onDestroy, not in onDestroyView.
 */
package com.dravenix.lookface.ui.home.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravenix.im.IMManager;
import com.dravenix.im.ImConstants.UserType;
import com.dravenix.im.dao.Conversation;
import com.dravenix.im.json.ImUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceFragment;
import com.dravenix.lookface.manager.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class ChatConversationFragment extends BaseLookFaceFragment implements
        IMManager.ConversationListCallback {

    /**
     * Public static so other code can check whether this list is live without a fragment
     * reference; true from initDatas until onDestroy.
     */
    public static boolean isImListActive = false;

    @BindView(R.id.home_chat_rv)
    RecyclerView mChatRv;

    private ChatConversationAdapter conversationAdapter;
    /**
     * Backing list handed to the adapter; loads and listener updates edit it in place before
     * notifying, so it must stay the same instance.
     */
    private List<Conversation> conversations = new ArrayList<Conversation>();

    @Override
    protected int getLayoutId() {
        // Page name and statistics flag are set here as a side effect, so they are in place as
        // soon as the base class asks for the layout.
        pageName = "IMlist";
        statisticsEnabled = true;
        return R.layout.fragment_home_chat;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        mChatRv.setLayoutManager(new LinearLayoutManager(getContext()));
        conversationAdapter = new ChatConversationAdapter(conversations);
        mChatRv.setAdapter(conversationAdapter);
        mPageStateController.setEmptyTitle(getString(R.string.im_not_has_msg));
    }

    @Override
    protected void initDatas() {
        isImListActive = true;
        loadConversations();
    }

    private void loadConversations() {
        setPageState(1);
        IMManager.getInstance().loadSessions(list -> showConversations(list));
    }

    final void showConversations(List list) {
        // A non-empty result replaces the rows; an empty one leaves existing rows untouched and
        // only changes the page state.
        if (!list.isEmpty()) {
            setPageState(0);
            // Clearing first keeps rows from doubling when a listener update has already filled
            // the list.
            conversations.clear();
            conversationAdapter.addData(list);
        } else {
            setPageState(3);
        }
    }

    @Override
    protected void initListener() {
        IMManager.getInstance().addConversationListListener(this);
        conversationAdapter.setOnItemClickListener(
                (adapter, view, position) -> onConversationClick(adapter, view, position));
    }

    /**
     * Resets the tapped row's unread count locally, then routes by type: strangers open the
     * stranger list, normal friends open the chat for that target, and other types only get the
     * reset.
     */
    final void onConversationClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Conversation conversation = conversationAdapter.getItem(position);
        if (conversation != null) {
            UserType userType = conversation.getType();

            // 当前会话点击，未读数清零
            Integer unreadCount = conversation.getUnreadCount();
            if (unreadCount != null && unreadCount.intValue() > 0) {
                conversation.setUnreadCount(0);
                conversationAdapter.notifyDataSetChanged();
            }

            switch (userType) {
                //普通陌生人
                case INNER_STRANGER:
                    ActivityNavigator.openStrangerConversations(getContext());
                    break;

                //普通好友
                case NORMAL:
                    ActivityNavigator.openMainConversation(getContext(),
                            conversation.getChatType(), conversation.getTargetId());
                    break;
            }
        }
    }

    /**
     * Items of other types are skipped. A friend or stranger item that is not yet present goes to
     * the front unless marked loaded. One already present, matched by equals, is removed and
     * re-added at the end only if it is not loaded, so a loaded duplicate is dropped. Example:
     * [A,B] with batch [B, C], neither loaded, gives [C,A,B] before sorting.
     */
    @Override
    public void onConversationListLoaded(List<Conversation> data) {
        if (!data.isEmpty()) {
            for (Conversation item : data) {
                UserType userType = item.getType();
                switch (userType) {
                    //好友会话 或者 陌生人会话
                    case NORMAL:
                    case INNER_STRANGER:
                        if (!conversations.contains(item)) {
                            if (!item.isLoaded()) {
                                conversations.add(0, item);
                            }
                        } else {
                            conversations.remove(item);
                            if (!item.isLoaded()) {
                                conversations.add(item);
                            }
                        }
                        break;
                }
            }
            ImUtils.sortConversations(conversations, true);
            conversationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        IMManager.getInstance().removeConversationListListener(this);
        isImListActive = false;
        conversations.clear();
    }
}
