/*
 * Stand-in for the Baidu Map SDK's MapStatus (the SDK is not served by any Maven registry and its
 * renderer needs Android-only native libraries): the map's center and zoom level.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Holds no rotate or overlook values, unlike the SDK's MapStatus.
 */
public final class MapStatus {
    public final LatLng target;

    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
