/*
 * Stand-in for the Baidu Search SDK's GeoCoder (the SDK is not served by any Maven registry, needs
 * Android-only native libraries and asks Baidu's servers). Reverse geocoding makes a plain address
 * from the coordinate itself, e.g. "39.91500, 116.40400", and reports it with NO_ERROR to the
 * listener on the main thread, after the call returns as the real search does.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Locale;

public class GeoCoder {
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

    /**
     * Returns false, and reports nothing, when the option has no location or the coder was
     * destroyed.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.getLocation() == null) {
            return false;
        }
        LatLng location = option.getLocation();
        String address = String.format(Locale.US, "%.5f, %.5f", location.latitude, location.longitude);
        ReverseGeoCodeResult result = new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, address);
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    /**
     * Drops the listener; results still pending are not reported.
     */
    public void destroy() {
        destroyed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
