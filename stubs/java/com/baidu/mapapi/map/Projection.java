/*
 * Stand-in for the Baidu Map SDK's Projection (the SDK is not served by any Maven registry and its
 * renderer needs Android-only native libraries). A plain linear projection: the view center shows
 * the map target, and one pixel spans 360 / (256 * 2^zoom) degrees of latitude and of longitude.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(Point point) {
        MapStatus status = map.getMapStatus();
        double degreesPerPixel = degreesPerPixel(status.zoom);
        double longitude = status.target.longitude + (point.x - map.getViewWidth() / 2.0) * degreesPerPixel;
        // Latitude scales linearly here, unlike the SDK's Mercator projection, so points far from
        // the center fall on other pixels than on a real Baidu map.
        double latitude = status.target.latitude - (point.y - map.getViewHeight() / 2.0) * degreesPerPixel;
        return new LatLng(latitude, longitude);
    }

    public Point toScreenLocation(LatLng latLng) {
        MapStatus status = map.getMapStatus();
        double degreesPerPixel = degreesPerPixel(status.zoom);
        double x = map.getViewWidth() / 2.0 + (latLng.longitude - status.target.longitude) / degreesPerPixel;
        double y = map.getViewHeight() / 2.0 - (latLng.latitude - status.target.latitude) / degreesPerPixel;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    private static double degreesPerPixel(float zoom) {
        return 360.0 / (256 * Math.pow(2, zoom));
    }
}
