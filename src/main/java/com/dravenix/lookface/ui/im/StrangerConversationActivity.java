/*
 * Lists stranger conversations: initViews sets up a RecyclerView over the shared conversations
 * list, initDatas asks the IM manager for stranger sessions, and onConversationsLoaded fills the
 * adapter. Later conversation-list updates from the IM manager arrive through
 * onConversationListLoaded, which reorders or removes entries in place. A tapped item has its
 * unread count cleared locally and opens the chat. onDestroy unregisters the list listener and
 * clears the chat-type state that loading set.
 */
package com.dravenix.lookface.ui.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravenix.im.IMManager;
import com.dravenix.im.ImConstants;
import com.dravenix.im.dao.Conversation;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.im.adapter.StrangerConversationAdapter;

import java.util.ArrayList;
import java.util.List;

public class StrangerConversationActivity extends BaseLookFaceActivity implements IMManager.ConversationListCallback {

    @BindView(R.id.aty_stranger_rv)
    RecyclerView mStrangerRv;
    /**
     * Backing list handed to the adapter in initViews, so changes made to it show up after a
     * notify call.
     */
    private List<Conversation> conversations = new ArrayList<>();
    private StrangerConversationAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, StrangerConversationActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        this.pageGroup = "IMlist";
        return R.layout.activity_stranger_conversation;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(getString(R.string.im_stranger_conversation));
        setBack();

        ButterKnife.bind(this);

        mStrangerRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StrangerConversationAdapter(conversations);
        mStrangerRv.setAdapter(adapter);
    }

    @Override
    protected void initDatas() {
        loadConversations();
    }


    private void loadConversations() {
        showLoading();
        // The state set here is cleared with the same arguments in onDestroy.
        IMManager.getInstance().setChatTypeState(ImConstants.ChatType.SingleChat, -1);
        IMManager.getInstance().loadStrangerSessions(StrangerConversationListener.create(this));
    }

    final void onConversationsLoaded(List data) {
        hideLoading();
        // An empty result shows the empty view and leaves the list unchanged; otherwise the list
        // is cleared and the new data appended.
        if (data.isEmpty()) {
            showEmpty();
        } else {
            conversations.clear();
            adapter.addData(data);
        }
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener(StrangerItemClickListener.create(this));
        IMManager.getInstance().addConversationListListener(this);
    }

    final void onItemClick(BaseQuickAdapter ia, View view, int position) {
        Conversation conversation = (Conversation) adapter.getItem(position);
        if (conversation != null) {
            Integer unread = conversation.getUnreadCount();
            // A null or zero unread count skips the row refresh; for example 3 unread becomes 0
            // and only that row is redrawn before the chat opens.
            if (unread != null && unread > 0) {
                conversation.setUnreadCount(0);
                adapter.notifyItemChanged(position);
            }
            ActivityNavigator.openIMChat(this, conversation.getChatType(), conversation.getTargetId());
        }
    }


    @Override
    public void onConversationListLoaded(List<Conversation> cs) {
        // Stranger conversations already listed move to the top, while new ones are not added;
        // other conversations that are listed and of type NORMAL are removed, and the empty view
        // appears when the last one goes.
        if (!cs.isEmpty()) {

            for (Conversation c : cs) {
                ImConstants.UserType type = c.getType();
                switch (type) {
                    case STRANGER:
                        if (conversations.contains(c)) {
                            conversations.remove(c);
                            conversations.add(0, c);
                        }
                        break;
                    default:
                        if (conversations.contains(c) && c.getType() == ImConstants.UserType.NORMAL) {
                            conversations.remove(c);
                            if (conversations.size() == 0) {
                                showEmpty();
                            }
                        }
                        break;
                }
            }
            // One full refresh after the loop covers all moves and removals.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IMManager.getInstance().removeConversationListListener(this);
        IMManager.getInstance().clearChatTypeState(ImConstants.ChatType.SingleChat, -1);
    }

}
