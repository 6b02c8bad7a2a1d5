/*
 * Base fragment that turns raw touches on a view into recording control: onTouch feeds a
 * GestureDetector and also ends recording when the finger lifts or the gesture is cancelled. A
 * long press starts recording, and a single tap either stops recording or, when idle, sends
 * onToggle to the callback. The shared recording flag keeps the tap and finger-up paths from
 * stopping twice, and subclasses hear every change through onRecordingChanged before the callback
 * does. Options and statistics labels come from the fragment arguments read in onCreate, which
 * must run before onTouch because it creates the detector.
 */
package com.dravenix.lookface.ui.beautify;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.lookface.R;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceFragment;

import java.util.Map;

/**
 * @description 父Fragment，实现几种手势之间的交互
 */
abstract class GestureFragment extends BaseLookFaceFragment implements View.OnTouchListener {
    /**
     * When false, the detector's taps and long presses do nothing, but onTapAction and finger-up
     * can still toggle or stop.
     */
    protected boolean useRecord = false;
    /**
     * True from startRecording until the next toggle while recording; tap, long press and
     * finger-up all read it.
     */
    protected boolean recording = false;
    protected int largeIconRes;
    protected int smallIconRes;

    protected GestureCallback callback;
    private GestureDetector gestureDetector;
    private GestureDetector.OnGestureListener gestureListener = new TapGestureListener();

    private String pageLabel = "";
    private String firstRigon = "";
    private String secondRigon = "";
    private String thirdRigon = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            useRecord = arguments.getBoolean("key_of_use_record", false);
            // Both icon ids fall back to built-in drawables when the arguments do not supply them.
            largeIconRes = arguments.getInt("int_key_of_large_complete_icon", R.drawable.icon_face_sticker_selected);
            smallIconRes = arguments.getInt("int_key_of_small_complete_icon", R.drawable.icon_publish_face_record);
            pageLabel = arguments.getString("string_key_of_page_label", "");
            firstRigon = arguments.getString("string_key_of_first_rigon", "");
            secondRigon = arguments.getString("string_key_of_second_rigon", "");
            thirdRigon = arguments.getString("string_key_of_third_rigon", "");
        }
      /*
       * Setup touch/gesture callbacks.
       */
        gestureDetector = new GestureDetector(App.getInstance(), gestureListener);
    }

    protected void logStatistics(Map<String,String> params)
    {
        // Builds the page bean from the labels read in onCreate, which stay empty strings when no
        // arguments were given, plus the caller's params, and reports it.
        StatisticPageBean bean = StatisticDataBuild.assemble(pageGroup, pageLabel, firstRigon, null, secondRigon, null, thirdRigon, null, params);
        StatisticManager.getInstance().report(bean);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector runs first, so on the finger-up of a tap while recording onSingleTapUp has
        // already cleared the flag and the stopIfRecording check below finds nothing to stop.
        gestureDetector.onTouchEvent(event);
        // Lifting the finger or a cancelled gesture ends recording, so a long press records only while held.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            stopIfRecording();
        }
        // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
        // this view, which the detector needs to recognise taps and long presses.
        return true;
    }

    /**
     * 开始拍摄
     */
    private void startRecording() {
         // The flag is set before the hook and the callback run, so both already see the recording
         // state.
         recording = true;
        onRecordingChanged(true);
        if (callback != null) {
            callback.onRecordStart();
        }
    }

    /**
     * 单击事件
     */
    private void toggleRecording() {
        // Recording: stop and notify onRecordStop. Idle: leave the flag alone and send onToggle,
        // so a tap never starts recording.
        if ( recording) {
             recording = false;
            onRecordingChanged(false);
            if (callback != null) {
                callback.onRecordStop();
            }
        } else {
            if (callback != null) {
                callback.onToggle();
            }
        }
    }

    /**
     * Empty hook for subclasses, called on each start and stop before the callback is notified.
     */
    protected void  onRecordingChanged(boolean recording) {
    }

    void setCallback(GestureCallback callback) {
        this.callback = callback;
    }

    public void onRecordEnabled(boolean enable) {
    }

    /**
     * 控制单击的交互效果，如果在录制，则停止录制，否则通知回调
     */
    public void onTapAction() {
        toggleRecording();
    }

    /**
     * Stops only when recording, so lifting the finger after a tap while idle does not send
     * onToggle.
     */
    private void stopIfRecording() {
        if ( recording) {
            toggleRecording();
        }
    }

    /**
     * Both gestures are ignored unless useRecord is set; the long press starts recording and the
     * finger-up in onTouch ends it.
     */
    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        // 单击事件
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (useRecord) {
                toggleRecording();
            }
            return true;
        }

        // 长按事件，开启拍摄
        @Override
        public void onLongPress(MotionEvent e) {
            if (useRecord) {
                startRecording();
            }
        }
    }

    /**
     * onToggle is sent only for a tap while idle; onRecordStart and onRecordStop pair with changes
     * of the recording flag.
     */
    interface GestureCallback {
        /**
         * 开始拍摄
         */
        void onRecordStart();

        /**
         * 停止拍摄
         */
        void onRecordStop();
        
        void onToggle();
    }
}
