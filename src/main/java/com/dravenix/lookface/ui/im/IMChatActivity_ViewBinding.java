/*
 * Wires the chat screen's layout to IMChatActivity: the constructor looks up each required view in
 * the source hierarchy, stores most of them in the activity's fields, and attaches debounced click
 * listeners that all call the activity's onViewClick with the clicked view. Every clickable view
 * is also kept in this object's own fields so that unbind can detach its listener later. unbind
 * must run at most once after construction; it nulls the activity's view fields and this object's
 * references so neither side keeps holding the views.
 */
package com.dravenix.lookface.ui.im;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class IMChatActivity_ViewBinding implements Unbinder {
    private IMChatActivity target;

    /**
     * References to each view with a click listener, kept only so unbind can clear those
     * listeners; the last five of them have no matching field on the activity.
     */
    private View viewFollowBtn;
    private View viewChatSetting;
    private View viewInputMoreBtn;
    private View viewUnlikeClose;
    private View viewBack;
    private View viewPickPhoto;
    private View viewTakePhoto;
    private View viewGroupChat;

    public IMChatActivity_ViewBinding(final IMChatActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent from the layout, with the quoted description
        // naming the field or method in the error; the AsType and castView variants also check the
        // view's class.
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.im_chat_recycler, "field 'mRecycler'", RecyclerView.class);
        target.mUnfollowTipPanel = Utils.findRequiredView(source, R.id.im_chat_unlike_tip, "field 'mUnfollowTipPanel'");
        view = Utils.findRequiredView(source, R.id.im_chat_follow_tip_like, "field 'mFollowBtn' and method 'onViewClick'");
        target.mFollowBtn = view;
        viewFollowBtn = view;
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // current one, so a rapid double tap reaches onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        target.mUnreadTv = Utils.findRequiredViewAsType(source, R.id.im_chat_unread_tv, "field 'mUnreadTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.im_chat_setting, "field 'mChatSettingIv' and method 'onViewClick'");
        // Found once as a plain View for the listener, then cast to ImageView for the field, so
        // one lookup serves both uses.
        target.mChatSettingIv = Utils.castView(view, R.id.im_chat_setting, "field 'mChatSettingIv'", ImageView.class);
        viewChatSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        target.mChatNameTv = Utils.findRequiredViewAsType(source, R.id.im_chat_name_tv, "field 'mChatNameTv'", TextView.class);
        target.mInputBox = Utils.findRequiredViewAsType(source, R.id.im_chat_input_box_et, "field 'mInputBox'", EditText.class);
        view = Utils.findRequiredView(source, R.id.im_chat_input_more_btn, "field 'mInputMoreBtn' and method 'onViewClick'");
        target.mInputMoreBtn = Utils.castView(view, R.id.im_chat_input_more_btn, "field 'mInputMoreBtn'", ImageView.class);
        viewInputMoreBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        target.mInputMorePanel = Utils.findRequiredView(source, R.id.im_chat_input_more_panel, "field 'mInputMorePanel'");
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.chat_load_maor, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        // The next five views only route clicks to onViewClick and are stored just in this object.
        view = Utils.findRequiredView(source, R.id.im_chat_unlike_close, "method 'onViewClick'");
        viewUnlikeClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.im_chat_back, "method 'onViewClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.im_chat_input_more_pick_photo, "method 'onViewClick'");
        viewPickPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.im_chat_input_more_take_photo, "method 'onViewClick'");
        viewTakePhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.im_chat_input_more_group_chat, "method 'onViewClick'");
        viewGroupChat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        IMChatActivity target = this.target;
        // A second unbind call finds target already null and throws, so callers must unbind
        // exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecycler = null;
        target.mUnfollowTipPanel = null;
        target.mFollowBtn = null;
        target.mUnreadTv = null;
        target.mChatSettingIv = null;
        target.mChatNameTv = null;
        target.mInputBox = null;
        target.mInputMoreBtn = null;
        target.mInputMorePanel = null;
        target.swipeRefresh = null;

        // Listeners are removed before the references are dropped, so a later click on a surviving
        // view cannot call into the released activity.
        viewFollowBtn.setOnClickListener(null);
        viewFollowBtn = null;
        viewChatSetting.setOnClickListener(null);
        viewChatSetting = null;
        viewInputMoreBtn.setOnClickListener(null);
        viewInputMoreBtn = null;
        viewUnlikeClose.setOnClickListener(null);
        viewUnlikeClose = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewPickPhoto.setOnClickListener(null);
        viewPickPhoto = null;
        viewTakePhoto.setOnClickListener(null);
        viewTakePhoto = null;
        viewGroupChat.setOnClickListener(null);
        viewGroupChat = null;
    }
}
