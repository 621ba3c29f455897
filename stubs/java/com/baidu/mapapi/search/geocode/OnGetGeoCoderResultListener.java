/*
 * Stand-in for the Baidu Search SDK's OnGetGeoCoderResultListener (the SDK is not served by any
 * Maven registry and needs Android-only native libraries).
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
