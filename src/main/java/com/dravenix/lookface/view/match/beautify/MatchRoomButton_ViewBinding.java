/*
 * Connects MatchRoomButton's four view fields to the views with the matching IDs under source, and
 * clears them again on unbind.
 */
package com.dravenix.lookface.view.match.beautify;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class MatchRoomButton_ViewBinding implements Unbinder {
    private MatchRoomButton target;

    public MatchRoomButton_ViewBinding(MatchRoomButton target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if an ID is absent or belongs to a view
        // of another type, so a layout missing one of these views fails when bound.
        target.mAnimalIcon = Utils.findRequiredViewAsType(source, R.id.main_match_btn_iv, "field 'mAnimalIcon'", ImageView.class);
        target.mCancelicon = Utils.findRequiredViewAsType(source, R.id.main_match_cancel_iv, "field 'mCancelicon'", ImageView.class);
        target.mText = Utils.findRequiredViewAsType(source, R.id.main_match_text, "field 'mText'", TextView.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.main_match_btn_rl, "field 'mRootView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MatchRoomButton target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAnimalIcon = null;
        target.mCancelicon = null;
        target.mText = null;
        target.mRootView = null;
    }
}
