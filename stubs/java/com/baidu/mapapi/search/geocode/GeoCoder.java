// Stand-in for the Baidu Map SDK: the geocoding service cannot be reached here; a location-to-places search answers, on the main thread, with the known places within 1 km (none unless a test adds them: RESULT_NOT_FOUND).
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GeoCoder {

    /** The places this stand-in knows: none, unless a test adds them. */
    public static final List<PoiInfo> PLACES = new CopyOnWriteArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location, SearchResult.ERRORNO.NO_ERROR);
                    for (PoiInfo place : PLACES) {
                        // Baidu answers from its online service; here only PLACES entries within
                        // 1000 m count, measured by a flat-earth approximation.
                        if (place.location != null && metres(place.location, option.location) <= 1000) {
                            result.getPoiList().add(place);
                        }
                    }
                    if (result.getPoiList().isEmpty()) {
                        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                    }
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    private static double metres(LatLng a, LatLng b) {
        double lat = Math.toRadians(b.latitude - a.latitude);
        double lon = Math.toRadians(b.longitude - a.longitude) * Math.cos(Math.toRadians((a.latitude + b.latitude) / 2));
        return 6371000 * Math.sqrt(lat * lat + lon * lon);
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
