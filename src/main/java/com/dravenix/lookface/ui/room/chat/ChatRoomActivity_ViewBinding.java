/*
 * Connects ChatRoomActivity to its layout. The constructor finds views by id and stores nine of
 * them in activity fields, including a DanmakuView from the danmaku library. It also attaches
 * debouncing listeners to ten views, and each of these calls its own activity method, which takes
 * no argument. unbind nulls the fields, removes the listeners and clears target, so it must follow
 * the constructor exactly once.
 */
package com.dravenix.lookface.ui.room.chat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dravenix.lookface.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import master.flame.danmaku.ui.widget.DanmakuView;

public class ChatRoomActivity_ViewBinding implements Unbinder {

    private ChatRoomActivity target;

    /**
     * One field per view with a listener, kept only so unbind can detach it.
     */
    private View viewMicRequest;
    private View viewBeauty;
    private View viewMore;
    private View viewEmotion;
    private View viewWatchingCount;
    private View viewReviewInput;
    private View viewMicOrder;
    private View viewInvite;
    private View viewRecord;
    private View viewClose;

    public ChatRoomActivity_ViewBinding(final ChatRoomActivity target, View source) {
        this.target = target;

        View view;
        // mFragmentContainer is kept as a plain View. The danmaku frame and view are cast to their
        // concrete types, and findRequiredViewAsType throws if a view is missing or of another
        // type.
        target.mFragmentContainer = Utils.findRequiredView(source, R.id.act_chat_room_fl, "field 'mFragmentContainer'");
        target.mDanmuFl = Utils.findRequiredViewAsType(source, R.id.act_chat_room_danmu_fl, "field 'mDanmuFl'", FrameLayout.class);
        target.mDanmakuView = Utils.findRequiredViewAsType(source, R.id.act_chat_room_dv, "field 'mDanmakuView'", DanmakuView.class);
        // The lookup fails with an IllegalStateException when the layout lacks this id. The
        // description string names the field and method so that error points at what was expected.
        view = Utils.findRequiredView(source, R.id.layout_room_control_mic_request_iv, "field 'layoutRoomControlMicRequestIv' and method 'onMicRequestClick'");
        target.layoutRoomControlMicRequestIv = Utils.castView(view, R.id.layout_room_control_mic_request_iv, "field 'layoutRoomControlMicRequestIv'", ImageView.class);
        viewMicRequest = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMicRequestClick();
            }
        });
        // Looked up once, stored as a field, then given a listener. The same pattern applies to
        // the other views that are both fields and click targets.
        view = Utils.findRequiredView(source, R.id.layout_room_control_beauty_iv, "field 'layoutRoomControlBeautyIv' and method 'onBeautifyClick'");
        target.layoutRoomControlBeautyIv = Utils.castView(view, R.id.layout_room_control_beauty_iv, "field 'layoutRoomControlBeautyIv'", ImageView.class);
        viewBeauty = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBeautifyClick();
            }
        });
        // The view stored as layoutRoomControlMoreIv sends its clicks to onControlCameraClick.
        view = Utils.findRequiredView(source, R.id.layout_room_control_more_iv, "field 'layoutRoomControlMoreIv' and method 'onControlCameraClick'");
        target.layoutRoomControlMoreIv = Utils.castView(view, R.id.layout_room_control_more_iv, "field 'layoutRoomControlMoreIv'", ImageView.class);
        viewMore = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onControlCameraClick();
            }
        });
        // The emotion view id is stored in the field layoutRoomEmotionIv. onEmotionClick receives
        // its clicks.
        view = Utils.findRequiredView(source, R.id.layout_room_control_emotion_iv, "field 'layoutRoomEmotionIv' and method 'onEmotionClick'");
        target.layoutRoomEmotionIv = Utils.castView(view, R.id.layout_room_control_emotion_iv, "field 'layoutRoomEmotionIv'", ImageView.class);
        viewEmotion = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEmotionClick();
            }
        });
        // mRoomName is a field only and gets no listener.
        target.mRoomName = Utils.findRequiredViewAsType(source, R.id.chat_room_room_name_tv, "field 'mRoomName'", TextView.class);
        // The watching count view is both a field and a click target, so onWatchCountClick
        // receives its taps.
        view = Utils.findRequiredView(source, R.id.chat_room_watching_count_tv, "field 'mOnlineCount' and method 'onWatchCountClick'");
        target.mOnlineCount = Utils.castView(view, R.id.chat_room_watching_count_tv, "field 'mOnlineCount'", TextView.class);
        viewWatchingCount = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWatchCountClick();
            }
        });
        // The five views from here on are click targets only, with no activity fields. Only their
        // listeners are removed in unbind.
        view = Utils.findRequiredView(source, R.id.layout_room_control_review_et, "method 'onInputClick'");
        viewReviewInput = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInputClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_room_control_mic_order_iv, "method 'onMicOrderClick'");
        viewMicOrder = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMicOrderClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_room_control_invite_iv, "method 'onInviteClick'");
        viewInvite = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInviteClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_room_audience_record_iv, "method 'onRecorderClick'");
        viewRecord = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRecorderClick();
            }
        });
        // The close view calls onExit.
        view = Utils.findRequiredView(source, R.id.layout_room_control_close_iv, "method 'onExit'");
        viewClose = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExit();
            }
        });

    }

    @Override
    public void unbind() {
        ChatRoomActivity target = this.target;
        // A second unbind finds target null and throws.
        if (null == target)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only views that were stored as fields in the constructor are nulled here.
        target.mFragmentContainer = null;
        target.mDanmuFl = null;
        target.mDanmakuView = null;
        target.layoutRoomControlMicRequestIv = null;
        target.layoutRoomControlBeautyIv = null;
        target.layoutRoomControlMoreIv = null;
        target.layoutRoomEmotionIv = null;
        target.mRoomName = null;
        target.mOnlineCount = null;

        // Listeners are removed before the references are dropped, since each one holds the
        // activity as target.
        viewMicRequest.setOnClickListener(null);
        viewMicRequest = null;
        viewBeauty.setOnClickListener(null);
        viewBeauty = null;
        viewMore.setOnClickListener(null);
        viewMore = null;
        viewEmotion.setOnClickListener(null);
        viewEmotion = null;
        viewWatchingCount.setOnClickListener(null);
        viewWatchingCount = null;
        viewReviewInput.setOnClickListener(null);
        viewReviewInput = null;
        viewMicOrder.setOnClickListener(null);
        viewMicOrder = null;
        viewInvite.setOnClickListener(null);
        viewInvite = null;
        viewRecord.setOnClickListener(null);
        viewRecord = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
