/*
 * Connects the view fields of CompleteInfoActivity to views found by id under a given root, and
 * releases them again. The constructor fills every field in one pass and unbind clears the same
 * set, so the fields are only valid between those two calls.
 */
package com.dravenix.lookface.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.view.MtimeEdit;

/**
 * 补资料页
 */
public class CompleteInfoActivity_ViewBinding implements Unbinder {
    private CompleteInfoActivity activity;

    /**
     * Each lookup throws an exception that names the field if the id is missing from source or,
     * for the typed lookups, if the view has another type, so the layout must contain all nine
     * ids.
     */
    public CompleteInfoActivity_ViewBinding(CompleteInfoActivity activity, View source) {
        this.activity = activity;
        activity.mUserIconIv = Utils.findRequiredViewAsType(source, R.id.act_info_user_icon_iv,
                "field 'mUserIconIv'", ImageView.class);
        activity.mNickNameEt = Utils.findRequiredViewAsType(source, R.id.act_info_nick_name_et,
                "field 'mNickNameEt'", MtimeEdit.class);
        activity.mInfoGirlLayout = Utils.findRequiredView(source, R.id.act_info_girl_rl,
                "field 'mInfoGirlLayout'");
        activity.mInfoGirl = Utils.findRequiredViewAsType(source, R.id.act_info_girl,
                "field 'mInfoGirl'", ImageView.class);
        activity.mInfoGirlTextTv = Utils.findRequiredViewAsType(source, R.id.act_info_girl_text_tv,
                "field 'mInfoGirlTextTv'", TextView.class);
        activity.mInfoBoyLayout = Utils.findRequiredView(source, R.id.act_info_boy_rl,
                "field 'mInfoBoyLayout'");
        activity.mInfoBoy = Utils.findRequiredViewAsType(source, R.id.act_info_boy,
                "field 'mInfoBoy'", ImageView.class);
        activity.mInfoBoyTextTv = Utils.findRequiredViewAsType(source, R.id.act_info_boy_text_tv,
                "field 'mInfoBoyTextTv'", TextView.class);
        activity.mCompleteBtn = Utils.findRequiredViewAsType(source, R.id.act_info_complete_btn,
                "field 'mCompleteBtn'", Button.class);
    }

    @Override
    public void unbind() {
        CompleteInfoActivity target = this.activity;
        // A second call to unbind is an error rather than a no-op, because the first call clears
        // the activity reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        // Nulling every field drops the activity's references to the bound views.
        target.mUserIconIv = null;
        target.mNickNameEt = null;
        target.mInfoGirlLayout = null;
        target.mInfoGirl = null;
        target.mInfoGirlTextTv = null;
        target.mInfoBoyLayout = null;
        target.mInfoBoy = null;
        target.mInfoBoyTextTv = null;
        target.mCompleteBtn = null;
    }
}
