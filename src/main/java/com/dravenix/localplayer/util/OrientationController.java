/*
 * Turns device tilt into screen orientation for a video view. A sensor listener classifies each
 * angle as portrait, landscape or reverse landscape and, when that differs from the current state,
 * asks the activity for the new orientation and switches the view's full-screen mode to match. The
 * listener starts in the constructor and setAutoRotate turns it on or off. Leaving portrait
 * requires the system auto-rotate setting to be on; returning to portrait does not.
 */
package com.dravenix.localplayer.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.dravenix.localplayer.LocalVideoView;

public class OrientationController {
    private OrientationEventListener orientationListener;
    private Activity activity;
    /**
     * Last orientation requested from the activity; portrait until the listener requests another.
     */
    private int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private boolean autoRotateEnabled;
    private LocalVideoView videoView;

    public OrientationController(Activity activity, LocalVideoView videoView) {
        this.autoRotateEnabled = true;
        this.activity = activity;
        this.videoView = videoView;
        initListener();
    }

    private void initListener() {
        orientationListener = new OrientationEventListener(activity) {

            @Override
            public void onOrientationChanged(int orientation) {
                // Reads the system auto-rotate setting on every callback, treating a missing value
                // as off.
                boolean mIsNormalMode = Settings.System.getInt(
                        activity.getContentResolver(),
                        Settings.System.ACCELEROMETER_ROTATION, 0) == 1;

                // Without system auto-rotation, only react while not in portrait
                if (!mIsNormalMode) {
                    if (orientationState == 0) {
                        return;
                    }
                }
                // Angles 0 to 45 and 315 and above count as portrait; outside the rotating branch,
                // it acts only when state is 1 or 2, so holding the phone upright sends no
                // repeated requests.
                if ((orientation >= 0 && orientation <= 45) || orientation >= 315) {
                    if (rotating) {
                        if(orientationState<=0||userRotationLocked){
                            landscapeLatched = true;
                            rotating=false;
                            orientationState = 0;
                        }
                    }else if (orientationState > 0) {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        activity.setRequestedOrientation(requestedOrientation);
                        videoView.setFullScreen(false);
                        orientationState = 0;
                        rotating = false;
                    }
                } else if (orientation >= 225 && orientation < 315) {
                    if (rotating) {
                        if(orientationState == 1||landscapeLatched){
                            userRotationLocked = true;
                            rotating=false;
                            orientationState = 1;
                        }
                    }else if (orientationState != 1) {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                        activity.setRequestedOrientation(requestedOrientation);
                        videoView.setFullScreen(true);
                        orientationState = 1;
                        rotating = false;
                    }


                } else if (orientation > 45 && orientation <= 135) {
                    if (rotating) {
                        if(orientationState == 2||landscapeLatched){
                            userRotationLocked = true;
                            rotating=false;
                            orientationState = 2;
                        }
                    }else if (orientationState != 2) {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                        activity.setRequestedOrientation(requestedOrientation);
                        videoView.setFullScreen(true);
                        orientationState = 2;
                        rotating = false;
                    }

                }
            }

        };
        // The listener is enabled here in the constructor, before any call to setAutoRotate.
        orientationListener.enable();
    }



    private boolean userRotationLocked;

    private boolean landscapeLatched;

    /**
     * 0 for portrait, 1 for landscape, 2 for reverse landscape; starts at 0.
     */
    private int orientationState;

    private boolean rotating;

    /**
     * Disabling stops sensor callbacks but keeps whatever orientation was last requested, so the
     * screen stays as it is until the listener is enabled again.
     */
    public void setAutoRotate(boolean enabled) {
        this.autoRotateEnabled = enabled;
        if (autoRotateEnabled) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
    }

    public int getRequestedOrientation() {
        return requestedOrientation;
    }
}
