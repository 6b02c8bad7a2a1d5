/*
 * Nearby feed tab that checks coarse location permission and shows a prompt layout in place of the
 * refresh list when permission is missing. Otherwise it lets the base fragment load feed type 3 at
 * the coordinates kept in UserSession. setupContent creates the BaiduLocation client and records
 * the permission. onLazyLoad then shows the prompt, asks for a fix when no coordinates are stored,
 * or delegates to super.onLazyLoad. The fix callback writes the coordinates to both NetworkHelper
 * and UserSession and calls onLazyLoad again while the list is empty; onDestroy unregisters that
 * callback.
 */
package com.dravenix.lookface.ui.home.homepage;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dravenix.base.baidulocation.BaiduLocation;
import com.dravenix.base.utils.MLogWriter;
import com.dravenix.lookface.R;
import com.dravenix.lookface.user.NetworkHelper;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.ToastUtils;

public class HomePageSubPageNearbyFragment extends HomePageSubPageBaseFragment {
    private static final String TAG = "HomePageSubPageNearbyFragment";
    @BindView(R.id.frag_home_page_nearby_location_layout_rl)
    ViewGroup mStartLocationPermissionLayout;
    /**
     * Result of the last permission check, stored by setupContent or onLazyLoad. onResume compares
     * it with a fresh check to spot permission granted while the tab was away, but onResume does
     * not update it.
     */
    private boolean locationPermissionGranted;
    private BaiduLocation locationClient;

    @Override
    protected void setupContent(View contentView, Bundle savedInstanceState) {
        super.setupContent(contentView, savedInstanceState);
        locationClient = new BaiduLocation(contentView.getContext().getApplicationContext());
        locationPermissionGranted = reloadData();
        HomePageStatistics.source = "LBS";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries only when four things hold: the tab is visible, the stored check said no
        // permission, a fresh check now says yes, and nothing is loaded yet.
        if (getUserVisibleHint() && !locationPermissionGranted && reloadData() && items.isEmpty()) {
            //定位权限重新开启且没有数据加载完毕，重新定位
            requestLocation();
        }
    }

    @Override
    protected void onLazyLoad() {

        locationPermissionGranted = reloadData();
        if (!locationPermissionGranted) {
            mStartLocationPermissionLayout.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        } else {
            mStartLocationPermissionLayout.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            // A stored coordinate of exactly 0 on either axis counts as no fix. The location
            // callback then calls onLazyLoad again, which reaches super.onLazyLoad once
            // coordinates are stored.
            if (UserSession.longitude == 0 || UserSession.latitude == 0) {
                //用户手动开启的定位权限后，需要定位一次
                requestLocation();
                return;
            }
            super.onLazyLoad();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_home_page_nearby;
    }

    @Override
    protected int getFeedType() {
        return 3;
    }

    @Override
    protected double getLongitude() {
        return UserSession.longitude;
    }

    @Override
    protected double getLatitude() {
        return UserSession.latitude;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when setupContent never ran.
        if (locationClient != null) {
            locationClient.unRegisterLocationCallBackListener();
        }
    }

    private boolean reloadData() {
        // Below API 23 location permission is granted at install, so it counts as granted. On
        // later versions, a detached fragment with a null context counts as not granted.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                || (getContext() != null
                && getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    private void requestLocation() {
        mStartLocationPermissionLayout.setVisibility(View.GONE);
        setPageState(1);
        locationClient.registerLocationCallBackListener(new BaiduLocation.OnLocationCallBack() {
            @Override
            public void getLocation(double longitude, double latitude) {
                MLogWriter.d(TAG, longitude + "   " + latitude);
                // The position is written to both holders so network requests and getLongitude/getLatitude
                // read the same values.
                NetworkHelper.longitude = longitude;//统一定位存储，服务端统一
                NetworkHelper.latitude = latitude;
                UserSession.longitude = longitude;
                UserSession.latitude = latitude;
                // Only an empty list reloads, so a later fix updates the stored coordinates
                // without reloading items already shown.
                if (items.isEmpty()) {
                    onLazyLoad();
                }
            }

            @Override
            public void locationError(int errorType) {
                MLogWriter.d(TAG, "errorType  " + errorType);
                // With nothing shown, a toast and the permission prompt replace the loading state.
                // With items already shown, the prompt stays hidden and the list is kept.
                if (items.isEmpty()) {
                    //首次进入附近fragment没有显示数据
                    ToastUtils.showShortToast(R.string.location_error);
                    setPageState(0);
                    mStartLocationPermissionLayout.setVisibility(View.VISIBLE);
                } else {
                    mStartLocationPermissionLayout.setVisibility(View.GONE);

                }
            }
        });
    }
}
