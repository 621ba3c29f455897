/*
 * Stand-in for the Baidu Search SDK's GeoCodeResult (the SDK is not served by any Maven registry and
 * needs Android-only native libraries). The app never geocodes forward, so none is ever created; the
 * type exists for OnGetGeoCoderResultListener.onGetGeoCodeResult.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    GeoCodeResult(ERRORNO error) {
        super(error);
    }
}
