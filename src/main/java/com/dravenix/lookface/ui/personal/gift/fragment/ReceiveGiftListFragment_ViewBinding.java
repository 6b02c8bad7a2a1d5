/*
 * Binds ReceiveGiftListFragment's list view. The constructor takes the required XRecyclerView with
 * that id from the given root view and stores it on the fragment, and unbind later clears the
 * field.
 */
package com.dravenix.lookface.ui.personal.gift.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dravenix.lookface.R;

public class ReceiveGiftListFragment_ViewBinding implements Unbinder {
    private ReceiveGiftListFragment target;

    public ReceiveGiftListFragment_ViewBinding(ReceiveGiftListFragment target, View source) {
        this.target = target;

        target.mReceiveGiftList = Utils.findRequiredViewAsType(source, R.id.frag_receive_gift_list, "field 'mReceiveGiftList'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        ReceiveGiftListFragment target = this.target;
        // target is nulled by the first unbind, so any repeated call fails with
        // IllegalStateException instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mReceiveGiftList = null;
    }
}
