/*
 * Stand-in for the Baidu Location SDK's BDLocation (the SDK is not served by any Maven registry and
 * needs Android-only native libraries): a position fix in degrees.
 */
package com.baidu.location;

public class BDLocation {
    private double latitude;

    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
