/*
 * Stand-in for the Baidu Map SDK's MapStatusUpdate (the SDK is not served by any Maven registry and
 * its renderer needs Android-only native libraries): a change to the map status, built by
 * MapStatusUpdateFactory and applied by BaiduMap.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    /**
     * New center, or null to keep the current one.
     */
    private final LatLng target;

    /**
     * New zoom level, or NaN to keep the current one.
     */
    private final float zoom;

    /**
     * Added to the zoom level (after zoom is applied).
     */
    private final float zoomBy;

    MapStatusUpdate(LatLng target, float zoom, float zoomBy) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }

    MapStatus applyTo(MapStatus status) {
        LatLng newTarget = target == null ? status.target : target;
        float newZoom = Float.isNaN(zoom) ? status.zoom : zoom;
        return new MapStatus(newTarget, newZoom + zoomBy);
    }
}
