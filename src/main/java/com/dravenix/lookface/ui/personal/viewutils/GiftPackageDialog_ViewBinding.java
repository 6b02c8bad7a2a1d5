/*
 * Fills and clears GiftPackageDialog's close and get image fields: the constructor finds both by
 * id in the source view, and unbind sets them and its target to null.
 */
package com.dravenix.lookface.ui.personal.viewutils;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class GiftPackageDialog_ViewBinding implements Unbinder {
    private GiftPackageDialog target;

    public GiftPackageDialog_ViewBinding(GiftPackageDialog target, View source) {
        this.target = target;

        // Throws if either view is missing or is not an ImageView.
        target.mCloseIv = Utils.findRequiredViewAsType(source, R.id.gift_package_get_view_close_iv, "field 'mCloseIv'", ImageView.class);
        target.mGetIv = Utils.findRequiredViewAsType(source, R.id.gift_package_get_view_get_iv, "field 'mGetIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        GiftPackageDialog target = this.target;
        // Guards against a repeated unbind after target is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCloseIv = null;
        target.mGetIv = null;
    }
}
