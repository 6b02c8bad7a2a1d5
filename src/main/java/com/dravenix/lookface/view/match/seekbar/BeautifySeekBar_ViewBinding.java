/*
 * Connects BeautifySeekBar's five line views, five point views and root layout to the views with
 * matching IDs under source, and clears all eleven fields on unbind.
 */
package com.dravenix.lookface.view.match.seekbar;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class BeautifySeekBar_ViewBinding implements Unbinder {
    private BeautifySeekBar target;

    public BeautifySeekBar_ViewBinding(BeautifySeekBar target, View source) {
        this.target = target;

        // The lines and points are bound as plain View, so findRequiredView only checks that each
        // ID exists, while the root is also checked to be a RelativeLayout. Either failure throws
        // with the field name in the message.
        target.line1 = Utils.findRequiredView(source, R.id.line_1, "field 'line1'");
        target.point2 = Utils.findRequiredView(source, R.id.point_2, "field 'point2'");
        target.line2 = Utils.findRequiredView(source, R.id.line_2, "field 'line2'");
        target.point3 = Utils.findRequiredView(source, R.id.point_3, "field 'point3'");
        target.line3 = Utils.findRequiredView(source, R.id.line_3, "field 'line3'");
        target.point4 = Utils.findRequiredView(source, R.id.point_4, "field 'point4'");
        target.line4 = Utils.findRequiredView(source, R.id.line_4, "field 'line4'");
        target.point5 = Utils.findRequiredView(source, R.id.point_5, "field 'point5'");
        target.line5 = Utils.findRequiredView(source, R.id.line_5, "field 'line5'");
        target.point6 = Utils.findRequiredView(source, R.id.point_6, "field 'point6'");
        target.roomLayout = Utils.findRequiredViewAsType(source, R.id.seek_root_layout, "field 'roomLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        BeautifySeekBar target = this.target;
        // A second unbind throws because the first clears target. After unbind the seek bar should
        // not be touched or positioned, since its methods read these fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.line1 = null;
        target.point2 = null;
        target.line2 = null;
        target.point3 = null;
        target.line3 = null;
        target.point4 = null;
        target.line4 = null;
        target.point5 = null;
        target.line5 = null;
        target.point6 = null;
        target.roomLayout = null;
    }
}
