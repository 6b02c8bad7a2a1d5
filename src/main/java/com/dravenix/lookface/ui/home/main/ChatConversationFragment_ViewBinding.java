/*
 * Points the fragment's mChatRv at the view with id home_chat_rv under the given root. unbind
 * nulls it again and throws if it is called twice.
 */
package com.dravenix.lookface.ui.home.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class ChatConversationFragment_ViewBinding implements Unbinder {
    private ChatConversationFragment target;

    public ChatConversationFragment_ViewBinding(ChatConversationFragment target,
                                                View source) {
        this.target = target;

        // The required lookup throws if the layout lacks this id or the view is not a
        // RecyclerView.
        target.mChatRv = Utils.findRequiredViewAsType(source, R.id.home_chat_rv, "field 'mChatRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChatConversationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mChatRv = null;
    }
}
