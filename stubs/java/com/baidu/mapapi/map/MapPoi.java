/*
 * Stand-in for the Baidu Map SDK's MapPoi (the SDK is not served by any Maven registry and its
 * renderer needs Android-only native libraries). The stand-in draws no points of interest, so none
 * is ever created; the type exists for OnMapClickListener.onMapPoiClick.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapPoi {
    private final LatLng position;

    MapPoi(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
