/*
 * Binds the stranger conversation layout's RecyclerView into mStrangerRv, throwing if the id is
 * missing or the view is of another class; unbind clears that field and throws if called a second
 * time.
 */
package com.dravenix.lookface.ui.im;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class StrangerConversationActivity_ViewBinding implements Unbinder {
    private StrangerConversationActivity target;

    public StrangerConversationActivity_ViewBinding(StrangerConversationActivity target, View source) {
        this.target = target;

        target.mStrangerRv = Utils.findRequiredViewAsType(source, R.id.aty_stranger_rv, "field 'mStrangerRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        StrangerConversationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes any later unbind fail at the check above.
        this.target = null;

        target.mStrangerRv = null;
    }
}
