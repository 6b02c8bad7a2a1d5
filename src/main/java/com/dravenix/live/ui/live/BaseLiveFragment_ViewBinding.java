/*
 * Binds the views of a BaseLiveFragment's layout to its fields and sends clicks on ten of them to
 * the fragment's handler methods. The constructor looks up each view by id inside source and casts
 * it where the field has a specific widget type. For each clickable view it also keeps the View in
 * a private field, so unbind can detach the listener later. unbind clears everything it set and
 * may run only once, because a second call finds target already null and throws.
 */
package com.dravenix.live.ui.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.live.ui.widget.MagicFlyLinearLayout;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.room.chat.NoticeLayout;
import com.dravenix.lookface.view.ForegroundImageView;

import master.flame.danmaku.ui.widget.DanmakuView;

public class BaseLiveFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled in. It is set to null by unbind, which is how a
     * repeated unbind is detected.
     */
    private BaseLiveFragment target;

    /**
     * These views received a click listener. They are kept here so unbind can remove each listener
     * from this binding's own references after it has nulled the fragment's fields.
     */
    private View viewControlReview;
    private View viewControlBeauty;
    private View viewControlAddFriend;
    private View viewControlGift;
    private View viewControlMore;
    private View viewControlFinish;
    private View viewOnlineCount;
    private View viewFollowAvatar;
    private View viewFollow;
    private View viewDanmaku;

    /**
     * source is the root view searched by id. The fragment's fields are written directly from this
     * class, so in BaseLiveFragment they cannot be private.
     */
    public BaseLiveFragment_ViewBinding(final BaseLiveFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from source. The description string names
        // the field and the method for that error message.
        view = Utils.findRequiredView(source, R.id.layout_live_control_review_et, "field 'mControlReviewEt' and method 'onInputClick'");
        // castView checks the found view against TextView, so if the layout uses a different
        // widget for this id, the failure happens here at bind time instead of on first use.
        target.mControlReviewEt = Utils.castView(view, R.id.layout_live_control_review_et, "field 'mControlReviewEt'", TextView.class);
        viewControlReview = view;
        // The debouncing listener ignores a click that follows another too quickly, so a fast
        // double tap calls onInputClick only once. The anonymous class captures target, and that
        // reference lasts until unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInputClick();
            }
        });
        // The remaining clickable views follow the same pattern: look up the view, cast it, keep
        // it for unbind, and forward the click to one handler on the fragment.
        view = Utils.findRequiredView(source, R.id.layout_live_control_beauty_iv, "field 'mControlBeautyIv' and method 'onBeautyClick'");
        target.mControlBeautyIv = Utils.castView(view, R.id.layout_live_control_beauty_iv, "field 'mControlBeautyIv'", ImageView.class);
        viewControlBeauty = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBeautyClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_live_control_add_friend_iv, "field 'mControlAddFriendIv' and method 'onInviteClick'");
        target.mControlAddFriendIv = Utils.castView(view, R.id.layout_live_control_add_friend_iv, "field 'mControlAddFriendIv'", ImageView.class);
        viewControlAddFriend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInviteClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_live_room_control_gift_iv, "field 'mRoomControlGiftIv' and method 'onGiftClick'");
        target.mRoomControlGiftIv = Utils.castView(view, R.id.layout_live_room_control_gift_iv, "field 'mRoomControlGiftIv'", ImageView.class);
        viewControlGift = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGiftClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_live_room_control_more_iv, "field 'mRoomControlMoreIv' and method 'onMoreClick'");
        // There is no castView here, because this field takes a plain View. Any widget type with
        // this id is therefore accepted.
        target.mRoomControlMoreIv = view;
        viewControlMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMoreClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_live_room_control_finish, "field 'mRoomControlFinish' and method 'onCloseClick'");
        target.mRoomControlFinish = Utils.castView(view, R.id.layout_live_room_control_finish, "field 'mRoomControlFinish'", ImageView.class);
        viewControlFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick();
            }
        });
        // findRequiredViewAsType does the lookup and the type check in one call. It is used for
        // views that need no click listener, so no View field is kept for them.
        target.mFollowRootRl = Utils.findRequiredViewAsType(source, R.id.aty_live_follow_root_rl, "field 'mFollowRootRl'", RelativeLayout.class);
        target.mOnlineListRv = Utils.findRequiredViewAsType(source, R.id.aty_live_online_list_rv, "field 'mOnlineListRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.aty_live_online_count, "field 'mOnlineCount' and method 'onOnlineClick'");
        target.mOnlineCount = Utils.castView(view, R.id.aty_live_online_count, "field 'mOnlineCount'", TextView.class);
        viewOnlineCount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOnlineClick();
            }
        });
        // The avatar must be a ForegroundImageView, because the field's type is narrower than
        // ImageView.
        view = Utils.findRequiredView(source, R.id.aty_live_follow_avatar_iv, "field 'mFollowAvatarIv' and method 'onAvatarClick'");
        target.mFollowAvatarIv = Utils.castView(view, R.id.aty_live_follow_avatar_iv, "field 'mFollowAvatarIv'", ForegroundImageView.class);
        viewFollowAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAvatarClick();
            }
        });
        target.mFollowNameTv = Utils.findRequiredViewAsType(source, R.id.aty_live_follow_name_tv, "field 'mFollowNameTv'", TextView.class);
        target.mFollowGiftTv = Utils.findRequiredViewAsType(source, R.id.aty_live_follow_gift_tv, "field 'mFollowGiftTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.aty_live_follow_tv, "field 'mFollowTv' and method 'onFollowClick'");
        target.mFollowTv = Utils.castView(view, R.id.aty_live_follow_tv, "field 'mFollowTv'", TextView.class);
        viewFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFollowClick();
            }
        });
        // The danmaku view is both drawn over the stream and clickable, and a tap on it goes to
        // onFlyClick.
        view = Utils.findRequiredView(source, R.id.act_live_dv, "field 'mDanmakuView' and method 'onFlyClick'");
        target.mDanmakuView = Utils.castView(view, R.id.act_live_dv, "field 'mDanmakuView'", DanmakuView.class);
        viewDanmaku = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFlyClick();
            }
        });
        target.mFlyLayout = Utils.findRequiredViewAsType(source, R.id.aty_live_fly_layout, "field 'mFlyLayout'", MagicFlyLinearLayout.class);
        target.mNoticePanel = Utils.findRequiredViewAsType(source, R.id.aty_live_notice_ll, "field 'mNoticePanel'", NoticeLayout.class);
    }

    /**
     * Steps run in this order: detect a second call, clear target, null the fragment's view
     * fields, then detach the listeners through the saved views.
     */
    @Override
    public void unbind() {
        // A local copy keeps the fragment reachable for clearing its fields after this.target has
        // been set to null.
        BaseLiveFragment target = this.target;
        if (target == null) {
            // This is reached on a second unbind, because the first call left target null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every view reference written by the constructor is cleared, so the fragment no longer
        // holds views from a layout it has discarded.
        target.mControlReviewEt = null;
        target.mControlBeautyIv = null;
        target.mControlAddFriendIv = null;
        target.mRoomControlGiftIv = null;
        target.mRoomControlMoreIv = null;
        target.mRoomControlFinish = null;
        target.mFollowRootRl = null;
        target.mOnlineListRv = null;
        target.mOnlineCount = null;
        target.mFollowAvatarIv = null;
        target.mFollowNameTv = null;
        target.mFollowGiftTv = null;
        target.mFollowTv = null;
        target.mDanmakuView = null;
        target.mFlyLayout = null;
        target.mNoticePanel = null;

        // Removing each listener drops its captured reference to the fragment. Otherwise the
        // fragment would stay reachable from these views.
        viewControlReview.setOnClickListener(null);
        viewControlReview = null;
        viewControlBeauty.setOnClickListener(null);
        viewControlBeauty = null;
        viewControlAddFriend.setOnClickListener(null);
        viewControlAddFriend = null;
        viewControlGift.setOnClickListener(null);
        viewControlGift = null;
        viewControlMore.setOnClickListener(null);
        viewControlMore = null;
        viewControlFinish.setOnClickListener(null);
        viewControlFinish = null;
        viewOnlineCount.setOnClickListener(null);
        viewOnlineCount = null;
        viewFollowAvatar.setOnClickListener(null);
        viewFollowAvatar = null;
        viewFollow.setOnClickListener(null);
        viewFollow = null;
        viewDanmaku.setOnClickListener(null);
        viewDanmaku = null;
    }
}
