/*
 * Connects FinalPostActivity's annotated fields to the views in its layout and routes the clicks
 * of four views to onViewClick. The constructor looks up each view by id, with Utils failing if a
 * required view is missing or of the wrong type, and it keeps the clickable views so unbind can
 * detach their listeners. unbind clears every field the constructor set and may succeed only once;
 * a second call throws.
 */
package com.dravenix.lookface.ui.home.publish;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.view.ForegroundImageView;
import com.dravenix.lookface.view.MarkLayout;

public class FinalPostActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks the bindings as already cleared.
     */
    private FinalPostActivity target;
    private View locationNameView;
    private View locationCloseView;
    private View addTagView;
    private View addLocationView;

    public FinalPostActivity_ViewBinding(FinalPostActivity finalPostActivity, View view) {
        this.target = finalPostActivity;
        finalPostActivity.mTopicList = Utils.findRequiredViewAsType(view, R.id.act_post_topic, "field 'mTopicList'", MarkLayout.class);
        finalPostActivity.mInputBox = Utils.findRequiredViewAsType(view, R.id.act_post_input_box, "field 'mInputBox'", EditText.class);
        finalPostActivity.mImage = Utils.findRequiredViewAsType(view, R.id.act_post_img_or_video, "field 'mImage'", ForegroundImageView.class);
        finalPostActivity.mLocationPanel = Utils.findRequiredView(view, R.id.act_post_show_location, "field 'mLocationPanel'");
        // act_location_name is both a bound field and a click target, so one lookup serves both:
        // it is cast to TextView for mLocationName and also gets a listener.
        View clickView = Utils.findRequiredView(view, R.id.act_location_name, "field 'mLocationName' and method 'onViewClick'");
        finalPostActivity.mLocationName = Utils.castView(clickView, R.id.act_location_name, "field 'mLocationName'", TextView.class);
        this.locationNameView = clickView;
        // Each listener is a DebouncingOnClickListener whose doClick passes the view to the
        // activity's onViewClick, which branches on the view id.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                finalPostActivity.onViewClick(view);
            }
        });
        finalPostActivity.mWechat = Utils.findRequiredViewAsType(view, R.id.act_post_share_wechat, "field 'mWechat'", ToggleButton.class);
        finalPostActivity.mSinaWeibo = Utils.findRequiredViewAsType(view, R.id.act_post_share_sina_weibo, "field 'mSinaWeibo'", ToggleButton.class);
        finalPostActivity.mWechatFriendCircle = Utils.findRequiredViewAsType(view, R.id.act_post_share_wechat_friend_circle, "field 'mWechatFriendCircle'", ToggleButton.class);
        finalPostActivity.mQq = Utils.findRequiredViewAsType(view, R.id.act_post_share_qq, "field 'mQq'", ToggleButton.class);
        // The close, add-tag and add-location views are looked up only for their clicks and have
        // no field on the activity; their references are kept so unbind can remove the listeners.
        clickView = Utils.findRequiredView(view, R.id.act_post_loaction_close, "method 'onViewClick'");
        this.locationCloseView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                finalPostActivity.onViewClick(view);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.act_post_add_tag, "method 'onViewClick'");
        this.addTagView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                finalPostActivity.onViewClick(view);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.act_post_add_location, "method 'onViewClick'");
        this.addLocationView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                finalPostActivity.onViewClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        FinalPostActivity finalPostActivity = this.target;
        // Guards against a second unbind, since target is set to null below.
        if (finalPostActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Clearing these fields drops the activity's references to the bound views.
        finalPostActivity.mTopicList = null;
        finalPostActivity.mInputBox = null;
        finalPostActivity.mImage = null;
        finalPostActivity.mLocationPanel = null;
        finalPostActivity.mLocationName = null;
        finalPostActivity.mWechat = null;
        finalPostActivity.mSinaWeibo = null;
        finalPostActivity.mWechatFriendCircle = null;
        finalPostActivity.mQq = null;
        // Each listener is removed before its stored view is dropped, so that view no longer calls
        // into the activity.
        this.locationNameView.setOnClickListener(null);
        this.locationNameView = null;
        this.locationCloseView.setOnClickListener(null);
        this.locationCloseView = null;
        this.addTagView.setOnClickListener(null);
        this.addTagView = null;
        this.addLocationView.setOnClickListener(null);
        this.addLocationView = null;
    }
}
