/*
 * Stand-in for the Baidu Map SDK's LatLng (the SDK is not served by any Maven registry and needs
 * Android-only native libraries): an immutable latitude/longitude pair in degrees.
 */
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude;

    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "LatLng(" + latitude + ", " + longitude + ")";
    }
}
