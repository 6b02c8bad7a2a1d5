/*
 * Binds GiftDetailFragment's grid view. The constructor finds the required RecyclerView by id in
 * the given root view and stores it on the fragment, and unbind clears that field.
 */
package com.dravenix.lookface.ui.personal.gift.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class GiftDetailFragment_ViewBinding implements Unbinder {
    private GiftDetailFragment target;

    public GiftDetailFragment_ViewBinding(GiftDetailFragment target, View source) {
        this.target = target;

        target.mReceiveGiftDetail = Utils.findRequiredViewAsType(source, R.id.frag_receive_gift_detail, "field 'mReceiveGiftDetail'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GiftDetailFragment target = this.target;
        // A second unbind call throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mReceiveGiftDetail = null;
    }
}
