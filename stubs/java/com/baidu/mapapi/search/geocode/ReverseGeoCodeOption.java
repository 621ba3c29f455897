/*
 * Stand-in for the Baidu Search SDK's ReverseGeoCodeOption (the SDK is not served by any Maven
 * registry and needs Android-only native libraries): the coordinate to look up.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    private LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }

    LatLng getLocation() {
        return location;
    }
}
