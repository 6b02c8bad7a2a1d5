/*
 * Assigns the five view fields of a OneMicListAdapter row holder from the row layout: the number
 * and name text views, the avatar and certification badge images, and the selection check box.
 * Each lookup throws if its view is absent or of another type. unbind clears all five fields and
 * the target, so calling it a second time throws an IllegalStateException.
 */
package com.dravenix.lookface.ui.room.chat.miclist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class OneMicListAdapter$Holder_ViewBinding implements Unbinder {
    private OneMicListAdapter.Holder target;

    @UiThread
    public OneMicListAdapter$Holder_ViewBinding(OneMicListAdapter.Holder target, View source) {
        this.target = target;

        target.number = Utils.findRequiredViewAsType(source, R.id.one_mic_number, "field 'number'", TextView.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.one_mic_header, "field 'header'", ImageView.class);
        target.headerCert = Utils.findRequiredViewAsType(source, R.id.one_mic_header_cert_iv, "field 'headerCert'", ImageView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.one_mic_item_cb, "field 'checkBox'", CheckBox.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.one_mic_name, "field 'name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OneMicListAdapter.Holder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped first; the null check above then guards against a repeated unbind.
        this.target = null;

        target.number = null;
        target.header = null;
        target.headerCert = null;
        target.checkBox = null;
        target.name = null;
    }
}
