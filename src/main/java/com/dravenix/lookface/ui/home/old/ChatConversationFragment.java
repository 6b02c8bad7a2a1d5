/*
 * Shows the IM conversation list in a RecyclerView and keeps it in step with ImManager. initDatas
 * loads the current conversations once, then onConversationChanged merges pushed updates into the
 * same list the adapter renders, re-sorts it and refreshes the view. Tapping a row clears its
 * unread count locally and opens a chat or the stranger list, depending on chat type. The listener
 * registered in initListener is removed in onDestroy, which also resets the static isShowing flag.
 */
package com.dravenix.lookface.ui.home.old;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravenix.im.ImManager;
import com.dravenix.im.dao.Conversation;
import com.dravenix.im.type.ChatType;
import com.dravenix.im.util.ConversationUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseFragment;
import com.dravenix.lookface.jump.JumpUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatConversationFragment extends BaseFragment implements ImManager.OnConversationChangeListener {

    /**
     * Static, so shared by every instance: set true when data first loads in initDatas and false
     * again in onDestroy.
     */
    public static boolean isShowing;

    /**
     * The same list instance is passed to the adapter, so edits here change what the adapter shows
     * once it is notified.
     */
    private List<Conversation> conversations = new ArrayList<>();

    private ChatConversationAdapter conversationAdapter;

    @BindView(R.id.home_chat_rv)
    RecyclerView mChatRv;

    @Override
    protected int getLayoutId() {
        // Besides returning the layout id, assigns pageName and lazyLoad as side effects each time
        // the base class asks for it.
        pageName = "IMlist";
        lazyLoad = true;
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
        isShowing = true;
        loadConversations();
    }

    private void loadConversations() {
        // The page state is switched before the asynchronous request; showConversations sets the
        // final state when the callback arrives.
        setPageState(1);
        ImManager.getInstance().loadConversations(this::showConversations);
    }

    /**
     * Non-empty data clears the shared list and hands the rows to addData; empty data only changes
     * the page state and leaves any current rows in place.
     */
    void showConversations(List<Conversation> data) {
        if (!data.isEmpty()) {
            setPageState(0);
            conversations.clear();
            conversationAdapter.addData(data);
        } else {
            setPageState(3);
        }
    }

    @Override
    protected void initListener() {
        ImManager.getInstance().addConversationChangeListener(this);
        conversationAdapter.setOnItemClickListener(this::onItemClick);
    }

    final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Conversation conversation = (Conversation) conversationAdapter.getItem(position);
        if (conversation != null) {
            ChatType chatType = conversation.getChatType();
            Integer unReadCount = conversation.getUnreadCount();
            // The unread count is reset on the local object only, before navigating, so the badge
            // clears at once; a null count is treated as nothing unread.
            if (unReadCount != null && unReadCount > 0) {
                conversation.setUnreadCount(0);
                conversationAdapter.notifyDataSetChanged();
            }
            // Chat types other than NORMAL and INNER_STRANGER do nothing on tap.
            switch (chatType) {
                case NORMAL:
                    JumpUtil.startChat(getContext(), conversation.getName(), conversation.getTargetId().longValue());
                    break;
                case INNER_STRANGER:
                    JumpUtil.startStrangerConversation(getContext());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onConversationChanged(List<Conversation> messages) {
        // An empty batch changes nothing and skips both the re-sort and the notify.
        if (!messages.isEmpty()) {
            for (Conversation message : messages) {
                ChatType chatType = message.getChatType();
                switch (chatType) {
                    case INNER_STRANGER:
                    case NORMAL:
                        // contains and remove rely on Conversation.equals, so an update replaces
                        // the entry equal to it. Example: list [A, B] with an update to B gives
                        // [A, B'] before sorting; if B' is marked deleted the result is [A].
                        if (conversations.contains(message)) { //会话已存在
                            conversations.remove(message);
                            if (!message.isDeleted()) { //不是删除的情况
                                conversations.add(message);
                            }
                        } else { //会话不存在
                            // A deleted conversation that is not in the list is ignored rather
                            // than added.
                            if (!message.isDeleted()) {
                                conversations.add(0, message);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
            // Positions from add and add(0, …) are provisional; this sort sets the final order
            // before one full refresh.
            ConversationUtils.sortConversations(conversations, true);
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
        // Unregisters the listener added in initListener, so the singleton manager stops calling
        // into this fragment after destruction.
        ImManager.getInstance().removeConversationChangeListener(this);
        isShowing = false;
        conversations.clear();
    }


}
