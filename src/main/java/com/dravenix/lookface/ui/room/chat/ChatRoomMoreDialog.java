/*
 * Bottom sheet of extra chat-room actions: switching camera, publishing a notice, screen
 * recording, and adding or cancelling a live stream. Each action button posts an event or calls
 * the beauty engine, then closes the sheet. The live-stream row's label and visibility are fixed
 * when the view is bound. The label comes from the session's permission flag, and the visibility
 * from the value handed to setVisibility beforehand.
 */
package com.dravenix.lookface.ui.room.chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.base.views.BaseBottomFragment;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.manager.engine.BeautyManager;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;

public class ChatRoomMoreDialog extends BaseBottomFragment {
    @BindView(R.id.chat_more_dlg_add_live_stream_tv)
    TextView mAddLiveStream;
    @BindView(R.id.chat_more_dlg_add_live_stream)
    LinearLayout mAddLiveStreamLayout;

    /**
     * Applied to the live-stream row only inside bindView, so setVisibility must be called before
     * the view is bound; a later call just stores the value and leaves the shown row unchanged.
     */
    private int visibility = View.GONE;

    @Override
    public int getLayoutRes() {
        return R.layout.chat_more_dialog_layout;
    }

    @Override
    public int getTheme() {
        return R.style.NoDimBottomDialogTheme;
    }

    @Override
    public void bindView(View view) {
        ButterKnife.bind(this, view);
        // The same permission flag drives addLiveStream, so the label and the click action stay in
        // step.
        if (UserSession.getInstance().getPermissionGranted()) {
            mAddLiveStream.setText(getContext().getString(R.string.chat_room_cancel_live_stream));
        } else {
            mAddLiveStream.setText(getContext().getString(R.string.chat_room_add_live_stream));
        }
        mAddLiveStreamLayout.setVisibility(visibility);
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    @OnClick(R.id.chat_more_dlg_switch_camera)
    void switchCamera() {
        if (!CommonUtils.isFastClick()) {
            BeautyManager.getInstance().useNormalEngine().switchCamera();
            dismiss();
        }
    }

    @OnClick(R.id.chat_more_dlg_publish_notice)
    void publishNotice() {
        if (!CommonUtils.isFastClick()) {
            EventPoster.postPublishNotice();
            dismiss();
        }
    }

    @OnClick(R.id.chat_more_dlg_screen_record)
    void recordindClick() {
        if (!CommonUtils.isFastClick()) {
            EventPoster.postShowRecordDialog();
            dismiss();
        }
    }

    @OnClick(R.id.chat_more_dlg_add_live_stream_tv)
    void addLiveStream() {
        // With permission granted, the cancel path posts an empty stream value and closes at once,
        // without the fast-click guard that the other branch and the other buttons use.
        if (UserSession.getInstance().getPermissionGranted()) {
            EventPoster.postSendLiveStream("");
            dismiss();
        } else if (!CommonUtils.isFastClick()) {
            EventPoster.postAddLiveStream();
            dismiss();
        }
    }

    @OnClick(R.id.chat_more_dlg_cancel)
    void cancellick() {
        dismiss();
    }
}
