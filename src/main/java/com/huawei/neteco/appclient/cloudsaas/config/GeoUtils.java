/*
 * Works out how to frame a set of sites on the map: a centre point, found on the sphere or as a
 * plain average, and the largest zoom level at which their bounding box still fits the view.
 * getZoomLevel measures the box diagonal in metres with the private haversine getDistance before
 * turning it into a level. Nothing here keeps state.
 */
package com.huawei.neteco.appclient.cloudsaas.config;

import com.huawei.neteco.appclient.cloudsaas.domain.GeoCoordinate;

import java.util.List;

/**
 * 地理计算工具：由一组站点坐标求地图中心点和能全部显示它们的缩放级别。
 *
 * Coordinates are in degrees. Zoom levels follow the Baidu map, where one pixel covers
 * 2^(18 - level) metres at the equator, limited to the levels the GIS map allows (4 to 19).
 */
public final class GeoUtils {
    /**
     * Mean earth radius in metres.
     */
    private static final double EARTH_RADIUS = 6371008.8;

    private static final float MIN_ZOOM = 4f;

    private static final float MAX_ZOOM = 19f;

    /**
     * Width in pixels that the points must fit into. It is smaller than a phone screen so that the
     * markers keep a margin and are not hidden under the panels drawn over the map.
     */
    private static final double VIEW_WIDTH_PX = 600;

    private GeoUtils() {
    }

    /**
     * Returns the largest whole zoom level at which the bounding box of the points fits the view.
     * A single point, or points all at one place, give the maximum level. An empty or null list
     * gives the minimum level.
     */
    public static float getZoomLevel(List<GeoCoordinate> list) {
        if (list == null || list.isEmpty()) {
            return MIN_ZOOM;
        }
        // The bounds start at the extremes so that the first coordinate sets all four.
        // -Double.MAX_VALUE is used because Double.MIN_VALUE is the smallest positive double, not
        // the most negative one.
        double minLat = Double.MAX_VALUE;
        double maxLat = -Double.MAX_VALUE;
        double minLng = Double.MAX_VALUE;
        double maxLng = -Double.MAX_VALUE;
        for (GeoCoordinate coordinate : list) {
            minLat = Math.min(minLat, coordinate.getLatitude());
            maxLat = Math.max(maxLat, coordinate.getLatitude());
            minLng = Math.min(minLng, coordinate.getLongitude());
            maxLng = Math.max(maxLng, coordinate.getLongitude());
        }
        // The diagonal of the bounding box, from its south-west corner to its north-east corner,
        // in metres.
        double distance = getDistance(minLat, minLng, maxLat, maxLng);
        // Reached only when every point has the same latitude and the same longitude.
        if (distance <= 0) {
            return MAX_ZOOM;
        }
        // Map units per pixel shrink with cos(latitude), so ground distance is scaled up to map
        // units before it is compared with the pixel width.
        double cosLat = Math.cos(Math.toRadians((minLat + maxLat) / 2));
        // Clamping the cosine at 0.01 keeps mapUnits finite near the poles, where cos(90°) would
        // divide by about zero.
        double mapUnits = distance / Math.max(cosLat, 0.01);
        // Example at the equator: 6000 m / 600 = 10 metres per pixel, log2(10) ≈ 3.32, and 18 -
        // 3.32 = 14.68, which floors to 14. Flooring picks the wider view, so the box fits.
        double level = Math.floor(18 - Math.log(mapUnits / VIEW_WIDTH_PX) / Math.log(2));
        // A span of a few metres computes to about 24 and is clamped to 19; a span of 30000 km
        // computes to 2 and is clamped to 4.
        return (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
    }

    /**
     * The centre on the sphere: each point becomes a unit vector, the vectors are averaged and the
     * mean is turned back into latitude and longitude. Unlike the plain average it is right across
     * the 180th meridian. Returns null for an empty or null list.
     */
    public static GeoCoordinate getSphericalCenter(List<GeoCoordinate> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        double x = 0;
        double y = 0;
        double z = 0;
        for (GeoCoordinate coordinate : list) {
            double lat = Math.toRadians(coordinate.getLatitude());
            double lng = Math.toRadians(coordinate.getLongitude());
            x += Math.cos(lat) * Math.cos(lng);
            y += Math.cos(lat) * Math.sin(lng);
            z += Math.sin(lat);
        }
        int count = list.size();
        x /= count;
        y /= count;
        z /= count;
        GeoCoordinate center = new GeoCoordinate();
        // Latitude is atan2 of z over the vector's length in the equatorial plane. When the
        // vectors cancel, as for two opposite points, all sums are 0, and atan2(0, 0) = 0 gives
        // 0°, 0°.
        center.setLatitude(Math.toDegrees(Math.atan2(z, Math.sqrt(x * x + y * y))));
        // Example: longitudes 179 and -179 on the equator average to x ≈ -1 and y = 0, which gives
        // 180°; getAverageCenter gives 0° for the same points.
        center.setLongitude(Math.toDegrees(Math.atan2(y, x)));
        return center;
    }

    /**
     * The arithmetic mean of the latitudes and of the longitudes. Returns null for an empty or null
     * list.
     */
    public static GeoCoordinate getAverageCenter(List<GeoCoordinate> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        double latSum = 0;
        double lngSum = 0;
        for (GeoCoordinate coordinate : list) {
            latSum += coordinate.getLatitude();
            lngSum += coordinate.getLongitude();
        }
        GeoCoordinate center = new GeoCoordinate();
        center.setLatitude(latSum / list.size());
        center.setLongitude(lngSum / list.size());
        return center;
    }

    /**
     * Great-circle distance in metres between two points (haversine formula).
     */
    private static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // atan2(√a, √(1-a)) equals asin(√a) but keeps its precision when a is close to 1, which
        // happens for nearly opposite points.
        return 2 * EARTH_RADIUS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
