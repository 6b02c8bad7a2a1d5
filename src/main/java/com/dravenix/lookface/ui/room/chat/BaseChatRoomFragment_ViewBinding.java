/*
 * Connects BaseChatRoomFragment to its layout. The constructor fills six fragment fields by id and
 * attaches debouncing click listeners to eight views. Seven of them call onPlayerLayoutClick with
 * the clicked view, and the view stored in mZhuBoView calls performZhuboClick. unbind nulls the
 * fields, removes every listener and clears target, so it must follow the constructor exactly
 * once.
 */
package com.dravenix.lookface.ui.room.chat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dravenix.lookface.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BaseChatRoomFragment_ViewBinding implements Unbinder {

    private BaseChatRoomFragment target;

    /**
     * Each of these holds a view that has a listener, so unbind can detach it after the fragment
     * fields are cleared.
     */
    private View viewZhuboGift;
    private View viewZhuBo;
    private View viewCover00;
    private View viewCover01;
    private View viewCover02;
    private View viewCover10;
    private View viewCover11;
    private View viewCover12;

    public BaseChatRoomFragment_ViewBinding(final BaseChatRoomFragment target, View source) {
        this.target = target;

        View view;
        target.mScore = Utils.findRequiredViewAsType(source, R.id.chat_room_score, "field 'mScore'", ChatScoreView.class);
        // This view is both a field and a click source, so it is looked up once and then cast with
        // castView, which throws if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.chat_room_zhubo_gift_tv, "field 'mZhuboGift' and method 'onPlayerLayoutClick'");
        target.mZhuboGift = Utils.castView(view, R.id.chat_room_zhubo_gift_tv, "field 'mZhuboGift'", TextView.class);
        viewZhuboGift = view;

        // The clicked view is passed on so onPlayerLayoutClick can tell this view apart from the
        // six cover containers that call the same method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlayerLayoutClick(v);
            }
        });
        // mChatCover is kept as a plain View, so no cast is done.
        target.mChatCover = Utils.findRequiredView(source, R.id.chat_room_cover, "field 'mChatCover'");
        // This view is stored both as mZhuBoView and in viewZhuBo. Its clicks go to
        // performZhuboClick, which takes no argument.
        view = Utils.findRequiredView(source, R.id.id_chat_cover_movie_rl, "field 'mZhuBoView' and method 'performZhuboClick'");
        target.mZhuBoView = Utils.castView(view, R.id.id_chat_cover_movie_rl, "field 'mZhuBoView'", RelativeLayout.class);
        viewZhuBo = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.performZhuboClick();
            }
        });
        // These two are fields only. No listener is attached to them, so unbind just nulls them.
        target.mZhuboNoticePanel = Utils.findRequiredViewAsType(source, R.id.chat_room_zhubo_notice_panel, "field 'mZhuboNoticePanel'", NoticeLayout.class);
        target.mInjectStreamContainer = Utils.findRequiredViewAsType(source, R.id.id_chat_cover_movie_top_fl, "field 'mInjectStreamContainer'", FrameLayout.class);
        // The six containers with ids chat_cover_0_0 to chat_cover_1_2 are not fields. Each gets
        // its own debouncing listener, and each listener forwards the container to
        // onPlayerLayoutClick.
        view = Utils.findRequiredView(source, R.id.chat_cover_0_0_container, "method 'onPlayerLayoutClick'");
        viewCover00 = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlayerLayoutClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chat_cover_0_1_container, "method 'onPlayerLayoutClick'");
        viewCover01 = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlayerLayoutClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chat_cover_0_2_container, "method 'onPlayerLayoutClick'");
        viewCover02 = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlayerLayoutClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chat_cover_1_0_container, "method 'onPlayerLayoutClick'");
        viewCover10 = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlayerLayoutClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chat_cover_1_1_container, "method 'onPlayerLayoutClick'");
        viewCover11 = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlayerLayoutClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chat_cover_1_2_container, "method 'onPlayerLayoutClick'");
        viewCover12 = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlayerLayoutClick(v);
            }
        });

    }

    @Override
    public void unbind() {
        BaseChatRoomFragment target = this.target;
        // A second unbind finds target already null and throws here.
        if (null == target)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the fragment no longer refers to views of a destroyed hierarchy.
        target.mScore = null;
        target.mZhuboGift = null;
        target.mChatCover = null;
        target.mZhuBoView = null;
        target.mZhuboNoticePanel = null;
        target.mInjectStreamContainer = null;

        // Listeners are removed before the references are dropped, because each listener holds the
        // fragment as target.
        viewZhuboGift.setOnClickListener(null);
        viewZhuboGift = null;
        viewZhuBo.setOnClickListener(null);
        viewZhuBo = null;
        viewCover00.setOnClickListener(null);
        viewCover00 = null;
        viewCover01.setOnClickListener(null);
        viewCover01 = null;
        viewCover02.setOnClickListener(null);
        viewCover02 = null;
        viewCover10.setOnClickListener(null);
        viewCover10 = null;
        viewCover11.setOnClickListener(null);
        viewCover11 = null;
        viewCover12.setOnClickListener(null);
        viewCover12 = null;
    }
}
