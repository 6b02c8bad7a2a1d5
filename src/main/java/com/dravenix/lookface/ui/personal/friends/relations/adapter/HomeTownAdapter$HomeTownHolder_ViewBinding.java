/*
 * Binds the four views of one location row onto a HomeTownAdapter.HomeTownHolder and clears them
 * on unbind, following ButterKnife's Unbinder contract.
 */
package com.dravenix.lookface.ui.personal.friends.relations.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class HomeTownAdapter$HomeTownHolder_ViewBinding implements Unbinder {
    private HomeTownAdapter.HomeTownHolder target;

    public HomeTownAdapter$HomeTownHolder_ViewBinding(HomeTownAdapter.HomeTownHolder target, View source) {
        this.target = target;

        // A missing id or wrong view type throws here, naming the quoted field.
        target.itemSelectTv = Utils.findRequiredViewAsType(source, R.id.item_location_main_tv, "field 'itemSelectTv'", TextView.class);
        target.itemTownTv = Utils.findRequiredViewAsType(source, R.id.item_location_select_town_tv, "field 'itemTownTv'", TextView.class);
        target.itemLine = Utils.findRequiredView(source, R.id.item_location_bottom_line, "field 'itemLine'");
        target.itemArrowView = Utils.findRequiredViewAsType(source, R.id.item_location_arrow, "field 'itemArrowView'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeTownAdapter.HomeTownHolder target = this.target;
        // target is cleared first, so unbinding twice throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemSelectTv = null;
        target.itemTownTv = null;
        target.itemLine = null;
        target.itemArrowView = null;
    }
}
