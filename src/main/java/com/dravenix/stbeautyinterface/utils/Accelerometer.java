/*
 * Turns accelerometer readings into one of four turn indexes that map to 0, 90, 180 and 270
 * degrees. An instance must call start to register its listener and stop to unregister it. The
 * listener writes a static field, so getDirection gives the last reading of any started instance,
 * or the start value if none has reported yet.
 */
package com.dravenix.stbeautyinterface.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Follows the device's gravity to tell how it is turned: 0, 1, 2 or 3 for 0, 90, 180 or 270
 * degrees. The last direction is shared by all instances.
 */
public class Accelerometer {
    /**
     * Starts at 1 until a reading decides. It is written on the sensor callback and read by
     * getDirection from other threads, and volatile makes each write visible to them.
     */
    private static volatile int sDirection = 1;
    private final SensorManager mSensorManager;
    private boolean mStarted;

    private final SensorEventListener mListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0];
            float y = event.values[1];
            // When both axes are at 3 or less the device lies near flat, and the last direction is
            // kept. For example x=9.5, y=1 gives 0, and x=-2, y=-9 gives 3.
            if (Math.abs(x) > 3 || Math.abs(y) > 3) {
                if (Math.abs(x) > Math.abs(y)) {
                    sDirection = x > 0 ? 0 : 2;
                } else {
                    sDirection = y > 0 ? 1 : 3;
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public Accelerometer(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        if (mStarted || mSensorManager == null) {
            return;
        }
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            // mStarted takes the result of registerListener, so a failed registration leaves it
            // false and a later start tries again.
            mStarted = mSensorManager.registerListener(mListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        if (mStarted) {
            mSensorManager.unregisterListener(mListener);
            mStarted = false;
        }
    }

    public static int getDirection() {
        return sDirection;
    }
}
