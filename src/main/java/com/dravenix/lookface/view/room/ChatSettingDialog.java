/*
 * Bottom sheet with three actions on BeautyManager's normal engine: switch camera, toggle local
 * audio mute, and cancel. Its audio label reflects the mute state when the view is bound. It times
 * how long the camera stays in status 0 and how long audio stays muted, and reports either span to
 * AnalyticsTracker when it exceeds three seconds. Call setRoomId before use so the reports carry
 * the room.
 */
package com.dravenix.lookface.view.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravenix.base.views.BaseBottomFragment;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.engine.BeautyManager;
import com.dravenix.lookface.util.AnalyticsTracker;

public class ChatSettingDialog extends BaseBottomFragment implements View.OnClickListener {

    @BindView(R.id.frag_chat_setting_microsoft_iv)
    ImageView mMicrosoftIv;
    @BindView(R.id.frag_chat_setting_microsoft_tv)
    TextView mMicrosoftTv;
    @BindView(R.id.frag_chat_setting_microsoft_ll)
    LinearLayout mMicrosoftLl;
    @BindView(R.id.frag_chat_setting_switch_camera_ll)
    LinearLayout mSwitchCameraLl;
    @BindView(R.id.frag_chat_setting_cancel)
    LinearLayout mCancel;

    /**
     * Used in onDestroyView, so bindView must have run before the view is destroyed.
     */
    Unbinder unbinder;
    private String roomId;
    /**
     * Start time in ms of the latest switch that left camera status at 0; 0 means none was
     * recorded in this instance.
     */
    private long cameraStartTime;
    private long microsoftStartTime;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_chat_setting;
    }

    @Override
    public void bindView(View v) {
        unbinder = ButterKnife.bind(this, v);
        mMicrosoftLl.setOnClickListener(this);
        mSwitchCameraLl.setOnClickListener(this);
        mCancel.setOnClickListener(this);

        // The label offers the opposite of the current mute state and is read only once, when the
        // view is bound.
        if (BeautyManager.getInstance().useNormalEngine().isAudioMuted()) {
            mMicrosoftTv.setText(getContext().getString(R.string.open_microsoft_phone));
        } else {
            mMicrosoftTv.setText(getContext().getString(R.string.close_microsoft_phone));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public float getDimAmount() {
        return 0;
    }

    @Override
    public void onClick(View view) {
        if (view.equals(mCancel)) {
            dismiss();
        } else if (view.equals(mSwitchCameraLl)) {
            BeautyManager.getInstance().useNormalEngine().switchCamera();
            // Status is read after the switch, so it describes the new camera. Example: status 0
            // is recorded at 10,000 ms and a switch to status 1 at 14,500 ms gives 4,500 ms, which
            // is over 3,000, so it is tracked.
            if ((BeautyManager.getInstance().useNormalEngine().getCameraStatus()) == 1) {
                long duration = System.currentTimeMillis() - cameraStartTime;
                if (cameraStartTime > 0 && duration > 3000 ) {
                    AnalyticsTracker.trackSocialBackCamera(getContext(), roomId, duration);
                }

            } else if ((BeautyManager.getInstance().useNormalEngine().getCameraStatus()) == 0) {
                cameraStartTime = System.currentTimeMillis();
            }
        } else if (view.equals(mMicrosoftLl)) {

            // Unmuting closes a muted span; the microsoftStartTime > 0 guard skips the report when
            // the mute was not started from this instance.
            if (BeautyManager.getInstance().useNormalEngine().isAudioMuted()) {
                BeautyManager.getInstance().useNormalEngine().muteLocalAudio(false);
                long duration = System.currentTimeMillis() - microsoftStartTime;
                if (microsoftStartTime > 0 && duration > 3000 ) {
                    AnalyticsTracker.trackSocialClosedWheat(getContext(), roomId, duration);
                }
            } else {
                BeautyManager.getInstance().useNormalEngine().muteLocalAudio(true);
                microsoftStartTime = System.currentTimeMillis();
            }
            // Only the audio action closes the dialog; switching camera leaves it open.
            dismiss();
        }
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
