/*
 * Connects RecordFragment's views for ButterKnife. It looks up each required id in the inflated
 * layout, stores the view in the fragment's field, and routes clicks on the confirm back, confirm
 * OK, switch-camera and settings views to onViewClick through debouncing listeners. unbind
 * reverses all of this, and calling it a second time throws IllegalStateException.
 */
package com.dravenix.lookface.ui.home.publish;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meicam.sdk.NvsLiveWindow;
import com.dravenix.lookface.R;

public class RecordFragment_ViewBinding implements Unbinder {
    private RecordFragment target;
    /**
     * The four click sources are kept so unbind can detach their listeners, including the two that
     * have no field in the fragment.
     */
    private View confirmBackView;
    private View confirmOkView;
    private View switchCameraView;
    private View settingsView;

    public RecordFragment_ViewBinding(final RecordFragment target, View source) {
        this.target = target;

        View view;
        // A lookup fails if the id is missing from the layout or the view has another type; the
        // quoted text names the field in that error.
        target.mCameraContainer = Utils.findRequiredViewAsType(source, R.id.publish_camera_container_fl, "field 'mCameraContainer'", FrameLayout.class);
        target.mTips = Utils.findRequiredViewAsType(source, R.id.act_publish_tips_tv, "field 'mTips'", TextView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.publish_record_progress_sb, "field 'mSeekBar'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.frag_video_confirm_back, "field 'mVideoConfirmBack' and method 'onViewClick'");
        target.mVideoConfirmBack = view;
        confirmBackView = view;
        // DebouncingOnClickListener ignores a further click that arrives before its reset has run.
        // onViewClick adds its own isFastClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.frag_video_confirm_ok, "field 'mVideoConfirmOk' and method 'onViewClick'");
        target.mVideoConfirmOk = view;
        confirmOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mLiveWindow = Utils.findRequiredViewAsType(source, R.id.act_publish_nvs_window, "field 'mLiveWindow'", NvsLiveWindow.class);
        target.mCountDownTv = Utils.findRequiredViewAsType(source, R.id.act_publish_count_down_tv, "field 'mCountDownTv'", TextView.class);
        // Switch-camera and settings are only click sources and are not stored in the fragment.
        view = Utils.findRequiredView(source, R.id.act_publish_switch_camera_iv, "method 'onViewClick'");
        switchCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_publish_settings_iv, "method 'onViewClick'");
        settingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        RecordFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail at the check above.
        this.target = null;
        target.mCameraContainer = null;
        target.mTips = null;
        target.mSeekBar = null;
        target.mVideoConfirmBack = null;
        target.mVideoConfirmOk = null;
        target.mLiveWindow = null;
        target.mCountDownTv = null;
        confirmBackView.setOnClickListener(null);
        confirmBackView = null;
        confirmOkView.setOnClickListener(null);
        confirmOkView = null;
        switchCameraView.setOnClickListener(null);
        switchCameraView = null;
        settingsView.setOnClickListener(null);
        settingsView = null;
    }
}
