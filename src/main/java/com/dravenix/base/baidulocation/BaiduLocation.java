/*
 * Reports the device's position through one callback. Registering checks permission, picks the
 * network provider over GPS, delivers the last known fix at once and requests updates on the main
 * looper. deliver turns the first fix into getLocation and later ones into updateLocation. With an
 * interval of 0, updates stop after the first fix; unregistering drops the callback and the
 * updates.
 */
package com.dravenix.base.baidulocation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

/**
 * The device's position (the platform LocationManager: network, else GPS): the first fix goes to
 * getLocation, later fixes (every interval ms) to updateLocation; no permission or no provider goes to
 * locationError.
 */
public class BaiduLocation {
    public static final int ERROR_NO_PERMISSION = 1;
    public static final int ERROR_NO_PROVIDER = 2;

    private final Context mContext;
    private final long mInterval;
    private final LocationManager mLocationManager;
    private OnLocationCallBack mCallBack;
    private boolean mFirstFix;

    public BaiduLocation(Context context) {
        this(context, 0);
    }

    public BaiduLocation(Context context, long interval) {
        // The application context is kept so that a registration does not hold on to an activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mInterval = interval;
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    private final LocationListener mListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @SuppressLint("MissingPermission")
    public void registerLocationCallBackListener(OnLocationCallBack callBack) {
        // Registering again first drops the previous callback and its updates, so only one
        // callback receives fixes.
        unRegisterLocationCallBackListener();
        mCallBack = callBack;
        mFirstFix = true;
        // Either fine or coarse permission is enough; the error is reported only when both are
        // missing.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            callBack.locationError(ERROR_NO_PERMISSION);
            return;
        }
        // A null LocationManager is handled the same as having no enabled provider.
        String provider = null;
        if (mLocationManager != null) {
            if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
            } else if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            }
        }
        if (provider == null) {
            callBack.locationError(ERROR_NO_PROVIDER);
            return;
        }
        Location last = mLocationManager.getLastKnownLocation(provider);
        if (last != null) {
            deliver(last);
        }
        // When the last known fix already served as the first fix and the interval is 0, no
        // updates are requested; otherwise updates arrive every mInterval ms on the main looper,
        // with no distance threshold.
        if (mFirstFix || mInterval > 0) {
            mLocationManager.requestLocationUpdates(provider, Math.max(mInterval, 0), 0, mListener, Looper.getMainLooper());
        }
    }

    private void deliver(Location location) {
        // Read into a local so that the null check and the calls use the same callback.
        OnLocationCallBack callBack = mCallBack;
        // Fixes that still arrive after unregistering are dropped.
        if (callBack == null) {
            return;
        }
        if (mFirstFix) {
            mFirstFix = false;
            callBack.getLocation(location.getLongitude(), location.getLatitude());
            // Example: with interval 0 there is one getLocation and then updates are removed; with
            // interval 5000 there is getLocation and then updateLocation about every 5 s.
            if (mInterval <= 0) {
                mLocationManager.removeUpdates(mListener);
            }
        } else {
            callBack.updateLocation(location.getLongitude(), location.getLatitude());
        }
    }

    public void unRegisterLocationCallBackListener() {
        mCallBack = null;
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mListener);
        }
    }

    public interface OnLocationCallBack {
        /**
         * Each method has an empty default, so callers implement only the ones they need.
         */
        default void getLocation(double longitude, double latitude) {
        }

        default void locationError(int errorType) {
        }

        default void updateLocation(double longitude, double latitude) {
        }
    }
}
