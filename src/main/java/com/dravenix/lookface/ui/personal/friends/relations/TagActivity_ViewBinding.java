/*
 * Binds TagActivity's five view fields by resource ID from the source view, and
 * Utils.findRequiredViewAsType fails when a view is missing or of the wrong type. unbind later
 * nulls every field.
 */
package com.dravenix.lookface.ui.personal.friends.relations;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class TagActivity_ViewBinding implements Unbinder {
    private TagActivity target;

    public TagActivity_ViewBinding(TagActivity target, View source) {
        this.target = target;

        target.mSelectedNumTv = Utils.findRequiredViewAsType(source, R.id.act_tag_selected_num_tv, "field 'mSelectedNumTv'", TextView.class);
        target.mContentLla = Utils.findRequiredViewAsType(source, R.id.act_tag_selected_content_lla, "field 'mContentLla'", LinearLayout.class);
        target.mSelectSv = Utils.findRequiredViewAsType(source, R.id.act_tag_select_sv, "field 'mSelectSv'", ScrollView.class);
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.act_tag_root, "field 'mRoot'", RelativeLayout.class);
        target.mSelectRoot = Utils.findRequiredViewAsType(source, R.id.act_tag_choice_select_lla, "field 'mSelectRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TagActivity target = this.target;
        // unbind works only once: the first call nulls target, so any later call throws instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSelectedNumTv = null;
        target.mContentLla = null;
        target.mSelectSv = null;
        target.mRoot = null;
        target.mSelectRoot = null;
    }
}
