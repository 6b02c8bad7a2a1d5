/*
 * Binds ChatConversationFragment's RecyclerView field to the view with id home_chat_rv on
 * construction, and unbind clears that field again.
 */
package com.dravenix.lookface.ui.home.old;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class ChatConversationFragment_ViewBinding implements Unbinder {

    private ChatConversationFragment target;

    public ChatConversationFragment_ViewBinding(ChatConversationFragment fragment, View view) {
        this.target = fragment;
        // Throws if the layout lacks this id or the view is not a RecyclerView, naming the field
        // in the message.
        fragment.mChatRv = Utils.findRequiredViewAsType(view, R.id.home_chat_rv, "field 'mChatRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Unbind works once: the target reference is dropped first, so a second call finds null
        // and throws.
        ChatConversationFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mChatRv = null;
    }
}
