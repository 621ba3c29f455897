/*
 * Stand-in for the Baidu Search SDK's ReverseGeoCodeResult (the SDK is not served by any Maven
 * registry and needs Android-only native libraries): the address found for a coordinate.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    private final String address;

    ReverseGeoCodeResult(ERRORNO error, String address) {
        super(error);
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
