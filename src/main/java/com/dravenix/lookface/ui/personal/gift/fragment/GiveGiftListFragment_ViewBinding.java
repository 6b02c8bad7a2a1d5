/*
 * Binds GiveGiftListFragment's list view. The constructor looks up the required XRecyclerView by
 * id in the given root view and assigns it to the fragment, and unbind sets that field back to
 * null.
 */
package com.dravenix.lookface.ui.personal.gift.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dravenix.lookface.R;

public class GiveGiftListFragment_ViewBinding implements Unbinder {
    private GiveGiftListFragment target;

    public GiveGiftListFragment_ViewBinding(GiveGiftListFragment target, View source) {
        this.target = target;

        target.mGiveGiftList = Utils.findRequiredViewAsType(source, R.id.frag_receive_gift_list, "field 'mGiveGiftList'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        GiveGiftListFragment target = this.target;
        // Only the first unbind succeeds; after it has cleared target, any later call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGiveGiftList = null;
    }
}
