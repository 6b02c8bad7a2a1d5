/*
 * Wires the more-actions sheet's layout to its dialog. The constructor looks up every required
 * view by id, stores the two fields the dialog reads, and attaches debouncing click listeners that
 * call the dialog's package-private handlers. The clickable views are kept so unbind can detach
 * their listeners and drop every reference; unbind works only once.
 */
package com.dravenix.lookface.ui.room.chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class ChatRoomMoreDialog_ViewBinding implements Unbinder {
    /**
     * Cleared on unbind; a null value marks the binding as already released.
     */
    private ChatRoomMoreDialog target;

    private View addLiveStreamView;
    private View switchCameraView;
    private View publishNoticeView;
    private View screenRecordView;
    private View cancelView;

    /**
     * Utils.findRequiredView fails with the quoted field and method names when an id is absent
     * from the inflated layout, so the layout must contain all five clickable ids and the stream
     * row.
     */
    public ChatRoomMoreDialog_ViewBinding(final ChatRoomMoreDialog target, View source) {
        this.target = target;

        View view;
        // The label view is both a field and a click target, so it is stored on the dialog and
        // also kept here for unbind.
        view = Utils.findRequiredView(source, R.id.chat_more_dlg_add_live_stream_tv, "field 'mAddLiveStream' and method 'addLiveStream'");
        target.mAddLiveStream = Utils.castView(view, R.id.chat_more_dlg_add_live_stream_tv, "field 'mAddLiveStream'", TextView.class);
        addLiveStreamView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addLiveStream();
            }
        });
        // The row is only a field; no click is bound to it.
        target.mAddLiveStreamLayout = Utils.findRequiredViewAsType(source, R.id.chat_more_dlg_add_live_stream, "field 'mAddLiveStreamLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.chat_more_dlg_switch_camera, "method 'switchCamera'");
        switchCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchCamera();
            }
        });
        view = Utils.findRequiredView(source, R.id.chat_more_dlg_publish_notice, "method 'publishNotice'");
        publishNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.publishNotice();
            }
        });
        view = Utils.findRequiredView(source, R.id.chat_more_dlg_screen_record, "method 'recordindClick'");
        screenRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.recordindClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.chat_more_dlg_cancel, "method 'cancellick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancellick();
            }
        });
    }

    @Override
    public void unbind() {
        // Reading into a local and nulling the field first makes a second unbind throw instead of
        // clearing twice.
        ChatRoomMoreDialog target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAddLiveStream = null;
        target.mAddLiveStreamLayout = null;

        // Listeners are removed before the views are dropped, so the views stop holding references
        // back to the dialog.
        addLiveStreamView.setOnClickListener(null);
        addLiveStreamView = null;
        switchCameraView.setOnClickListener(null);
        switchCameraView = null;
        publishNoticeView.setOnClickListener(null);
        publishNoticeView = null;
        screenRecordView.setOnClickListener(null);
        screenRecordView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
