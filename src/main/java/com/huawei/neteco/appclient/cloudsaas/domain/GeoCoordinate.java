/*
 * A plain latitude and longitude pair in degrees, used as GeoUtils input and output.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

/**
 * 功能描述：经纬度坐标（单位：度）
 */
public class GeoCoordinate {
    /**
     * Both coordinates start at 0.0 rather than null.
     */
    private double latitude;

    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
