/*
 * Stand-in for the Baidu Map SDK's CircleOptions (the SDK is not served by any Maven registry and
 * its renderer needs Android-only native libraries). The app only uses it as a center and radius
 * holder and never adds it to the map.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Unlike the SDK's CircleOptions, this does not extend OverlayOptions, so addOverlay cannot take
 * it.
 */
public final class CircleOptions {
    private LatLng center;

    private int radius;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    /**
     * Radius in metres.
     */
    public CircleOptions radius(int radius) {
        this.radius = radius;
        return this;
    }

    public LatLng getCenter() {
        return center;
    }

    public int getRadius() {
        return radius;
    }
}
