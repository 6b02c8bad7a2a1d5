/*
 * Assigns the required recycler view to the activity's mList field, and sets it back to null on
 * unbind. A second unbind throws.
 */
package com.dravenix.lookface.ui.personal.friends.relations;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dravenix.lookface.R;

public class ChangeCityActivity_ViewBinding implements Unbinder {
    private ChangeCityActivity target;

    public ChangeCityActivity_ViewBinding(ChangeCityActivity target, View source) {
        this.target = target;

        // This throws if the layout has no act_city_list view of type XRecyclerView.
        target.mList = Utils.findRequiredViewAsType(source, R.id.act_city_list, "field 'mList'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        ChangeCityActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so a repeated unbind fails at the null check.
        this.target = null;

        target.mList = null;
    }
}
