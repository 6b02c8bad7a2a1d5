/*
 * A small settings popup for the capture screen with three toggles: camera delay, a canvas size
 * that cycles through three presets, and the flash light. Some state lives here: the delay flag,
 * the canvas index, and the lock and enable flags. The PublishSettingListener holds the flash
 * state, which the popup reads from it, and is told of canvas size changes. create() must run
 * before any method that touches the bound views, because binding happens inside the
 * setContentView override.
 */
package com.dravenix.lookface.ui.home.publish;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meicam.sdk.NvsRational;
import com.dravenix.lookface.R;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.Size;

public class PublishSettingPopup extends PopupWindow {

    /**
     * Implemented by the owner; the flash and canvas actions are skipped while no listener is set.
     */
    interface PublishSettingListener {
        boolean isFlashLightSupported();
        boolean isFlashLightOn();
        void onFlashLightChanged(boolean isOn);
        void onCanvasSizeChanged(int width, int height);
    }

    /**
     * Parallel to canvasSizeLabels: the entry at an index is the width and height sent to the
     * listener when the label at that index is shown, and the first entry, labelled full, sends 0
     * by 0.
     */
    private static final Size canvasSizes[] = {
            new Size(0, 0),
            new Size(720, 720),
            new Size(720, 540)
    };
    private static final int canvasSizeLabels[] = {
            R.string.publish_setting_canvas_full,
            R.string.publish_setting_canvas_1_1,
            R.string.publish_setting_canvas_4_3
    };

    @BindView(R.id.publish_setting_camera_delay_tv) View mCameraDelay;
    @BindView(R.id.publish_setting_canvas_size_tv) TextView mCanvasSize;
    @BindView(R.id.publish_setting_flash_light_tv) TextView mFlashLight;

    private PublishSettingListener listener;

    private boolean cameraDelayOn = false;

    /**
     * Starts at 0, matching the full-canvas label. switchCanvasSize() cycles it and
     * lockCanvasSize() forces it to 1.
     */
    private int canvasSizeIndex = 0;
    /**
     * Once set, nothing in this class clears it, and it overrides both switching and
     * setCanvasSizeEnabled().
     */
    private boolean canvasSizeLocked = false;
    private boolean canvasSizeEnabled = true;
    private boolean cameraDelayAllowed = true;

    public static PublishSettingPopup create(Context context) {
        PublishSettingPopup popup = new PublishSettingPopup(context);
        popup.setOutsideTouchable(false);
        popup.setFocusable(true);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflated with a null parent, so the root's layout params are dropped and the popup's own
        // WRAP_CONTENT sizes apply.
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_publish_setting, null);
        popup.setContentView(contentView);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return popup;
    }

    private PublishSettingPopup(Context context) {
        super(context);
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        // Binding here means every content view set later gets bound too; a null view skips
        // binding.
        if (null != contentView) {
            ButterKnife.bind(this, contentView);
        }
    }

    void showAnchored(View anchor) {
        View contentView = getContentView();
        if (null == contentView) return;

        // The flash label is refreshed from the listener on every show, so it matches even if the
        // flash was changed elsewhere.
        if (listener != null) {
            setFlashLightState(listener.isFlashLightOn());
        }

        // measure(0, 0) passes UNSPECIFIED specs, which gives the width the content wants before
        // it is attached; the position below needs that width.
        contentView.measure(0, 0);
        int w = contentView.getMeasuredWidth();

        int location[] = new int[2];
        anchor.getLocationOnScreen(location);

        // Right-aligns the popup with the anchor, just below it. For example, with an anchor at x
        // 600 and width 100 and a popup 300 wide, the popup's left edge lands at 400 and its top
        // at the anchor's bottom edge.
        showAtLocation(anchor, Gravity.NO_GRAVITY,
                location[0] + anchor.getWidth() - w, location[1] + anchor.getHeight());
    }

    @OnClick({
            R.id.publish_setting_camera_delay_tv,
            R.id.publish_setting_canvas_size_tv,
            R.id.publish_setting_flash_light_tv
    }) void onViewClick(View view) {
        if (CommonUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.publish_setting_camera_delay_tv:
                // When delay is not allowed the click is ignored and the current delay state is
                // kept.
                if (cameraDelayAllowed) {
                    cameraDelayOn = !cameraDelayOn;
                    mCameraDelay.setSelected(cameraDelayOn);
                }
                break;

            case R.id.publish_setting_canvas_size_tv:
                switchCanvasSize();
                break;

            case R.id.publish_setting_flash_light_tv:
                if (listener != null && listener.isFlashLightSupported()) {
                    // The new state is the inverse of what the listener reports, not of the label.
                    // The label is updated before the listener is told.
                    boolean on = !listener.isFlashLightOn();
                    setFlashLightState(on);
                    listener.onFlashLightChanged(on);
                }
                break;
        }
    }

    private void switchCanvasSize() {
        if (listener != null && !canvasSizeLocked && canvasSizeEnabled) {
            // Wraps around: from index 2 the increment gives 3, and 3 % 3 = 0 returns to full.
            // Each step also sends that preset's size to the listener.
            canvasSizeIndex++;
            canvasSizeIndex %= canvasSizeLabels.length;
            mCanvasSize.setText(canvasSizeLabels[canvasSizeIndex]);
            Size size = canvasSizes[canvasSizeIndex];
            listener.onCanvasSizeChanged(size.width, size.height);
        }
    }

    private void setFlashLightState(boolean on) {
        mFlashLight.setSelected(on);
        if (on) {
            mFlashLight.setText(R.string.publish_setting_flash_on);
        } else {
            mFlashLight.setText(R.string.publish_setting_flash_off);
        }
    }

    void setListener(PublishSettingListener listener) {
        this.listener = listener;
    }

    boolean isCameraDelayOn() {
        return cameraDelayOn;
    }

    void lockCanvasSize(NvsRational videoRes) {
        // Only the first call has an effect. It fixes the label on the 1:1 preset without calling
        // the listener, and after it switching and setCanvasSizeEnabled() do nothing.
        if (!canvasSizeLocked) {
            canvasSizeLocked = true;
            canvasSizeIndex = 1; // 1:1
            mCanvasSize.setText(canvasSizeLabels[canvasSizeIndex]);
        }
    }

    void setCanvasSizeEnabled(boolean enabled) {
        // Ignored after locking, so re-enabling cannot undo a lock.
        if (!canvasSizeLocked) {
            canvasSizeEnabled = enabled;
        }
    }

    void resetCameraDelay() {
        // The flag and the selected look are cleared together so the two stay in step.
        if (cameraDelayOn) {
            cameraDelayOn = false;
            mCameraDelay.setSelected(false);
        }
    }

    void setCameraDelayAllowed(boolean allowed) {
        // Only gates future clicks; a delay that is already on stays on until resetCameraDelay().
        cameraDelayAllowed = allowed;
    }

}
